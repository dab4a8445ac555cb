/*
 * A plain Dialog whose whole content is one padded TextView. createDialog makes it, and setMessage
 * sets the text and returns the dialog so calls can chain.
 */
package com.velvolio.szsports.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The global loading dialog of NetworkUtil: one line of text.
 */
public class CutscenesProgress extends Dialog {

	private final TextView text;

	private CutscenesProgress(Context context) {
		super(context);
		text = new TextView(context);
		// Padding is in pixels, so its physical size depends on screen density.
		text.setPadding(48, 48, 48, 48);
		setContentView(text);
	}

	public static CutscenesProgress createDialog(Context context) {
		return new CutscenesProgress(context);
	}

	public CutscenesProgress setMessage(String message) {
		text.setText(message);
		return this;
	}
}
