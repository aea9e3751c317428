/*
 * Central table of ARouter path strings. Each path is a private group prefix plus a target name,
 * so the first segment decides the ARouter group; for example, HOME_HOMEFRAGMENT resolves to
 * "/home/HomeFragment". All values here are distinct, and a constant's name does not always match
 * the target name in its value.
 */
package com.lanterel.common_base.route

object RouterPath {
    //服务
    var SERVICE = "/service"
        /**
         * SERVICE is a var with a private setter rather than a const, so only this object can
         * change it, and it cannot be used as an annotation argument.
         */
        private set


    //主页
    private const val HOME = "/home"
    /**
     * Group prefixes like HOME stay private and only full paths are public; const lets these paths
     * appear in annotation arguments.
     */
    const val HOME_HOMEFRAGMENT = "$HOME/HomeFragment"
    const val HOME_ROOMSEARCHACTIVITY = "$HOME/RoomSearchActivity"
    const val HOME_HOMELISTFRAGMENT = "$HOME/HomeListFragment"
    const val HOME_HOMEPAGEFRAGMENT = "$HOME/HomePageFragment"

    
    //消息
    private const val MSG = "/message"
    /**
     * ARouter loads routes group by group, so the first jump to any /message path registers all
     * three of these.
     */
    const val MSG_CHATACTIVITY = "$MSG/ChatActivity"
    const val MSG_MESSAGEFRAGMENT = "$MSG/MessageFragment"
    const val MSG_MESSAGESYSTEMFRAGMENT = "$MSG/MessageSystemFragment"
    

    //团队
    private const val COMMUNITY = "/community"
    /**
     * COMMUNITY_TEAMFRAGMENT points at CommunityFragment, not a team-named target; the RECOMMEND
     * and RECOMMEND2 constants name two separate fragments.
     */
    const val COMMUNITY_TEAMFRAGMENT = "$COMMUNITY/CommunityFragment"
    const val COMMUNITY_ATTENTION = "$COMMUNITY/CommunityAttentionFragment"
    const val COMMUNITY_NEWEST = "$COMMUNITY/CommunityNewestFragment"
    const val COMMUNITY_RECOMMEND = "$COMMUNITY/CommunityRecommendFragment"
    const val COMMUNITY_RECOMMEND2 = "$COMMUNITY/CommunityRecommendFragment2"
    const val COMMUNITY_DYNAMICDETAILS = "$COMMUNITY/DynamicDetailsActivity"
    const val COMMUNITY_SENDMESSAGE = "$COMMUNITY/CommunitySendActivity"
    const val COMMUNITY_MESSAGEACTIVE = "$COMMUNITY/CommunityMessageactiveFragment"
    const val COMMUNITY_MESSAGEINTERACT = "$COMMUNITY/CommunityMessageInteractFragment"
    const val COMMUNITY_MESSAGEMANAGE = "$COMMUNITY/CommunityMessageManageActivity"
    const val COMMUNITY_MESSAGEZAN = "$COMMUNITY/CommunityMessageZanFragment"
    const val COMMUNITY_MESSAGEEDIT = "$COMMUNITY/CommunityMessageEditFragment"
    const val COMMUNITY_MESSAGEMY = "$COMMUNITY/CommunityMessageMyFragment"
    const val COMMUNITY_COMMUNITYCHILDFRAGMENT = "$COMMUNITY/CommunityChildFragment"

    
    //个人
    private const val MINE = "/mine"
    /**
     * The /mine group also holds LoginPassActivity and ExchangePassActivity, since a route's group
     * comes from its prefix alone.
     */
    const val MINE_MINEFRAGMENT = "$MINE/MineFragment"
    const val MINE_MINEFRAGMENT2 = "$MINE/MineFragment2"
    const val MINE_HELPFEEDBACK = "$MINE/HelpFeedbackActivity"
    const val MINE_SIGN = "$MINE/SignActivity"
    const val MINE_LOGINING_PSWD = "$MINE/LoginPassActivity"
    const val MINE_EXXCHANGE_PSWD = "$MINE/ExchangePassActivity"
    const val MINE_DYNAMIC = "$MINE/DynamicFragment"
    const val MINE_FAVORITE = "$MINE/MineFavoriteActivity"
    const val MINE_WALLET = "$MINE/WalletActivity"
    const val MINE_CARE = "$MINE/MineCareFragment"
    const val MINE_FAN = "$MINE/MineFanFragment"
    const val MINE_FAN_CARE = "$MINE/MineFanCareActivity"
    const val MINE_INFORMATION = "$MINE/InformationFragment"
    const val MINE_SETTING = "$MINE/SettingActivity"
    /**
     * MINE_CHAGEDATA targets EditUserInfoActivity2, a different route from
     * MINE_EDITUSERINFOACTIVITY below.
     */
    const val MINE_CHAGEDATA = "$MINE/EditUserInfoActivity2"
    const val MINE_PERSONAL_CENTER = "$MINE/PersonalCenterActivity"
    const val MINE_DANGRADING = "$MINE/DanGradingActivity"
    const val MINE_RULE = "$MINE/RuleActivity"
    const val MINE_DECORATE = "$MINE/MyDecorateActivity"
    const val MINE_BLACK_NAME = "$MINE/BlackNameActivity"
    const val MINE_EDITUSERINFOACTIVITY = "$MINE/EditUserInfoActivity"
    const val MINE_GIFTOUT = "$MINE/GiftOutActivity"
    const val MINE_GIFTIN = "$MINE/GiftInActivity"
    /**
     * The value names GiftChildFragment; the constant's name speaks of income rather than of the
     * target.
     */
    const val MINE_GIFT_INFO_INCOME = "$MINE/GiftChildFragment"
    const val MINE_WALLET_DIAMOND = "$MINE/WalletDiamondFragment"
    const val MINE_WALLET_BLACKDIAMONDS = "$MINE/WalletBlackDiamondsFragment"
    const val MINE_WALLET_RECHARGE = "$MINE/WalletRechargeActivity"
    const val MINE_WALLET_WITHDRAW = "$MINE/WalletWithdrawActivity"
    /**
     * Both black-diamond constants point at record fragments, one for exchange records and one for
     * withdraw records.
     */
    const val MINE_BLACKDIAMONDS_EXCHANGE = "$MINE/ExchangeRecordFragment"
    const val MINE_BLACKDIAMONDS_WITHDRAW = "$MINE/WithdrawRecordFragment"
    const val MINE_DECORATE_HEADPHOTO = "$MINE/DecorateHeadPhotoFragment"
    const val MINE_DECORATE_ANIMATION = "$MINE/DecorateAnimationFragment"



    //应用
    private const val APP = "/app"
    /**
     * The /app group mixes SplashActivity and MainActivity with the room, music, guessing and luck
     * screens.
     */
    const val APP_LUCKACTIVITY = "$APP/LuckActivity"
    const val APP_LUCKNINEFRAGMENT = "$APP/LuckNineFragment"
    const val APP_LUCKMFRAGMENT = "$APP/LuckMFragment"
    const val APP_LUCKDHACTIVITY = "$APP/LuckDhActivity"
    const val APP_GUESSSONGACTIVITY = "$APP/GuessSongActivity"
    const val APP_GUESSPAGEACTIVITY = "$APP/GuessPageActivity"
    const val APP_MAINACTIVITY = "$APP/MainActivity"
    const val APP_SPLASHACTIVITY = "$APP/SplashActivity"
    const val APP_ROOMACTIVITY = "$APP/RoomActivity"
    const val APP_ROOMSETTINGACTIVITY = "$APP/RoomSettingActivity"
    const val APP_ROOMADMINACTIVITY = "$APP/RoomAdminActivity"
    const val APP_ROOMRANKACTIVITY = "$APP/RoomRankActivity"
    const val APP_PAYACTIVITY = "$APP/PayActivity"
    const val APP_ROOMNOTICEACTIVITY = "$APP/RoomNoticeActivity"
    const val APP_HPWEBACTIVITY = "$APP/HpWebActivity"
    const val APP_MUSICLIBACTIVITY = "$APP/MusicLibActivity"
    const val APP_SWEEPCODEACTIVITY = "$APP/SweepCodeActivity"
    const val APP_MUSICMYLISTFRAGMENT = "$APP/MusicMyListFragment"
    const val APP_MUSICLISTFRAGMENT = "$APP/MusicListFragment"
    const val APP_SEARCHBOOKACTIVITY = "$APP/SearchBookActivity"



    //用户
    private const val USER = "/user"
    /**
     * User account routes for login and the registration steps; the four values differ only in the
     * target name.
     */
    const val USER_LOGINACTIVITY=  "$USER/LoginActivity"
    const val USER_REGISTERACTIVITY =  "$USER/RegisterActivity"
    const val USER_REGISTERNEXTACTIVITY =  "$USER/RegisterNextActivity"
    const val USER_REGISTERDONEACTIVITY =  "$USER/RegisterDoneActivity"


}
