package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;

/**
 * Binds thumbnail_view_layout.
 */
public final class ThumbnailViewLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ShapeableImageView thumbIconBackground;

  @NonNull
  public final IconView thumbIcon;

  public ThumbnailViewLayoutBinding(@NonNull FrameLayout rootView,
          @NonNull ShapeableImageView imageView, @NonNull ShapeableImageView thumbIconBackground,
          @NonNull IconView thumbIcon) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.thumbIconBackground = thumbIconBackground;
    this.thumbIcon = thumbIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thumbnail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.thumb_icon_background;
      ShapeableImageView thumbIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbIconBackground == null) {
        break missingId;
      }

      id = R.id.thumb_icon;
      IconView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      return new ThumbnailViewLayoutBinding((FrameLayout) rootView, imageView, thumbIconBackground,
          thumbIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
