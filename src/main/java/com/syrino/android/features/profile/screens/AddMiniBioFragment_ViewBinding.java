/*
 * Connects AddMiniBioFragment to its layout. The constructor looks up the header layout and the
 * bio field, stores them in the fragment and attaches a text watcher to the field. unbind reverses
 * this and may be called only once.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AddMiniBioFragment_ViewBinding implements Unbinder {
  public AddMiniBioFragment target;

  public View editTextView;

  /**
   * The same watcher instance is kept so that unbind removes exactly the listener that was added.
   */
  public FieldTextWatcher editTextTextWatcher;

  @UiThread
  public AddMiniBioFragment_ViewBinding(final AddMiniBioFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
    view = Utils.findRequiredView(source, R.id.tagline_edittext, "field 'mEditText' and method 'onTextChanged'");
    // The field is assigned before the watcher is attached, so onTextChanged can read mEditText
    // whenever the watcher fires.
    target.mEditText = Utils.castView(view, R.id.tagline_edittext, "field 'mEditText'", CustomEditText.class);
    editTextView = view;
    editTextTextWatcher = new FieldTextWatcher(this, target, 0);
    ((TextView) view).addTextChangedListener(editTextTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMiniBioFragment target = this.target;
    // target is cleared below, so a second unbind throws here; each binding must be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mEditText = null;

    ((TextView) editTextView).removeTextChangedListener(editTextTextWatcher);
    editTextTextWatcher = null;
    editTextView = null;
  }
}
