/*
 * Gives typed access to the full internal link layout: a badge, a card, a content container, a
 * description and other child views. inflate creates the layout without attaching it and passes
 * its root to bind. bind resolves seven children by id and uses the root itself as the card. A
 * missing child makes bind throw a NullPointerException naming it. The resulting binding is
 * immutable, and rootView and linkCard always refer to one ConstraintLayout.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedInternalLinkViewLayoutBinding implements ViewBinding {
  /**
   * The inflated root as returned by getRoot; linkCard refers to this same object when built by
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final View linkBorderBg;

  /**
   * Set by bind to the root itself, not to a separate child, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout linkCard;

  @NonNull
  public final LinearLayout linkContent;

  @NonNull
  public final CustomTextView linkDescription;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  /**
   * Copies the arguments straight into fields; the identity of rootView and linkCard holds only
   * for instances that bind creates.
   */
  public EmbeddedInternalLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeView linkBadge, @NonNull View linkBorderBg, @NonNull ConstraintLayout linkCard,
      @NonNull LinearLayout linkContent, @NonNull CustomTextView linkDescription,
      @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkBadge = linkBadge;
    this.linkBorderBg = linkBorderBg;
    this.linkCard = linkCard;
    this.linkContent = linkContent;
    this.linkDescription = linkDescription;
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
  public static EmbeddedInternalLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedInternalLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, which bind
    // needs. A supplied parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.embedded_internal_link_view_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Sets id before each lookup so the failure path knows which one failed. findChildViewById
   * searches beneath rootView and returns null on no match. Typed locals mean a view with the
   * right id but the wrong class raises ClassCastException instead.
   */
  @NonNull
  public static EmbeddedInternalLinkViewLayoutBinding bind(@NonNull View rootView) {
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

      // The card is the root itself, since findChildViewById never returns rootView. This cast
      // runs after the badge and border lookups, so a non-ConstraintLayout root throws
      // ClassCastException here before the remaining ids are checked.
      ConstraintLayout linkCard = (ConstraintLayout) rootView;

      id = R.id.link_content;
      LinearLayout linkContent = ViewBindings.findChildViewById(rootView, id);
      if (linkContent == null) {
        break missingId;
      }

      id = R.id.link_description;
      CustomTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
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

      // The repeated cast for rootView cannot fail once the card cast above has succeeded.
      return new EmbeddedInternalLinkViewLayoutBinding((ConstraintLayout) rootView, linkBadge,
          linkBorderBg, linkCard, linkContent, linkDescription, linkRemoveButton, linkThumbnail,
          linkTitle);
    }
    // id is the id of the lookup that returned null. For example, a missing badge gives a message
    // ending in id/link_badge, the package:type/entry name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
