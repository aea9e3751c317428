/*
 * Registers the navigation targets of the "app" group. loadInto puts one RouteMeta per path into
 * the map it is given, so a router can resolve a path such as "/app/RoomActivity" to a class, a
 * route type and the typed extras that target accepts. The method fills the caller's map in place,
 * keeps nothing itself and returns nothing.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calsatia.phonelive.ui.activity.HpWebActivity;
import com.calsatia.phonelive.ui.activity.MainActivity;
import com.calsatia.phonelive.ui.activity.MusicLibActivity;
import com.calsatia.phonelive.ui.activity.PayTestActivity;
import com.calsatia.phonelive.ui.activity.RoomActivity;
import com.calsatia.phonelive.ui.activity.RoomAdminActivity;
import com.calsatia.phonelive.ui.activity.RoomNoticeActivity;
import com.calsatia.phonelive.ui.activity.RoomRankActivity;
import com.calsatia.phonelive.ui.activity.RoomSettingActivity;
import com.calsatia.phonelive.ui.activity.SplashActivity;
import com.calsatia.phonelive.ui.activity.guess.GuessPageActivity;
import com.calsatia.phonelive.ui.activity.guess.GuessSongActivity;
import com.calsatia.phonelive.ui.activity.luck.LuckActivity;
import com.calsatia.phonelive.ui.activity.luck.LuckDhActivity;
import com.calsatia.phonelive.ui.fragment.LuckMFragment;
import com.calsatia.phonelive.ui.fragment.LuckNineFragment;
import com.calsatia.phonelive.ui.fragment.MusicListFragment;
import com.calsatia.phonelive.ui.fragment.MusicMyListFragment;

import java.util.Map;

/**
 * Implements IRouteGroup, whose only method is loadInto; the class has no fields, so each call
 * builds new RouteMeta objects.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes, in order, the route type, the target class, the lowercased path, the
    // group name "app", a map from extra name to type code (null when none are declared), priority
    // -1 and Integer.MIN_VALUE as the extra flags. The map key keeps the mixed-case path, so a
    // lookup must use that exact spelling.
    atlas.put("/app/GuessPageActivity", RouteMeta.build(RouteType.ACTIVITY, GuessPageActivity.class, "/app/guesspageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GuessSongActivity", RouteMeta.build(RouteType.ACTIVITY, GuessSongActivity.class, "/app/guesssongactivity", "app", null, -1, Integer.MIN_VALUE));
    // Parameter maps are anonymous HashMap subclasses filled by instance initializers. Here
    // "titles" and "url" both carry code 8, the same code used below for "welcome_room",
    // "musicId", "notice", "types" and "room".
    atlas.put("/app/HpWebActivity", RouteMeta.build(RouteType.ACTIVITY, HpWebActivity.class, "/app/hpwebactivity", "app", new java.util.HashMap<String, Integer>(){{put("titles", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/LuckActivity", RouteMeta.build(RouteType.ACTIVITY, LuckActivity.class, "/app/luckactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LuckDhActivity", RouteMeta.build(RouteType.ACTIVITY, LuckDhActivity.class, "/app/luckdhactivity", "app", null, -1, Integer.MIN_VALUE));
    // Fragment entries share the map with the activity entries, so the route type, not the key,
    // tells a caller whether to start an activity or build a fragment.
    atlas.put("/app/LuckMFragment", RouteMeta.build(RouteType.FRAGMENT, LuckMFragment.class, "/app/luckmfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LuckNineFragment", RouteMeta.build(RouteType.FRAGMENT, LuckNineFragment.class, "/app/luckninefragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", new java.util.HashMap<String, Integer>(){{put("welcome_room", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/MusicLibActivity", RouteMeta.build(RouteType.ACTIVITY, MusicLibActivity.class, "/app/musiclibactivity", "app", new java.util.HashMap<String, Integer>(){{put("musicId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/MusicListFragment", RouteMeta.build(RouteType.FRAGMENT, MusicListFragment.class, "/app/musiclistfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MusicMyListFragment", RouteMeta.build(RouteType.FRAGMENT, MusicMyListFragment.class, "/app/musicmylistfragment", "app", null, -1, Integer.MIN_VALUE));
    // The key "/app/PayActivity" resolves to PayTestActivity, so the path name and the class name
    // differ here.
    atlas.put("/app/PayActivity", RouteMeta.build(RouteType.ACTIVITY, PayTestActivity.class, "/app/payactivity", "app", null, -1, Integer.MIN_VALUE));
    // "roomBean" carries code 10 rather than 8, so it is recorded as a different kind of extra
    // from every other parameter in this group.
    atlas.put("/app/RoomActivity", RouteMeta.build(RouteType.ACTIVITY, RoomActivity.class, "/app/roomactivity", "app", new java.util.HashMap<String, Integer>(){{put("roomBean", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/RoomAdminActivity", RouteMeta.build(RouteType.ACTIVITY, RoomAdminActivity.class, "/app/roomadminactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/RoomNoticeActivity", RouteMeta.build(RouteType.ACTIVITY, RoomNoticeActivity.class, "/app/roomnoticeactivity", "app", new java.util.HashMap<String, Integer>(){{put("notice", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/RoomRankActivity", RouteMeta.build(RouteType.ACTIVITY, RoomRankActivity.class, "/app/roomrankactivity", "app", new java.util.HashMap<String, Integer>(){{put("types", 8); put("room", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/RoomSettingActivity", RouteMeta.build(RouteType.ACTIVITY, RoomSettingActivity.class, "/app/roomsettingactivity", "app", null, -1, Integer.MIN_VALUE));
    // put replaces any existing value, so if this key is registered again in the same map, the
    // entry written last wins.
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
