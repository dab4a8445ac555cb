package com.ck.sdk.enty;

import org.gartarel.enty.BaseResponse;

/**
 * Reply of im_group_create and im_group_delete.
 */
public class ImGroupCreate extends BaseResponse {
    private static final long serialVersionUID = 1L;
}
