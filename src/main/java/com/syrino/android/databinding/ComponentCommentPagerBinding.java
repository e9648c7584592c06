package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binds component_comment_pager.
 */
public final class ComponentCommentPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final CustomTextView pagerText;

  @NonNull
  public final CustomTextView pagerBadge;

  @NonNull
  public final SpinnerView pagerSpinner;

  public ComponentCommentPagerBinding(@NonNull RelativeLayout rootView,
          @NonNull RelativeLayout pagerLayout, @NonNull CustomTextView pagerText,
          @NonNull CustomTextView pagerBadge, @NonNull SpinnerView pagerSpinner) {
    this.rootView = rootView;
    this.pagerLayout = pagerLayout;
    this.pagerText = pagerText;
    this.pagerBadge = pagerBadge;
    this.pagerSpinner = pagerSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_layout;
      RelativeLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.pager_text;
      CustomTextView pagerText = ViewBindings.findChildViewById(rootView, id);
      if (pagerText == null) {
        break missingId;
      }

      id = R.id.pager_badge;
      CustomTextView pagerBadge = ViewBindings.findChildViewById(rootView, id);
      if (pagerBadge == null) {
        break missingId;
      }

      id = R.id.pager_spinner;
      SpinnerView pagerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pagerSpinner == null) {
        break missingId;
      }

      return new ComponentCommentPagerBinding((RelativeLayout) rootView, pagerLayout, pagerText,
          pagerBadge, pagerSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
