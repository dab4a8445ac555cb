/*
 * Serializable snapshot of one talk group with plain accessors: identity and times as Strings,
 * channel_holder and two member lists of UserInfo, password and head-image fields, flags and
 * counts. The lists start as empty CopyOnWriteArrayLists and the flags and counts at false and 0;
 * nothing ties a count to its list.
 */
package org.gartarel.enty;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupDetailInfo implements Serializable {
    /**
     * Fixed serialVersionUID for Java serialization; serializing also needs every UserInfo stored
     * in channel_holder or the lists to be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1166453688044020442L;

    private String user_name;

    private String user_id;

    /**
     * 你是否在这个通话组中
     */
    private boolean is_in;

    private String channel_id;

    private String channel_type;

    private String channel_name;

    private String channel_createtime;

    private String channel_creater;

    private String channel_updatetime;

    /**
     * No initializer, so channel_holder is null until set and readers must allow for that.
     */
    private UserInfo channel_holder;

    /**
     * CopyOnWriteArrayList copies its array on each write, so a thread iterating the list sees a
     * fixed snapshot and gets no ConcurrentModificationException from another thread's add or
     * remove.
     */
    private List<UserInfo> channle_all = new CopyOnWriteArrayList<>();

    private List<UserInfo> channle_in = new CopyOnWriteArrayList<>();

    /**
     * 通话组是否有密码
     */
    private boolean has_pw;

    /**
     * channel_pw, channel_head_img and both counts are public, so code can write them without
     * going through the setters.
     */
    public String channel_pw;

    public String channel_head_img;


    /**
     * 本组总共有多少人，无论是否在线
     */
    public int all_user_num;

    /**
     * 本组总共有多少人在线
     */
    public int in_user_num;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isIs_in() {
        return is_in;
    }

    public void setIs_in(boolean is_in) {
        this.is_in = is_in;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_createtime() {
        return channel_createtime;
    }

    public void setChannel_createtime(String channel_createtime) {
        this.channel_createtime = channel_createtime;
    }

    public String getChannel_creater() {
        return channel_creater;
    }

    public void setChannel_creater(String channel_creater) {
        this.channel_creater = channel_creater;
    }

    public String getChannel_updatetime() {
        return channel_updatetime;
    }

    public void setChannel_updatetime(String channel_updatetime) {
        this.channel_updatetime = channel_updatetime;
    }

    public UserInfo getChannel_holder() {
        return channel_holder;
    }

    public void setChannel_holder(UserInfo channel_holder) {
        this.channel_holder = channel_holder;
    }

    public List<UserInfo> getChannle_all() {
        return channle_all;
    }

    /**
     * Keeps the caller's list object as is, so the field then has whatever list type the caller
     * passed, or null if null was passed.
     */
    public void setChannle_all(List<UserInfo> channle_all) {
        this.channle_all = channle_all;
    }

    public List<UserInfo> getChannle_in() {
        return channle_in;
    }

    public void setChannle_in(List<UserInfo> channle_in) {
        this.channle_in = channle_in;
    }

    public boolean isHas_pw() {
        return has_pw;
    }

    public void setHas_pw(boolean has_pw) {
        this.has_pw = has_pw;
    }

    public String getChannel_pw() {
        return channel_pw;
    }

    public void setChannel_pw(String channel_pw) {
        this.channel_pw = channel_pw;
    }

    public String getChannel_head_img() {
        return channel_head_img;
    }

    public void setChannel_head_img(String channel_head_img) {
        this.channel_head_img = channel_head_img;
    }

    /**
     * Not derived from channle_all: after setChannle_all with five users, a fresh object still
     * returns 0 here until setAll_user_num runs; in_user_num and channle_in behave the same way.
     */
    public int getAll_user_num() {
        return all_user_num;
    }

    public void setAll_user_num(int all_user_num) {
        this.all_user_num = all_user_num;
    }

    public int getIn_user_num() {
        return in_user_num;
    }

    public void setIn_user_num(int in_user_num) {
        this.in_user_num = in_user_num;
    }
}
