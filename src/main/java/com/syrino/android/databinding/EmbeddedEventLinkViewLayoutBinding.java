/*
 * Gives typed access to the child views of the embedded event link layout, so callers use final
 * fields instead of repeated id lookups. Both inflate overloads build the layout and pass its root
 * to bind. bind finds each of eight children by id in a fixed order and either builds the binding
 * or throws, naming the first missing view. The binding never changes after construction, and
 * getRoot hands back the same ConstraintLayout that bind cast from the given root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class EmbeddedEventLinkViewLayoutBinding implements ViewBinding {
  /**
   * The inflated root itself, already cast by bind; getRoot returns this exact reference, so
   * adding it to or removing it from a container moves the whole layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final ButtonView linkButton;

  @NonNull
  public final LinearLayout linkContent;

  @NonNull
  public final CustomTextView linkDate;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  /**
   * Stores the views exactly as passed, with no checks of its own; only bind guarantees each one
   * was actually found, so direct callers must supply matching views themselves.
   */
  public EmbeddedEventLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeView linkBadge, @NonNull View linkBorderBg, @NonNull ButtonView linkButton,
      @NonNull LinearLayout linkContent, @NonNull CustomTextView linkDate,
      @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkBadge = linkBadge;
    this.linkBorderBg = linkBorderBg;
    this.linkButton = linkButton;
    this.linkContent = linkContent;
    this.linkDate = linkDate;
    this.linkRemoveButton = linkRemoveButton;
    this.linkThumbnail = linkThumbnail;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedEventLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedEventLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false. If attach were true, the inflater would return the parent instead of the
    // layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.embedded_event_link_view_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to the parent stays attached.
    return bind(root);
  }

  /**
   * Sets id before each lookup so the failure path can report it. ViewBindings.findChildViewById
   * searches only below rootView and returns null when nothing matches. Each result is assigned to
   * its declared type, so a view with the right id but the wrong class fails with
   * ClassCastException rather than the missing-view error. Only the first missing id in lookup
   * order is reported, even if several are absent.
   */
  @NonNull
  public static EmbeddedEventLinkViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.link_content;
      LinearLayout linkContent = ViewBindings.findChildViewById(rootView, id);
      if (linkContent == null) {
        break missingId;
      }

      id = R.id.link_date;
      CustomTextView linkDate = ViewBindings.findChildViewById(rootView, id);
      if (linkDate == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      id = R.id.link_thumbnail;
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new EmbeddedEventLinkViewLayoutBinding((ConstraintLayout) rootView, linkBadge,
          linkBorderBg, linkButton, linkContent, linkDate, linkRemoveButton, linkThumbnail,
          linkTitle);
    }
    // id still holds the value whose lookup returned null. For example, a missing badge gives a
    // message ending in id/link_badge, from the package:type/entry name that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
