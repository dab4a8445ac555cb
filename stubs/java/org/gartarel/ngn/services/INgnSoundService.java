// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.services;

public interface INgnSoundService {
    void startRingTone();

    void stopRingTone();

    void startRingBackTone();

    void stopRingBackTone();
}
