package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_avatar_bar_item.
 */
public final class ComponentAvatarBarItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AsyncImageView seeMoreIcon;

  @NonNull
  public final CustomTextView firstNameTextview;

  @NonNull
  public final CustomTextView lastNameTextview;

  public ComponentAvatarBarItemBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
          @NonNull AsyncImageView seeMoreIcon, @NonNull CustomTextView firstNameTextview,
          @NonNull CustomTextView lastNameTextview) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.seeMoreIcon = seeMoreIcon;
    this.firstNameTextview = firstNameTextview;
    this.lastNameTextview = lastNameTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_avatar_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarBarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.see_more_icon;
      AsyncImageView seeMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreIcon == null) {
        break missingId;
      }

      id = R.id.first_name_textview;
      CustomTextView firstNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextview == null) {
        break missingId;
      }

      id = R.id.last_name_textview;
      CustomTextView lastNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextview == null) {
        break missingId;
      }

      return new ComponentAvatarBarItemBinding((FrameLayout) rootView, avatar, seeMoreIcon,
          firstNameTextview, lastNameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
