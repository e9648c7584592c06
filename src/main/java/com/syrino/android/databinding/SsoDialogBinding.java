/*
 * Binds the SSO dialog layout: a RelativeLayout root with a cancel text view, a header
 * RelativeLayout, a progress bar, a header title and a WebView. bind looks up the five children by
 * id in that order and returns the binding only when all of them are present. Otherwise it throws
 * a NullPointerException with the missing id's resource name. No state is held beyond the final
 * view references.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class SsoDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView cancelButton;

  /**
   * This is itself a RelativeLayout, like the root, but it is found by id among the root's
   * descendants rather than being the root.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ProgressBar headerRequestSpinner;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final WebView ssoWebView;

  public SsoDialogBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView cancelButton,
      @NonNull RelativeLayout headerLayout, @NonNull ProgressBar headerRequestSpinner,
      @NonNull CustomTextView headerTitle, @NonNull WebView ssoWebView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.headerLayout = headerLayout;
    this.headerRequestSpinner = headerRequestSpinner;
    this.headerTitle = headerTitle;
    this.ssoWebView = ssoWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sso_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById searches within rootView, so the header views are found even when they
      // sit inside headerLayout.
      CustomTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_request_spinner;
      ProgressBar headerRequestSpinner = ViewBindings.findChildViewById(rootView, id);
      if (headerRequestSpinner == null) {
        break missingId;
      }

      id = R.id.header_title;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.sso_web_view;
      WebView ssoWebView = ViewBindings.findChildViewById(rootView, id);
      if (ssoWebView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed, so a root of the
      // wrong type surfaces as ClassCastException rather than as the missing-view error.
      return new SsoDialogBinding((RelativeLayout) rootView, cancelButton, headerLayout,
          headerRequestSpinner, headerTitle, ssoWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name; for a missing web view, for
    // example, it ends with the sso_web_view entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
