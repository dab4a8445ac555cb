/*
 * Adds a data list of dispatch accounts to the base reply; data stays null if the reply carries
 * none.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;

/**
 * Reply of {URL}/dispatch/api?cmd=getUsers.
 */
public class DispatcherAccountDto extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<DispatcherAccount> data;

    public List<DispatcherAccount> getData() {
        return data;
    }

    public void setData(List<DispatcherAccount> data) {
        this.data = data;
    }
}
