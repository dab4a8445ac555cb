/*
 * A plain bean with id, phorex and name, each readable and writable, so that a JSON parser can
 * fill it from a user list.
 */
package com.ck.sdk.enty;

/**
 * An account of the dispatch system (getUsers).
 */
public class DispatcherAccount {
    private String id;
    private String phorex;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhorex() {
        return phorex;
    }

    public void setPhorex(String phorex) {
        this.phorex = phorex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
