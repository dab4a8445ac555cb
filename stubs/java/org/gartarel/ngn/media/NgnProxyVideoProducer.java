// Stand-in for the SIP engine's video producer (not served; the camera is a device): stealth
// means the camera is sent without showing the local preview.
package org.gartarel.ngn.media;

public class NgnProxyVideoProducer {
    public static void setStealth(boolean stealth) {
    }
}
