package com.ck.sdk.enty;

import java.io.Serializable;

/**
 * Base of the paged reply payloads (MessageDetailPage adds the rows).
 */
public class BasePage implements Serializable {

    private static final long serialVersionUID = 1L;
}
