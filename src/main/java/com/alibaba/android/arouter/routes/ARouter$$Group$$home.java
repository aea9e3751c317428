/*
 * Registers four "home" routes, three fragments and one activity, into the caller's map. None of
 * them declares extras, so each passes a null parameter map together with priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calsatia.module_home.ui.activity.RoomSearchActivity;
import com.calsatia.module_home.ui.fragment.HomeFragment;
import com.calsatia.module_home.ui.fragment.HomeListFragment;
import com.calsatia.module_home.ui.fragment.HomePageFragment;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/HomeFragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/homefragment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/HomeListFragment", RouteMeta.build(RouteType.FRAGMENT, HomeListFragment.class, "/home/homelistfragment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/HomePageFragment", RouteMeta.build(RouteType.FRAGMENT, HomePageFragment.class, "/home/homepagefragment", "home", null, -1, Integer.MIN_VALUE));
    // RoomSearchActivity is the only ACTIVITY entry in this group, so this path starts an activity
    // while the other three paths yield fragment classes.
    atlas.put("/home/RoomSearchActivity", RouteMeta.build(RouteType.ACTIVITY, RoomSearchActivity.class, "/home/roomsearchactivity", "home", null, -1, Integer.MIN_VALUE));
  }
}
