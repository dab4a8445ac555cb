/*
 * Response type whose public data field holds a list of GroupDetailInfo, readable or replaceable
 * directly as well as through getData and setData.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;
import org.gartarel.enty.GroupDetailInfo;

public class HistoryDataSeriable extends BaseResponse {

    private static final long serialVersionUID = 5401163220250925361L;
    public List<GroupDetailInfo> data;

    public List<GroupDetailInfo> getData() {
        return data;
    }

    public void setData(List<GroupDetailInfo> data) {
        this.data = data;
    }
}
