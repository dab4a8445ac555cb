package org.gartarel.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import org.gartarel.ngn.GartaRelApplication;
import org.gartarel.ngn.R;

/**
 * The push-to-talk and message tones of the engine's raw sounds: PTT_DOWN when the talk button is
 * pressed, PTT_UP when a message arrives.
 */
public class CkSoundPlayer {

	public enum Sound {
		PTT_DOWN(R.raw.ptt_down), PTT_UP(R.raw.ptt_up);

		final int resId;

		Sound(int resId) {
			this.resId = resId;
		}
	}

	private static CkSoundPlayer sInstance;
	private SoundPool pool;
	private final int[] loaded = new int[Sound.values().length];

	public static synchronized CkSoundPlayer getInstance() {
		if (sInstance == null) {
			sInstance = new CkSoundPlayer();
		}
		return sInstance;
	}

	public synchronized void play(Sound sound) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION).build()).build();
			for (Sound s : Sound.values()) {
				loaded[s.ordinal()] = pool.load(GartaRelApplication.getInstance(), s.resId, 1);
			}
		}
		pool.play(loaded[sound.ordinal()], 1f, 1f, 1, 0, 1f);
	}

	/** Frees the sounds. */
	public synchronized void exit() {
		if (pool != null) {
			pool.release();
			pool = null;
		}
	}
}
