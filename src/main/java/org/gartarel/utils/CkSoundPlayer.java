package org.gartarel.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The push-to-talk and message tones: PTT_DOWN when the talk button is pressed, PTT_UP when a
 * message arrives.
 */
public class CkSoundPlayer {

	public enum Sound {
		PTT_DOWN(ToneGenerator.TONE_PROP_BEEP), PTT_UP(ToneGenerator.TONE_PROP_ACK);

		final int tone;

		Sound(int tone) {
			this.tone = tone;
		}
	}

	private static CkSoundPlayer sInstance;
	private ToneGenerator generator;

	public static synchronized CkSoundPlayer getInstance() {
		if (sInstance == null) {
			sInstance = new CkSoundPlayer();
		}
		return sInstance;
	}

	public synchronized void play(Sound sound) {
		if (generator == null) {
			generator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
		}
		generator.startTone(sound.tone, 200);
	}

	/** Frees the tone generator. */
	public synchronized void exit() {
		if (generator != null) {
			generator.release();
			generator = null;
		}
	}
}
