package com.ck.sdk.enty;

import java.io.Serializable;

/**
 * A member found by the contact search (ConstactSearchAdapter): kind "3" or "15" picks the
 * row's icon, now_extension_status 0 means offline.
 */
public class ContactMembers implements Serializable {

    private static final long serialVersionUID = 1L;
    private String kind;
    private String headimg;
    private String name;
    private String account;
    private int now_extension_status;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getNow_extension_status() {
        return now_extension_status;
    }

    public void setNow_extension_status(int now_extension_status) {
        this.now_extension_status = now_extension_status;
    }
}
