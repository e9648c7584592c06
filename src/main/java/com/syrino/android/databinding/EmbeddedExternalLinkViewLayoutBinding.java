/*
 * Gives typed access to the full external link layout: an action button, a card, a favicon, a
 * description and other child views. inflate creates the layout detached and passes its root to
 * bind. bind resolves eight children by id and treats the root itself as the card. Any missing
 * child makes bind throw a NullPointerException that names it. All fields are final, and rootView
 * and linkCard always refer to the same ConstraintLayout.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;

public final class EmbeddedExternalLinkViewLayoutBinding implements ViewBinding {
  /**
   * The layout's root, as returned by getRoot; bind also stores it in linkCard.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final View linkBorderBg;

  /**
   * Not a separate child: bind sets this to the same object as rootView, so changes made through
   * either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout linkCard;

  @NonNull
  public final LinearLayout linkContent;

  @NonNull
  public final CustomTextView linkDescription;

  @NonNull
  public final IconWithTextView linkFavicon;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  /**
   * Takes the views as given without checking them, so rootView and linkCard are only guaranteed
   * identical when the instance comes from bind.
   */
  public EmbeddedExternalLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView actionButton, @NonNull View linkBorderBg,
      @NonNull ConstraintLayout linkCard, @NonNull LinearLayout linkContent,
      @NonNull CustomTextView linkDescription, @NonNull IconWithTextView linkFavicon,
      @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.linkBorderBg = linkBorderBg;
    this.linkCard = linkCard;
    this.linkContent = linkContent;
    this.linkDescription = linkDescription;
    this.linkFavicon = linkFavicon;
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
  public static EmbeddedExternalLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedExternalLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent.
    // The parent is still used to create suitable layout params.
    View root = inflater.inflate(R.layout.embedded_external_link_view_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Writes the id into id before each lookup so the code after the block can report which one
   * failed. findChildViewById searches only beneath rootView and returns null on no match. Each
   * result is assigned to a typed local, so a view with the right id but the wrong class throws
   * ClassCastException.
   */
  @NonNull
  public static EmbeddedExternalLinkViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_button;
      ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

      // The card is the root itself rather than a looked-up child, because findChildViewById only
      // searches below rootView. The cast runs after the first two lookups succeed, so a root that
      // is not a ConstraintLayout fails here before the later ids are checked.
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

      id = R.id.link_favicon;
      IconWithTextView linkFavicon = ViewBindings.findChildViewById(rootView, id);
      if (linkFavicon == null) {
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

      // The root is cast a second time for the rootView argument; after the card cast above
      // succeeded, this cannot fail.
      return new EmbeddedExternalLinkViewLayoutBinding((ConstraintLayout) rootView, actionButton,
          linkBorderBg, linkCard, linkContent, linkDescription, linkFavicon, linkRemoveButton,
          linkThumbnail, linkTitle);
    }
    // id is the id of the lookup that returned null. For example, a missing action button gives a
    // message ending in id/action_button, in the package:type/entry form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
