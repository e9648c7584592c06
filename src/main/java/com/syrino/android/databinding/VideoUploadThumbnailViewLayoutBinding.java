package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * Binds video_upload_thumbnail_view_layout, whose views are merged into the given parent.
 */
public final class VideoUploadThumbnailViewLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final IconView settingsButton;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final LinearLayout videoProcessingView;

  @NonNull
  public final IconView videoProcessStatusImage;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView progressLabel;

  public VideoUploadThumbnailViewLayoutBinding(@NonNull View rootView,
          @NonNull ThumbnailView thumbnail, @NonNull LinearLayout topBar,
          @NonNull IconView settingsButton, @NonNull IconView closeButton,
          @NonNull LinearLayout videoProcessingView, @NonNull IconView videoProcessStatusImage,
          @NonNull CustomTextView title, @NonNull LinearLayout progressLayout,
          @NonNull ProgressBar progressBar, @NonNull CustomTextView progressLabel) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.topBar = topBar;
    this.settingsButton = settingsButton;
    this.closeButton = closeButton;
    this.videoProcessingView = videoProcessingView;
    this.videoProcessStatusImage = videoProcessStatusImage;
    this.title = title;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_upload_thumbnail_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.settings_button;
      IconView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      IconView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.video_processing_view;
      LinearLayout videoProcessingView = ViewBindings.findChildViewById(rootView, id);
      if (videoProcessingView == null) {
        break missingId;
      }

      id = R.id.video_process_status_image;
      IconView videoProcessStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (videoProcessStatusImage == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_label;
      CustomTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      return new VideoUploadThumbnailViewLayoutBinding(rootView, thumbnail, topBar, settingsButton,
          closeButton, videoProcessingView, videoProcessStatusImage, title, progressLayout,
          progressBar, progressLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
