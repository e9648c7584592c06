/*
 * Provides typed references to the root of the embedded_space_link_small_view_layout resource and
 * its five required children. Both inflate overloads funnel into bind, which locates each child by
 * id under the root and throws if any is missing. An instance returned by bind therefore never
 * holds a null field.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedSpaceLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView linkAvatar;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedSpaceLinkSmallViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView linkAvatar, @NonNull View linkBorderBg,
      @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkAvatar = linkAvatar;
    this.linkBorderBg = linkBorderBg;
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
  public static EmbeddedSpaceLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment keeps the returned view the layout root, which bind casts to
    // ConstraintLayout. Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.embedded_space_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each null result breaks out here with id unchanged, so
    // construction happens only when all five children are found.
    missingId: {
      id = R.id.link_avatar;
      AvatarView linkAvatar = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatar == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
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

      return new EmbeddedSpaceLinkSmallViewLayoutBinding((ConstraintLayout) rootView, linkAvatar,
          linkBorderBg, linkRemoveButton, linkThumbnail, linkTitle);
    }
    // For example, if link_avatar and link_border_bg resolve but link_remove_button does not, id
    // is R.id.link_remove_button and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
