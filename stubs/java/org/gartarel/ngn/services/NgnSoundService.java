// Stand-in for the SIP engine's sound service (not served): the platform's ringtone for an
// incoming call and a tone while an outgoing call rings.
package org.gartarel.ngn.services;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;

import org.gartarel.ngn.GartaRelApplication;

public class NgnSoundService implements INgnSoundService {
    private Ringtone ringTone;
    private ToneGenerator ringBack;

    @Override
    public synchronized void startRingTone() {
        if (ringTone == null) {
            ringTone = RingtoneManager.getRingtone(GartaRelApplication.getInstance(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        if (ringTone != null) {
            ringTone.play();
        }
    }

    @Override
    public synchronized void stopRingTone() {
        if (ringTone != null) {
            ringTone.stop();
        }
    }

    @Override
    public synchronized void startRingBackTone() {
        if (ringBack == null) {
            ringBack = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
        }
        ringBack.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    @Override
    public synchronized void stopRingBackTone() {
        if (ringBack != null) {
            ringBack.stopTone();
        }
    }
}
