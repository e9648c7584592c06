/*
 * Wraps the embedded_poll_link_view_layout resource in an object whose final fields point at its
 * root and six required children. It uses the same child ids and view types as the small poll
 * binding in this package and differs only in which layout it inflates. Both inflate overloads
 * route through bind, which fills the fields or throws.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedPollLinkViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThumbnailView linkBackground;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final ButtonView linkButton;

  @NonNull
  public final CustomTextView linkQuestion;

  @NonNull
  public final IconView linkRemoveButton;

  /**
   * Assigns without validation; bind is the path that produces an instance whose fields have been
   * looked up and null-checked.
   */
  public EmbeddedPollLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThumbnailView linkBackground, @NonNull BadgeView linkBadge,
      @NonNull View linkBorderBg, @NonNull ButtonView linkButton,
      @NonNull CustomTextView linkQuestion, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkBackground = linkBackground;
    this.linkBadge = linkBadge;
    this.linkBorderBg = linkBorderBg;
    this.linkButton = linkButton;
    this.linkQuestion = linkQuestion;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedPollLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPollLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root. Attaching is done
    // separately with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.embedded_poll_link_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPollLinkViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_background;
      ThumbnailView linkBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkBackground == null) {
        break missingId;
      }

      id = R.id.link_badge;
      BadgeView linkBadge = ViewBindings.findChildViewById(rootView, id);
      if (linkBadge == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

      id = R.id.link_button;
      ButtonView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_question;
      CustomTextView linkQuestion = ViewBindings.findChildViewById(rootView, id);
      if (linkQuestion == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new EmbeddedPollLinkViewLayoutBinding((ConstraintLayout) rootView, linkBackground,
          linkBadge, linkBorderBg, linkButton, linkQuestion, linkRemoveButton);
    }
    // id still holds the first identifier whose lookup failed, for example R.id.link_background
    // when that child is absent. The exception names it even if later children are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
