/*
 * Binds CallActivity's mMainLayout field to the FrameLayout with id screen_av_relativeLayout and
 * clears that field again on unbind, following the Butterknife Unbinder contract.
 */
package com.ck.sdk;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvolio.szsports.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  public CallActivity_ViewBinding(CallActivity target) {
    // With no source view given, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.screen_av_relativeLayout, "field 'mMainLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
  }
}
