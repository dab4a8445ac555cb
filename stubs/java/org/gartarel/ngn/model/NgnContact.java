// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.model;

public class NgnContact {
    private final String displayName;

    public NgnContact(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
