package org.gartarel.ngn;

import android.app.Application;

/**
 * Stand-in for the SIP engine's application class (the engine is not served): it keeps the
 * running Application so that the engine and its preference helpers reach a Context.
 */
public class GartaRelApplication extends Application {

	private static GartaRelApplication sInstance;

	public GartaRelApplication() {
		sInstance = this;
	}

	public static GartaRelApplication getInstance() {
		return sInstance;
	}
}
