/*
 * Adds four activity routes of the user group to the caller's map, using the same layout as the
 * mine group: a mixed-case key, a lower-cased stored path, the group name, and -1 and
 * Integer.MIN_VALUE as the last two arguments. Existing entries under equal keys are overwritten.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calsatia.module_user.ui.activity.LoginActivity;
import com.calsatia.module_user.ui.activity.RegisterActivity;
import com.calsatia.module_user.ui.activity.RegisterDoneActivity;
import com.calsatia.module_user.ui.activity.RegisterNextActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/loginactivity", "user", null, -1, -2147483648));
    // Only this route declares a parameter, isRegister with code 8; the other three routes pass
    // null for their parameter table.
    atlas.put("/user/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/registeractivity", "user", new HashMap<String, Integer>() {{put("isRegister", 8); }}, -1, -2147483648));
    atlas.put("/user/RegisterDoneActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterDoneActivity.class, "/user/registerdoneactivity", "user", null, -1, -2147483648));
    atlas.put("/user/RegisterNextActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterNextActivity.class, "/user/registernextactivity", "user", null, -1, -2147483648));
  }
}
