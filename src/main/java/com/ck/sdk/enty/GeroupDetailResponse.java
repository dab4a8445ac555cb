/*
 * Adds a list of UserInfo members in data to the base reply, left null when the reply has no data
 * field.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;
import org.gartarel.enty.UserInfo;

/**
 * Reply of channel_members: the channel's members.
 */
public class GeroupDetailResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data;
    }
}
