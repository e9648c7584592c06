/*
 * Binds the cheer_list_item layout, a RelativeLayout root, to typed fields along an
 * inflate-then-bind path. inflate creates the tree, bind finds each required child by ID and
 * throws if one is absent, and the constructor stores the results. parentLayout and rootView end
 * up as the same object, because the layout's outer view is exposed under both names.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class CheerListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatarImageView;

  @NonNull
  public final RelativeLayout cheerButtonLayout;

  @NonNull
  public final ImageView cheerIcon;

  @NonNull
  public final View endEmptySpace;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final CustomTextView moreTextView;

  /**
   * Not a separate child: bind fills this with the root itself, so it equals rootView whenever the
   * binding comes from bind.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final View startEmptySpace;

  public CheerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncCircularImageView avatarImageView,
      @NonNull RelativeLayout cheerButtonLayout, @NonNull ImageView cheerIcon,
      @NonNull View endEmptySpace, @NonNull RelativeLayout moreLayout,
      @NonNull CustomTextView moreTextView, @NonNull RelativeLayout parentLayout,
      @NonNull View startEmptySpace) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.cheerButtonLayout = cheerButtonLayout;
    this.cheerIcon = cheerIcon;
    this.endEmptySpace = endEmptySpace;
    this.moreLayout = moreLayout;
    this.moreTextView = moreTextView;
    this.parentLayout = parentLayout;
    this.startEmptySpace = startEmptySpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, supplies only layout params. Attaching is done below, so the inflated
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.cheer_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id naming the missing view, for the error message
    // below.
    missingId: {
      id = R.id.avatar_image_view;
      AsyncCircularImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cheer_button_layout;
      RelativeLayout cheerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cheerButtonLayout == null) {
        break missingId;
      }

      id = R.id.cheer_icon;
      ImageView cheerIcon = ViewBindings.findChildViewById(rootView, id);
      if (cheerIcon == null) {
        break missingId;
      }

      id = R.id.end_empty_space;
      View endEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (endEmptySpace == null) {
        break missingId;
      }

      id = R.id.more_layout;
      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_text_view;
      CustomTextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      // No lookup happens here, because this is the root cast directly, so it can never be
      // reported missing. A root that is not a RelativeLayout throws ClassCastException here,
      // before the remaining lookup runs.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.start_empty_space;
      View startEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (startEmptySpace == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as parentLayout.
      return new CheerListItemBinding((RelativeLayout) rootView, avatarImageView, cheerButtonLayout,
          cheerIcon, endEmptySpace, moreLayout, moreTextView, parentLayout, startEmptySpace);
    }
    // Reports only the first missing ID in lookup order; for example, if avatar_image_view and
    // cheer_icon are both absent, the message names avatar_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
