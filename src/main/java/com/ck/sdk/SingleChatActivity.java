package com.ck.sdk;

/**
 * A private conversation row opened from the IM list: the chat screen, for one person.
 */
public class SingleChatActivity extends MessageActivity {
}
