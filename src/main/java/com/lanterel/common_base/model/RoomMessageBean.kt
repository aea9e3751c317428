/*
 * Mutable message holder built with no arguments and filled property by property afterwards;
 * nothing here validates or links the fields. Nullable properties start null and the rest start as
 * empty strings, so readers need null checks only on the nullable ones.
 */
package com.lanterel.common_base.model

class RoomMessageBean() {
    var messageType: String? = null
    var type: String? = null
    var nickName: String? = null
    var user_id: String? = null
    var nick_color: String = ""
    var message: String? = null
    var play_msg: String = ""
    var headimgurl: String = ""
    /**
     * Each instance gets its own empty list, so callers can iterate it without a null check.
     */
    var userInfo: List<RoomUserInfo> = ArrayList()
    var changeRoomInfo: String = ""

    var backgroundId: String = ""
    var emoji: String? = null
    var vip_img: String = ""
    var hz_img: String? = null
    var room_name: String? = null
    var room_intro: String? = null
    var room_background: String? = null

    var t_length: String? = null
    var is_answer: String? = null

    var one_type: String? = null
    var txk_img: String = ""
    var room_type: String? = null


    var giftName: String? = null
    var giftNum: String? = null
    var toNickName: String = ""
    var toUser_id: String = ""
    var toNick_color: String = ""
    var toheadimgurl: String = ""
    var gold_img: String? = null
    var show_gif_img: String? = null
    var show_img: String? = null
    var vip_color: String? = null

    /**
     * Inferred as String and, unlike the other properties, starts non-empty.
     */
    var box_class = "1"
}
