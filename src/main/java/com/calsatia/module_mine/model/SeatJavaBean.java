/*
 * Mutable data holder read and written only through plain getters and setters, which store values
 * as given with no checks, defaults or conversion. Flags are kept as ints and several counters as
 * strings, so callers decide their meaning and parsing. A static nested class wraps a single View
 * reference apart from any record instance.
 */
package com.calsatia.module_mine.model;

import android.view.View;

public class SeatJavaBean {
    /**
     * Identifier kept as a string; null until set, since no constructor or initializer assigns it.
     */
    private String uid;
    private String headimgurl;
    private String nickname;
    /**
     * Kept as text, like charm_value, vip_bs and gift_count below; the class never parses them, so
     * any conversion and its null or format errors fall to callers.
     */
    private String bright_num;
    private int sex;
    private String mic_color;
    /**
     * The is_ ints here and is_follow below hold any int the setter receives; 0 is the unset
     * default, and nothing limits them to 0 or 1.
     */
    private int is_manager;
    private int is_sound;
    private int is_speak;
    private String charm_value;
    private String vip_bs;
    private String vip_head;
    private String gift_count;
    private int is_follow;
    private int status;
    private String gif_url;
    /**
     * colors and radius are plain numbers with no unit or range checks; radius defaults to 0.0f.
     */
    private int colors;
    private float radius;
    /**
     * Stored as text like gif_url; nothing here links the two values or checks their format.
     */
    private String gif_time;



    public int getColors() {
        return colors;
    }

    public void setColors(int colors) {
        this.colors = colors;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getGif_time() {
        return gif_time;
    }

    public void setGif_time(String gif_time) {
        this.gif_time = gif_time;
    }

    public int getStatus(){
        return status;
    }
    public void setStatus(int status){
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBright_num() {
        return bright_num;
    }

    public void setBright_num(String bright_num) {
        this.bright_num = bright_num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMic_color() {
        return mic_color;
    }

    public void setMic_color(String mic_color) {
        this.mic_color = mic_color;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public int getIs_sound() {
        return is_sound;
    }

    public void setIs_sound(int is_sound) {
        this.is_sound = is_sound;
    }

    public int getIs_speak() {
        return is_speak;
    }

    public void setIs_speak(int is_speak) {
        this.is_speak = is_speak;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public void setCharm_value(String charm_value) {
        this.charm_value = charm_value;
    }

    public String getVip_bs() {
        return vip_bs;
    }

    public void setVip_bs(String vip_bs) {
        this.vip_bs = vip_bs;
    }

    public String getVip_head() {
        return vip_head;
    }

    public void setVip_head(String vip_head) {
        this.vip_head = vip_head;
    }

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Static, so it holds no reference to an enclosing SeatJavaBean and can be created on its own;
     * it only stores and returns the View given to setA.
     */
    public static class DataView {
        private View a;

        public View getA(){
            return a;
        }
        public void setA(View a){
            this.a = a;
        }
    }

}
