/*
 * Registers the "community" group's routes, mapping each "/community/..." path to a RouteMeta that
 * names the target class, whether it is an activity or a fragment, and the typed extras it reads.
 * loadInto writes all fourteen entries into the caller's map in one pass and never reads from it.
 * Any earlier content of the map matters only when a key collides, in which case put replaces the
 * old value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calsatia.module_community.ui.activity.CommunityMessageManageActivity;
import com.calsatia.module_community.ui.activity.CommunitySendActivity;
import com.calsatia.module_community.ui.activity.DynamicDetailsActivity;
import com.calsatia.module_community.ui.fragment.CommunityAttentionFragment;
import com.calsatia.module_community.ui.fragment.CommunityChildFragment;
import com.calsatia.module_community.ui.fragment.CommunityFragment;
import com.calsatia.module_community.ui.fragment.CommunityMessageEditFragment;
import com.calsatia.module_community.ui.fragment.CommunityMessageInteractFragment;
import com.calsatia.module_community.ui.fragment.CommunityMessageMyFragment;
import com.calsatia.module_community.ui.fragment.CommunityMessageZanFragment;
import com.calsatia.module_community.ui.fragment.CommunityMessageactiveFragment;
import com.calsatia.module_community.ui.fragment.CommunityNewestFragment;
import com.calsatia.module_community.ui.fragment.CommunityRecommendFragment;
import com.calsatia.module_community.ui.fragment.CommunityRecommendFragment2;

import java.util.Map;

/**
 * Holds no state; each call to loadInto builds new RouteMeta objects for the same fixed set of
 * paths.
 */
public class ARouter$$Group$$community implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here ends with priority -1 and extra Integer.MIN_VALUE. All of them pass null
    // for the parameter map except DynamicDetailsActivity.
    atlas.put("/community/CommunityAttentionFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityAttentionFragment.class, "/community/communityattentionfragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityChildFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityChildFragment.class, "/community/communitychildfragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityFragment.class, "/community/communityfragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityMessageEditFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityMessageEditFragment.class, "/community/communitymessageeditfragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityMessageInteractFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityMessageInteractFragment.class, "/community/communitymessageinteractfragment", "community", null, -1, Integer.MIN_VALUE));
    // This is one of three ACTIVITY routes in the group, alongside CommunitySendActivity and
    // DynamicDetailsActivity; the other eleven entries are FRAGMENT routes.
    atlas.put("/community/CommunityMessageManageActivity", RouteMeta.build(RouteType.ACTIVITY, CommunityMessageManageActivity.class, "/community/communitymessagemanageactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityMessageMyFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityMessageMyFragment.class, "/community/communitymessagemyfragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityMessageZanFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityMessageZanFragment.class, "/community/communitymessagezanfragment", "community", null, -1, Integer.MIN_VALUE));
    // The key spells "Messageactive" with a lowercase "a", exactly as the class name does, so a
    // lookup written as "MessageActive" would not match it.
    atlas.put("/community/CommunityMessageactiveFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityMessageactiveFragment.class, "/community/communitymessageactivefragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityNewestFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityNewestFragment.class, "/community/communitynewestfragment", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunityRecommendFragment", RouteMeta.build(RouteType.FRAGMENT, CommunityRecommendFragment.class, "/community/communityrecommendfragment", "community", null, -1, Integer.MIN_VALUE));
    // The trailing "2" keeps this key distinct from CommunityRecommendFragment's, so both classes
    // stay reachable; their stored lowercased paths also differ by that digit.
    atlas.put("/community/CommunityRecommendFragment2", RouteMeta.build(RouteType.FRAGMENT, CommunityRecommendFragment2.class, "/community/communityrecommendfragment2", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommunitySendActivity", RouteMeta.build(RouteType.ACTIVITY, CommunitySendActivity.class, "/community/communitysendactivity", "community", null, -1, Integer.MIN_VALUE));
    // DynamicDetailsActivity declares two extras, "uid" and "did", both with code 8. A HashMap
    // keeps no insertion order, so code reading this map should not rely on the order of those
    // names.
    atlas.put("/community/DynamicDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailsActivity.class, "/community/dynamicdetailsactivity", "community", new java.util.HashMap<String, Integer>(){{put("uid", 8); put("did", 8); }}, -1, Integer.MIN_VALUE));
  }
}
