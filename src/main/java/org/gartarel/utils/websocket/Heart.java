/*
 * Abstract source of heartbeat data: subclasses supply a HeartLocation and a boolean flag.
 */
package org.gartarel.utils.websocket;

public abstract class Heart {
    public abstract HeartLocation getLoaction();
    public abstract boolean isInptt();
}
