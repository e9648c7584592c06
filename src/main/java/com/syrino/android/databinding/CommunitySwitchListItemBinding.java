/*
 * Binds the community_switch_list_item layout, a RelativeLayout root, to typed fields for an item
 * with a community icon, its text and an action icon area. bind looks up each required child by
 * ID, then calls the constructor. The constructor's parameters come in a different order from the
 * fields, so bind must pass its arguments in constructor order.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class CommunitySwitchListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final AsyncCircularImageView communityIcon;

  @NonNull
  public final CustomTextView communityTextview;

  @NonNull
  public final FrameLayout imageContainer;

  /**
   * Parameters are not in field order: the root is fourth, after actionLayout, imageContainer and
   * actionIcon. actionLayout and imageContainer are both FrameLayouts, so swapping them at a call
   * site compiles but wires each field to the other view.
   */
  public CommunitySwitchListItemBinding(@NonNull FrameLayout actionLayout,
      @NonNull FrameLayout imageContainer, @NonNull ImageView actionIcon,
      @NonNull RelativeLayout rootView, @NonNull AsyncCircularImageView communityIcon,
      @NonNull CustomTextView communityTextview) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionLayout = actionLayout;
    this.communityIcon = communityIcon;
    this.communityTextview = communityTextview;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunitySwitchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunitySwitchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.community_switch_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunitySwitchListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A missing view breaks out here with id set for the error message after the block.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_layout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.community_icon;
      AsyncCircularImageView communityIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityIcon == null) {
        break missingId;
      }

      id = R.id.community_textview;
      CustomTextView communityTextview = ViewBindings.findChildViewById(rootView, id);
      if (communityTextview == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // Arguments follow constructor order, not lookup order. The root is cast to RelativeLayout,
      // and any other root type throws ClassCastException.
      return new CommunitySwitchListItemBinding(actionLayout, imageContainer, actionIcon,
          (RelativeLayout) rootView, communityIcon, communityTextview);
    }
    // Names only the first missing ID in lookup order; for example, action_icon is reported ahead
    // of image_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
