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
import com.syrino.android.ui.views.BadgeView;

/**
 * Binds component_image_attachment.
 */
public final class ComponentImageAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThumbnailView thumbnailView;

  @NonNull
  public final BadgeView tipSwitchToBackgroundBadge;

  @NonNull
  public final BadgeView tipRemoveCroppedImageButton;

  public ComponentImageAttachmentBinding(@NonNull ConstraintLayout rootView,
          @NonNull ThumbnailView thumbnailView, @NonNull BadgeView tipSwitchToBackgroundBadge,
          @NonNull BadgeView tipRemoveCroppedImageButton) {
    this.rootView = rootView;
    this.thumbnailView = thumbnailView;
    this.tipSwitchToBackgroundBadge = tipSwitchToBackgroundBadge;
    this.tipRemoveCroppedImageButton = tipRemoveCroppedImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail_view;
      ThumbnailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.tip_switch_to_background_badge;
      BadgeView tipSwitchToBackgroundBadge = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToBackgroundBadge == null) {
        break missingId;
      }

      id = R.id.tip_remove_cropped_image_button;
      BadgeView tipRemoveCroppedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveCroppedImageButton == null) {
        break missingId;
      }

      return new ComponentImageAttachmentBinding((ConstraintLayout) rootView, thumbnailView,
          tipSwitchToBackgroundBadge, tipRemoveCroppedImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
