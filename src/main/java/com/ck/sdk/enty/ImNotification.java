/*
 * Declares a class with no members; instances carry no state.
 */
package com.ck.sdk.enty;

public class ImNotification {
}
