/*
 * Connects an AddressbookFragment's fields to views found under a root view, and sends clicks on
 * the user label and on the keyboard button to the fragment's onViewClicked. The constructor does
 * every lookup at once. unbind reverses that work by clearing the fragment's fields and detaching
 * both listeners, and it may run only once.
 */
package com.ck.sdk.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvolio.szsports.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class AddressbookFragment_ViewBinding implements Unbinder {
  private AddressbookFragment target;

  private View tvUserView;

  private View btnKeybordView;

  public AddressbookFragment_ViewBinding(final AddressbookFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, naming the field and method in its message;
    // the view is cast separately because it is both stored as a field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    tvUserView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive in quick succession, so
    // onViewClicked is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_parts = Utils.findRequiredViewAsType(source, R.id.rv_parts, "field 'rv_parts'", RecyclerView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", EasyRecyclerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'btnSearch'", EditText.class);
    target.mRecyclerViewsearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewsearch, "field 'mRecyclerViewsearch'", RecyclerView.class);
    // The keyboard button has no field on the fragment; only this view reference is kept so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_keybord, "method 'onViewClicked'");
    btnKeybordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressbookFragment target = this.target;
    // Clearing target first means a second unbind call hits this exception instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.rv_parts = null;
    target.rv_list = null;
    target.btnSearch = null;
    target.mRecyclerViewsearch = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener objects after unbinding.
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    btnKeybordView.setOnClickListener(null);
    btnKeybordView = null;
  }
}
