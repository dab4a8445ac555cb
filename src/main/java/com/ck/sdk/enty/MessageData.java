package com.ck.sdk.enty;

import org.gartarel.enty.MessageDetail;

/**
 * A private chat opened from the push-to-talk member list: a message with no content yet, from
 * this user to the member.
 */
public class MessageData extends MessageDetail {
    private static final long serialVersionUID = 1L;
}
