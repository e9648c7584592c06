/*
 * Binds the attribution layout: a LinearLayout root, exposed both as rootView and as
 * attributionTitleComponent, that holds a BadgeView, three AsyncCircularImageView fields, a
 * FrameLayout, an ImageView and three CustomTextView fields. The inflate overloads inflate the
 * layout and hand its root to bind, which also works on a view inflated elsewhere. bind casts the
 * root first, then looks up the nine children by ID in a fixed order. It builds the binding only
 * when all are found and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAttributionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, since the ID lookups only search
   * beneath it.
   */
  @NonNull
  public final LinearLayout attributionTitleComponent;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final AsyncCircularImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView moreMenuButton;

  @NonNull
  public final AsyncCircularImageView secondImage;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final CustomTextView tagTextview;

  @NonNull
  public final AsyncCircularImageView thirdImage;

  @NonNull
  public final CustomTextView titleTextview;

  /**
   * Copies the references without checking them; the NonNull annotations are not enforced at
   * runtime, so passing null here is not caught.
   */
  public ComponentAttributionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributionTitleComponent, @NonNull BadgeView badgeView,
      @NonNull AsyncCircularImageView image, @NonNull FrameLayout imageContainer,
      @NonNull ImageView moreMenuButton, @NonNull AsyncCircularImageView secondImage,
      @NonNull CustomTextView subtitleTextview, @NonNull CustomTextView tagTextview,
      @NonNull AsyncCircularImageView thirdImage, @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.attributionTitleComponent = attributionTitleComponent;
    this.badgeView = badgeView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.moreMenuButton = moreMenuButton;
    this.secondImage = secondImage;
    this.subtitleTextview = subtitleTextview;
    this.tagTextview = tagTextview;
    this.thirdImage = thirdImage;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached in every case and attaches in the next step only on request; with
    // attachToParent true, a null parent throws from addView.
    View root = inflater.inflate(R.layout.component_attribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAttributionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before every lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once instead of the missing-ID exception.
      LinearLayout attributionTitleComponent = (LinearLayout) rootView;

      // Each step sets id before its lookup; a break leaves id on the failing ID, which the throw
      // below turns into a resource name.
      id = R.id.badge_view;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.image;
      // image, secondImage and thirdImage share one type, but each is found by its own ID; a view
      // found under one of these IDs but of another type throws ClassCastException on assignment
      // rather than breaking out.
      AsyncCircularImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.more_menu_button;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      id = R.id.second_image;
      AsyncCircularImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.tag_textview;
      CustomTextView tagTextview = ViewBindings.findChildViewById(rootView, id);
      if (tagTextview == null) {
        break missingId;
      }

      id = R.id.third_image;
      AsyncCircularImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so every field of the new binding is
      // non-null.
      return new ComponentAttributionBinding((LinearLayout) rootView, attributionTitleComponent,
          badgeView, image, imageContainer, moreMenuButton, secondImage, subtitleTextview,
          tagTextview, thirdImage, titleTextview);
    }
    // Runs only after a break; id holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
