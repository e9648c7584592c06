/*
 * Exposes the six required children of the embedded_poll_link_small_view_layout resource as typed
 * final fields alongside its ConstraintLayout root. Callers inflate through either inflate
 * overload or pass an existing root to bind. Every route finishes in bind, which resolves the ids
 * one by one and throws on the first absent one instead of returning a partly filled object.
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

public final class EmbeddedPollLinkSmallViewLayoutBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, so getRoot returns the top of the inflated tree,
   * not any container it was added to.
   */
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

  public EmbeddedPollLinkSmallViewLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static EmbeddedPollLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters. Attaching during inflation would make the
    // inflater return the parent instead of the layout root, and bind casts its argument to
    // ConstraintLayout. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.embedded_poll_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor call and falls through to the error
    // path. id is left at the identifier whose lookup returned null.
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

      return new EmbeddedPollLinkSmallViewLayoutBinding((ConstraintLayout) rootView, linkBackground,
          linkBadge, linkBorderBg, linkButton, linkQuestion, linkRemoveButton);
    }
    // For example, a layout without a link_badge child stops at the second lookup and the message
    // names link_badge, even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
