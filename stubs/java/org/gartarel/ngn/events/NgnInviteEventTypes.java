// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.events;

public enum NgnInviteEventTypes {
    INCOMING, INPROGRESS, RINGING, EARLY_MEDIA, CONNECTED, TERMWAIT, TERMINATED
}
