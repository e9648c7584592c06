/*
 * Binds the post preview card layout: a FrameLayout root with title and content text, an image
 * with an overlay, a play button, a progress icon and a spinner. inflate builds the layout
 * detached, optionally adds it to a parent, then passes the root to bind. bind looks up eight
 * children by id in a fixed order and throws on the first one absent, naming its resource. The
 * root itself serves as both rootView and postPreviewCard.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentPostPreviewCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView contentText;

  @NonNull
  public final AsyncRoundedImageView image;

  /**
   * Typed as plain View, so callers get only View methods on the overlay whatever element the
   * layout uses for it.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final FrameLayout pictureLayout;

  @NonNull
  public final ImageView playButton;

  /**
   * Same object as rootView; bind casts the root for both.
   */
  @NonNull
  public final FrameLayout postPreviewCard;

  @NonNull
  public final IconView progressIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView titleText;

  public ComponentPostPreviewCardBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView contentText, @NonNull AsyncRoundedImageView image,
      @NonNull View imageOverlay, @NonNull FrameLayout pictureLayout,
      @NonNull ImageView playButton, @NonNull FrameLayout postPreviewCard,
      @NonNull IconView progressIcon, @NonNull SpinnerView spinner,
      @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.pictureLayout = pictureLayout;
    this.playButton = playButton;
    this.postPreviewCard = postPreviewCard;
    this.progressIcon = progressIcon;
    this.spinner = spinner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded to the inflater, so the result is always the card root; attaching
    // is done by the addView call below.
    View root = inflater.inflate(R.layout.component_post_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostPreviewCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // Checks run in declaration order, so if content_text and title_text are both missing the
      // error names content_text.
      id = R.id.content_text;
      CustomTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncRoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_overlay;
      // Any element carrying this id satisfies the lookup, because the target type is the generic
      // View.
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.picture_layout;
      FrameLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; another root type throws ClassCastException instead of the
      // missing-view error.
      FrameLayout postPreviewCard = (FrameLayout) rootView;

      id = R.id.progress_icon;
      IconView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      // The spinner id is shared with other bindings here; the search stays inside this rootView,
      // so it cannot pick up their views.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast again here; the same object already sits in postPreviewCard.
      return new ComponentPostPreviewCardBinding((FrameLayout) rootView, contentText, image,
          imageOverlay, pictureLayout, playButton, postPreviewCard, progressIcon, spinner,
          titleText);
    }
    // Runs only after a break; id then holds the lookup that failed, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
