package com.velvolio.szsports.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an animation-list drawable frame by frame on an ImageView, loading one frame at a time
 * (large splash frames would not fit in memory together), and runs onStart before the first frame
 * and onComplete after the last.
 */
public class MyAnimationDrawable {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/** Every frame lasts duration ms, whatever the list says. */
	public static void animateManuallyFromRawResource(int resId, ImageView imageView, Runnable onStart,
			Runnable onComplete, int duration) throws Exception {
		List<int[]> frames = readFrames(imageView.getContext(), resId);
		for (int[] f : frames) {
			f[1] = duration;
		}
		play(frames, imageView, onStart, onComplete);
	}

	/** Each frame lasts as long as the list says. */
	public static void animateRawManuallyFromXML(int resId, ImageView imageView, Runnable onStart,
			Runnable onComplete) throws Exception {
		play(readFrames(imageView.getContext(), resId), imageView, onStart, onComplete);
	}

	/** The list's items as {drawable id, duration ms}. */
	private static List<int[]> readFrames(Context context, int resId) throws Exception {
		List<int[]> frames = new ArrayList<>();
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					frames.add(new int[]{parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0),
							parser.getAttributeIntValue(ANDROID_NS, "duration", 100)});
				}
			}
		} finally {
			parser.close();
		}
		return frames;
	}

	private static void play(final List<int[]> frames, final ImageView imageView, Runnable onStart,
			final Runnable onComplete) {
		if (onStart != null) {
			onStart.run();
		}
		showFrame(frames, 0, imageView, onComplete);
	}

	private static void showFrame(final List<int[]> frames, final int index, final ImageView imageView,
			final Runnable onComplete) {
		if (index >= frames.size()) {
			if (onComplete != null) {
				onComplete.run();
			}
			return;
		}
		imageView.setImageResource(frames.get(index)[0]);
		imageView.postDelayed(() -> showFrame(frames, index + 1, imageView, onComplete), frames.get(index)[1]);
	}
}
