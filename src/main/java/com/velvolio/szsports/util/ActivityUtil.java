/*
 * Keeps a weak reference to the activity most recently created or resumed. currentActivity()
 * therefore returns the screen in front, or null once that screen is destroyed or collected,
 * without holding it in memory.
 */
package com.velvolio.szsports.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front; MyApplication registers it for every activity.
 */
public class ActivityUtil implements Application.ActivityLifecycleCallbacks {

	private static final ActivityUtil INSTANCE = new ActivityUtil();
	/**
	 * Weak so that a finished activity can still be garbage-collected while this singleton lives
	 * on.
	 */
	private WeakReference<Activity> current = new WeakReference<>(null);

	public static ActivityUtil getAppManager() {
		return INSTANCE;
	}

	public Activity currentActivity() {
		return current.get();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		current = new WeakReference<>(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		current = new WeakReference<>(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Cleared only when the destroyed activity is the current one. Example: A is resumed, then
		// B is created and resumed, then A is destroyed; current still points at B.
		if (current.get() == activity) {
			current = new WeakReference<>(null);
		}
	}
}
