package com.syrino.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.features.profile.screens.FieldTextWatcher;

/**
 * Binding for FieldEditText: it finds each required child view by id, assigns it to the target's
 * fields, and attaches a focus listener and a text watcher to the input view. unbind clears the
 * fields and detaches both listeners. A second unbind throws IllegalStateException.
 */
public class FieldEditText_ViewBinding implements Unbinder {
  public FieldEditText target;

  /**
   * Holds the input view so unbind can detach the listeners from it.
   */
  public View sourceView;

  /**
   * Holds the watcher so unbind removes this exact instance.
   */
  public FieldTextWatcher textWatcher;

  @UiThread
  public FieldEditText_ViewBinding(FieldEditText target) {
    // The target is also the view searched for its children.
    this(target, target);
  }

  @UiThread
  public FieldEditText_ViewBinding(final FieldEditText target, View source) {
    this.target = target;

    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.field_icon_left, "field 'mLeftIcon'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.field_icon_right, "field 'mRightIcon'", ImageView.class);
    target.mHintFloatText = Utils.findRequiredViewAsType(source, R.id.field_hint_float, "field 'mHintFloatText'", CustomTextView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.field_hint, "field 'mHintText'", CustomTextView.class);
    View view;
    // One lookup serves the field and both callbacks; the description string names them in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.field_input, "field 'mInputText', method 'onFocusChanged', and method 'onTextChanged'");
    target.mInputText = Utils.castView(view, R.id.field_input, "field 'mInputText'", CustomEditText.class);
    sourceView = view;
    view.setOnFocusChangeListener(new FocusChangeListener(target));
    // The same watcher instance is kept in the field, so unbind can remove it.
    textWatcher = new FieldTextWatcher(this, target, 2);
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mLine = Utils.findRequiredView(source, R.id.field_line, "field 'mLine'");
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'mErrorText'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldEditText target = this.target;
    // target is nulled at once, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mRightIcon = null;
    target.mHintFloatText = null;
    target.mHintText = null;
    target.mInputText = null;
    target.mLine = null;
    target.mErrorText = null;

    // Both listeners are detached before the reference is dropped, so the input view no longer
    // calls back into the released target.
    sourceView.setOnFocusChangeListener(null);
    ((TextView) sourceView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    sourceView = null;
  }
}
