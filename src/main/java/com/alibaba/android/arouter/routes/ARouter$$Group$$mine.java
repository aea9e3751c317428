/*
 * Registers the routes of the mine group into a map the caller supplies. One call to loadInto adds
 * one entry per path string, and each entry maps to a RouteMeta that pairs an activity or fragment
 * class with the group name. Four of those entries also carry a table of named parameters. The
 * method only adds entries and never clears the map, so one shared map can collect several groups.
 * Because put replaces the value for an equal key, any entry already present under one of these
 * paths is overwritten.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calsatia.module_mine.ui.activity.BlackNameActivity;
import com.calsatia.module_mine.ui.activity.DanGradingActivity;
import com.calsatia.module_mine.ui.activity.EditUserInfoActivity;
import com.calsatia.module_mine.ui.activity.EditUserInfoActivity2;
import com.calsatia.module_mine.ui.activity.ExchangePassActivity;
import com.calsatia.module_mine.ui.activity.GiftInActivity;
import com.calsatia.module_mine.ui.activity.GiftOutActivity;
import com.calsatia.module_mine.ui.activity.HelpFeedbackActivity;
import com.calsatia.module_mine.ui.activity.LoginPassActivity;
import com.calsatia.module_mine.ui.activity.MineFanCareActivity;
import com.calsatia.module_mine.ui.activity.MineFavoriteActivity;
import com.calsatia.module_mine.ui.activity.MyDecorateActivity;
import com.calsatia.module_mine.ui.activity.PersonalCenterActivity;
import com.calsatia.module_mine.ui.activity.RuleActivity;
import com.calsatia.module_mine.ui.activity.SettingActivity;
import com.calsatia.module_mine.ui.activity.SignActivity;
import com.calsatia.module_mine.ui.activity.WalletActivity;
import com.calsatia.module_mine.ui.activity.WalletRechargeActivity;
import com.calsatia.module_mine.ui.activity.WalletWithdrawActivity;
import com.calsatia.module_mine.ui.fragment.DecorateAnimationFragment;
import com.calsatia.module_mine.ui.fragment.DecorateHeadPhotoFragment;
import com.calsatia.module_mine.ui.fragment.DynamicFragment;
import com.calsatia.module_mine.ui.fragment.ExchangeRecordFragment;
import com.calsatia.module_mine.ui.fragment.GiftChildFragment;
import com.calsatia.module_mine.ui.fragment.InformationFragment;
import com.calsatia.module_mine.ui.fragment.MineCareFragment;
import com.calsatia.module_mine.ui.fragment.MineFanFragment;
import com.calsatia.module_mine.ui.fragment.MineFragment;
import com.calsatia.module_mine.ui.fragment.MineFragment2;
import com.calsatia.module_mine.ui.fragment.WalletBlackDiamondsFragment;
import com.calsatia.module_mine.ui.fragment.WalletDiamondFragment;
import com.calsatia.module_mine.ui.fragment.WithdrawRecordFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and keeps no state between calls, so calling loadInto again on the same map
 * re-puts the same keys with fresh RouteMeta objects and leaves the map's size unchanged.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, while the path stored inside RouteMeta is the same
    // string lower-cased; for example, the key /mine/BlackNameActivity stores the path
    // /mine/blacknameactivity. Every entry passes the group mine, then -1 and Integer.MIN_VALUE as
    // its last two arguments, and null in place of a parameter table when the route declares none.
    atlas.put("/mine/BlackNameActivity", RouteMeta.build(RouteType.ACTIVITY, BlackNameActivity.class, "/mine/blacknameactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/DanGradingActivity", RouteMeta.build(RouteType.ACTIVITY, DanGradingActivity.class, "/mine/dangradingactivity", "mine", null, -1, -2147483648));
    // Fragment routes differ from activity routes only in passing RouteType.FRAGMENT; every other
    // argument follows the same pattern.
    atlas.put("/mine/DecorateAnimationFragment", RouteMeta.build(RouteType.FRAGMENT, DecorateAnimationFragment.class, "/mine/decorateanimationfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/DecorateHeadPhotoFragment", RouteMeta.build(RouteType.FRAGMENT, DecorateHeadPhotoFragment.class, "/mine/decorateheadphotofragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/DynamicFragment", RouteMeta.build(RouteType.FRAGMENT, DynamicFragment.class, "/mine/dynamicfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/EditUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/mine/edituserinfoactivity", "mine", null, -1, -2147483648));
    // The key differs from the one above only by the trailing 2, so both routes coexist instead of
    // one replacing the other; the same holds for MineFragment and MineFragment2.
    atlas.put("/mine/EditUserInfoActivity2", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity2.class, "/mine/edituserinfoactivity2", "mine", null, -1, -2147483648));
    atlas.put("/mine/ExchangePassActivity", RouteMeta.build(RouteType.ACTIVITY, ExchangePassActivity.class, "/mine/exchangepassactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/ExchangeRecordFragment", RouteMeta.build(RouteType.FRAGMENT, ExchangeRecordFragment.class, "/mine/exchangerecordfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/GiftChildFragment", RouteMeta.build(RouteType.FRAGMENT, GiftChildFragment.class, "/mine/giftchildfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/GiftInActivity", RouteMeta.build(RouteType.ACTIVITY, GiftInActivity.class, "/mine/giftinactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/GiftOutActivity", RouteMeta.build(RouteType.ACTIVITY, GiftOutActivity.class, "/mine/giftoutactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/HelpFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, HelpFeedbackActivity.class, "/mine/helpfeedbackactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/InformationFragment", RouteMeta.build(RouteType.FRAGMENT, InformationFragment.class, "/mine/informationfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/LoginPassActivity", RouteMeta.build(RouteType.ACTIVITY, LoginPassActivity.class, "/mine/loginpassactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/MineCareFragment", RouteMeta.build(RouteType.FRAGMENT, MineCareFragment.class, "/mine/minecarefragment", "mine", null, -1, -2147483648));
    // First route with a parameter table. It is a double-brace HashMap, an anonymous HashMap
    // subclass filled by its instance initializer, mapping currentItemId to the type code 8, and a
    // new table is built on every loadInto call.
    atlas.put("/mine/MineFanCareActivity", RouteMeta.build(RouteType.ACTIVITY, MineFanCareActivity.class, "/mine/minefancareactivity", "mine", new HashMap<String, Integer>() {{put("currentItemId", 8); }}, -1, -2147483648));
    atlas.put("/mine/MineFanFragment", RouteMeta.build(RouteType.FRAGMENT, MineFanFragment.class, "/mine/minefanfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/MineFavoriteActivity", RouteMeta.build(RouteType.ACTIVITY, MineFavoriteActivity.class, "/mine/minefavoriteactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/MineFragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/minefragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/MineFragment2", RouteMeta.build(RouteType.FRAGMENT, MineFragment2.class, "/mine/minefragment2", "mine", null, -1, -2147483648));
    atlas.put("/mine/MyDecorateActivity", RouteMeta.build(RouteType.ACTIVITY, MyDecorateActivity.class, "/mine/mydecorateactivity", "mine", null, -1, -2147483648));
    // Declares two parameters, muid and enterCome, both with code 8; HashMap keeps no insertion
    // order, so the order of these puts has no effect.
    atlas.put("/mine/PersonalCenterActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/mine/personalcenteractivity", "mine", new HashMap<String, Integer>() {{put("muid", 8); put("enterCome", 8); }}, -1, -2147483648));
    atlas.put("/mine/RuleActivity", RouteMeta.build(RouteType.ACTIVITY, RuleActivity.class, "/mine/ruleactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mine/settingactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/SignActivity", RouteMeta.build(RouteType.ACTIVITY, SignActivity.class, "/mine/signactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/WalletActivity", RouteMeta.build(RouteType.ACTIVITY, WalletActivity.class, "/mine/walletactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/WalletBlackDiamondsFragment", RouteMeta.build(RouteType.FRAGMENT, WalletBlackDiamondsFragment.class, "/mine/walletblackdiamondsfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/WalletDiamondFragment", RouteMeta.build(RouteType.FRAGMENT, WalletDiamondFragment.class, "/mine/walletdiamondfragment", "mine", null, -1, -2147483648));
    // enterCome is also declared on the PersonalCenterActivity route, but each table is a separate
    // object, so editing one leaves the other unchanged.
    atlas.put("/mine/WalletRechargeActivity", RouteMeta.build(RouteType.ACTIVITY, WalletRechargeActivity.class, "/mine/walletrechargeactivity", "mine", new HashMap<String, Integer>() {{put("enterCome", 8); }}, -1, -2147483648));
    // Largest table in the file, with three parameters, aliAccount, aliName and value. Like every
    // parameter declared in this file, each has code 8.
    atlas.put("/mine/WalletWithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, WalletWithdrawActivity.class, "/mine/walletwithdrawactivity", "mine", new HashMap<String, Integer>() {{put("aliAccount", 8); put("aliName", 8); put("value", 8); }}, -1, -2147483648));
    // Last of 32 puts, all with distinct keys: 19 activity routes and 13 fragment routes.
    atlas.put("/mine/WithdrawRecordFragment", RouteMeta.build(RouteType.FRAGMENT, WithdrawRecordFragment.class, "/mine/withdrawrecordfragment", "mine", null, -1, -2147483648));
  }
}
