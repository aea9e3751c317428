package com.lanterel.common_base.model;

/**
 * 礼物消息中的收礼用户
 */
public class RoomUserInfo {
    private String userId;
    private String nickname;

    public RoomUserInfo() {
    }

    public RoomUserInfo(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
