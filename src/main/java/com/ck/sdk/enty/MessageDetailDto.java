package com.ck.sdk.enty;

import java.io.Serializable;

/**
 * One row of MessageDetailDtoResponse. No caller reads its fields.
 */
public class MessageDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
