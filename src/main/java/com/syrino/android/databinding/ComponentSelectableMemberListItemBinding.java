/*
 * Binds the selectable member list item layout, a ConstraintLayout with two text views, an avatar
 * and a checkbox icon, to typed fields. Inflation passes the new root to bind, which looks up the
 * four children in order. It builds the binding only when all four are present and otherwise
 * throws with the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSelectableMemberListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView attributionText;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final AppCompatImageView checkboxIcon;

  @NonNull
  public final CustomTextView userNameText;

  /**
   * attributionText and userNameText share a type, so mixing up those two arguments still
   * compiles. bind passes them in declaration order.
   */
  public ComponentSelectableMemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView attributionText, @NonNull AvatarView avatarImage,
      @NonNull AppCompatImageView checkboxIcon, @NonNull CustomTextView userNameText) {
    this.rootView = rootView;
    this.attributionText = attributionText;
    this.avatarImage = avatarImage;
    this.checkboxIcon = checkboxIcon;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_selectable_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.attribution_text;
      CustomTextView attributionText = ViewBindings.findChildViewById(rootView, id);
      if (attributionText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkbox_icon;
      // The view with this id must be an AppCompatImageView or a subclass; otherwise the
      // assignment throws ClassCastException.
      AppCompatImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      CustomTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // All four lookups succeeded, but the root cast still throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ComponentSelectableMemberListItemBinding((ConstraintLayout) rootView,
          attributionText, avatarImage, checkboxIcon, userNameText);
    }
    // If avatar_image is missing, the message names avatar_image, and checkbox_icon and
    // user_name_text are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
