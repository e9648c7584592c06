/*
 * Connects SSOProfileDialog to its layout. It stores the web view and the header spinner in the
 * dialog and routes taps on the cancel button to cancel, which dismisses through the session sync.
 * unbind clears both fields and the listener, and it works only once.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class SSOProfileDialog_ViewBinding implements Unbinder {
  public SSOProfileDialog target;

  public View view2;

  @UiThread
  public SSOProfileDialog_ViewBinding(final SSOProfileDialog target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.sso_web_view, "field 'mWebView'", WebView.class);
    target.mHeaderSpinner = Utils.findRequiredViewAsType(source, R.id.header_request_spinner, "field 'mHeaderSpinner'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    // Kept so that unbind can clear this button's listener.
    view2 = view;
    // A debounced listener, so a quick double tap calls cancel, and so starts the sync, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SSOProfileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.mWebView = null;
    target.mHeaderSpinner = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
