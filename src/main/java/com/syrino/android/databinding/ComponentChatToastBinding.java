package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binds component_chat_toast.
 */
public final class ComponentChatToastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView toastAvatarImage;

  @NonNull
  public final StackedAvatarView toastStackedAvatarImage;

  @NonNull
  public final CustomTextView toastText;

  public ComponentChatToastBinding(@NonNull LinearLayout rootView,
          @NonNull AvatarView toastAvatarImage, @NonNull StackedAvatarView toastStackedAvatarImage,
          @NonNull CustomTextView toastText) {
    this.rootView = rootView;
    this.toastAvatarImage = toastAvatarImage;
    this.toastStackedAvatarImage = toastStackedAvatarImage;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_chat_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_avatar_image;
      AvatarView toastAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (toastAvatarImage == null) {
        break missingId;
      }

      id = R.id.toast_stacked_avatar_image;
      StackedAvatarView toastStackedAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (toastStackedAvatarImage == null) {
        break missingId;
      }

      id = R.id.toast_text;
      CustomTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ComponentChatToastBinding((LinearLayout) rootView, toastAvatarImage,
          toastStackedAvatarImage, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
