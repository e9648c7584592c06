/*
 * Gives typed access to the seven child views of the small external link layout, including a
 * favicon and a description. inflate creates the layout detached from any parent and passes its
 * root to bind. bind looks up each child by id in a fixed order and either returns an immutable
 * binding or throws, naming the first missing id. getRoot exposes the same ConstraintLayout that
 * bind cast from the root, so that is the view to add to a container.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;

public final class EmbeddedExternalLinkSmallViewLayoutBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View linkBorderBg;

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
   * Assigns the fields without validating them; bind is the path that ensures every view was found
   * under the root.
   */
  public EmbeddedExternalLinkSmallViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View linkBorderBg, @NonNull LinearLayout linkContent,
      @NonNull CustomTextView linkDescription, @NonNull IconWithTextView linkFavicon,
      @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkBorderBg = linkBorderBg;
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
  public static EmbeddedExternalLinkSmallViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no layout params from a container until one is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the inflater returns the layout's own root, which bind needs,
    // while a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.embedded_external_link_small_view_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is then invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required child makes bind throw here, possibly after the root was
    // already added to parent.
    return bind(root);
  }

  /**
   * Sets id ahead of each findChildViewById call, which searches the descendants of rootView and
   * returns null on no match, so the code after the block can name the view that was missing.
   * Assigning to a typed local adds a cast, so a matching id on a view of another class throws
   * ClassCastException. Lookups stop at the first missing view.
   */
  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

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

      // Runs only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new EmbeddedExternalLinkSmallViewLayoutBinding((ConstraintLayout) rootView,
          linkBorderBg, linkContent, linkDescription, linkFavicon, linkRemoveButton, linkThumbnail,
          linkTitle);
    }
    // id is the id of the lookup that returned null. For a missing favicon, the message ends in
    // id/link_favicon, the package:type/entry form given by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
