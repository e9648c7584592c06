/*
 * Holds the views of the component_table_of_content_item layout: a FrameLayout root with ten
 * required descendants. These are two icons, a badge, a thumbnail with an overlay, a title, a fade
 * view, a selected card, a wrapper and a constraint Barrier. bind walks the ids one after another
 * and builds the holder only when all ten are found. The first absent id ends the walk and is
 * named in the thrown exception.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentTableOfContentItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView expandIcon;

  /**
   * Plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View fadeOut;

  @NonNull
  public final BadgeView previewButton;

  /**
   * Barrier is a ConstraintLayout helper, but it is still a View, so it is found by id like the
   * others.
   */
  @NonNull
  public final Barrier rightBarrier;

  /**
   * A ConstraintLayout found below the root, not the root itself, which is a FrameLayout.
   */
  @NonNull
  public final ConstraintLayout selectedCard;

  @NonNull
  public final IconView statusIcon;

  @NonNull
  public final FrameLayout statusIconWrapper;

  @NonNull
  public final ThumbnailView thumbnail;

  /**
   * Plain View as well, so its concrete class in the layout is not checked.
   */
  @NonNull
  public final View thumbnailOverlay;

  @NonNull
  public final CustomTextView title;

  public ComponentTableOfContentItemBinding(@NonNull FrameLayout rootView,
      @NonNull IconView expandIcon, @NonNull View fadeOut, @NonNull BadgeView previewButton,
      @NonNull Barrier rightBarrier, @NonNull ConstraintLayout selectedCard,
      @NonNull IconView statusIcon, @NonNull FrameLayout statusIconWrapper,
      @NonNull ThumbnailView thumbnail, @NonNull View thumbnailOverlay,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.fadeOut = fadeOut;
    this.previewButton = previewButton;
    this.rightBarrier = rightBarrier;
    this.selectedCard = selectedCard;
    this.statusIcon = statusIcon;
    this.statusIconWrapper = statusIconWrapper;
    this.thumbnail = thumbnail;
    this.thumbnailOverlay = thumbnailOverlay;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTableOfContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTableOfContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, addView attaches
    // the root and parent must not be null.
    View root = inflater.inflate(R.layout.component_table_of_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTableOfContentItemBinding bind(@NonNull View rootView) {
    int id;
    // The ten checks run in field declaration order. With thumbnail missing, the seven before it
    // succeed, the exception names the thumbnail id, and thumbnail_overlay and title are never
    // checked.
    missingId: {
      id = R.id.expand_icon;
      IconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      id = R.id.preview_button;
      BadgeView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.right_barrier;
      // The Barrier is looked up like a normal child. If it is absent, the message names
      // right_barrier even though it draws nothing.
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = R.id.selected_card;
      ConstraintLayout selectedCard = ViewBindings.findChildViewById(rootView, id);
      if (selectedCard == null) {
        break missingId;
      }

      id = R.id.status_icon;
      IconView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The wrapper is looked up after status_icon. If both are absent, status_icon is the one
      // reported.
      id = R.id.status_icon_wrapper;
      FrameLayout statusIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusIconWrapper == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_overlay;
      View thumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A non-FrameLayout root then throws
      // ClassCastException instead of the missing-id exception.
      return new ComponentTableOfContentItemBinding((FrameLayout) rootView, expandIcon, fadeOut,
          previewButton, rightBarrier, selectedCard, statusIcon, statusIconWrapper, thumbnail,
          thumbnailOverlay, title);
    }
    // id still holds the failed lookup's id, so getResourceName yields the exact missing view's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
