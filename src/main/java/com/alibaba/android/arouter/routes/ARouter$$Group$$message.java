/*
 * Registers the "message" group, one activity route and two fragment routes with no declared
 * extras, by writing them into the caller's map in loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calsatia.module_message.ui.activity.ChatActivity;
import com.calsatia.module_message.ui.fragment.MessageFragment;
import com.calsatia.module_message.ui.fragment.MessageSystemFragment;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case while the stored path is lowercased, so in a case-sensitive map
    // such as HashMap, a lookup with "/message/chatactivity" as the key would miss this entry.
    atlas.put("/message/ChatActivity", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/message/chatactivity", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/MessageFragment", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/message/messagefragment", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/MessageSystemFragment", RouteMeta.build(RouteType.FRAGMENT, MessageSystemFragment.class, "/message/messagesystemfragment", "message", null, -1, Integer.MIN_VALUE));
  }
}
