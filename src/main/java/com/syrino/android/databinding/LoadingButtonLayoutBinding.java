/*
 * Binds the loading_button_layout views into final fields: a text view, two icon images and a
 * progress bar under a RelativeLayout root. The inflate overloads build the tree and hand its root
 * to bind, which checks the four children in order and throws for the first one it cannot find. No
 * separate lookup exists for progressButtonView: it is the root itself, so that field and rootView
 * name the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of
 * <code>loading_button_layout.xml</code>.
 */
public final class LoadingButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView contentTextView;

  @NonNull
  public final CircleImageView iconCircularImage;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Same object as rootView; bind sets both from the root view.
   */
  @NonNull
  public final RelativeLayout progressButtonView;

  @NonNull
  public final ProgressBar progressBar;

  public LoadingButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView contentTextView, @NonNull CircleImageView iconCircularImage,
      @NonNull ImageView iconImageView, @NonNull RelativeLayout progressButtonView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.iconCircularImage = iconCircularImage;
    this.iconImageView = iconImageView;
    this.progressButtonView = progressButtonView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually when asked; with attachToParent true, a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.loading_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it on the missing view's ID. For
    // example, if icon_image_view is absent, the message names that ID and progress_bar is never
    // searched.
    missingId: {
      id = R.id.content_text_view;
      CustomTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.icon_circular_image;
      CircleImageView iconCircularImage = ViewBindings.findChildViewById(rootView, id);
      if (iconCircularImage == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken from the root instead of found by ID, so it can never be the cause of the exception
      // below.
      RelativeLayout progressButtonView = (RelativeLayout) rootView;

      return new LoadingButtonLayoutBinding((RelativeLayout) rootView, contentTextView,
          iconCircularImage, iconImageView, progressButtonView, progressBar);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
