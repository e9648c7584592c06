/*
 * Binds the component_menu_item layout: a ConstraintLayout root and fifteen required children,
 * including a PulsatorLayout, avatar, icon, indicator, badge, spinner and text views, two Space
 * views and two Barrier helpers. inflate creates the tree and hands it to bind, which looks up
 * each child in declaration order. Any absent child ends the lookup with a NullPointerException
 * naming it. Only when all are present does bind call the constructor, so every field of a
 * returned binding comes from the same tree as getRoot.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ComponentMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * PulsatorLayout comes from the pulsator4droid library and is bound like any other child view.
   */
  @NonNull
  public final PulsatorLayout coachmark;

  @NonNull
  public final View fadeOut;

  @NonNull
  public final AsyncCircularImageView leftAvatar;

  @NonNull
  public final IconView leftIcon;

  @NonNull
  public final IndicatorView leftIndicator;

  /**
   * Space views take part in layout but draw nothing; they are still required by bind like the
   * visible children.
   */
  @NonNull
  public final Space leftSpacer;

  @NonNull
  public final BadgeView rightBadge;

  /**
   * This is a plain View distinct from rightBadge, with its own ID, so each must be present
   * separately.
   */
  @NonNull
  public final View rightBadgeClickGrabber;

  @NonNull
  public final IndicatorView rightIndicator;

  @NonNull
  public final Space rightSpacer;

  @NonNull
  public final View selectionBar;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView title;

  /**
   * Barrier is a ConstraintLayout helper that positions against a set of referenced views and is
   * not drawn. bind still requires it to be findable by ID, so removing it from the layout breaks
   * binding.
   */
  @NonNull
  public final Barrier titleLeftBarrier;

  @NonNull
  public final Barrier titleRightBarrier;

  /**
   * Takes all sixteen references in the same order that bind finds them. A caller building a
   * binding by hand must keep that order, because several parameters share a type (four plain or
   * Space views, two IndicatorViews, two Barriers) and a swap would still compile.
   */
  public ComponentMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PulsatorLayout coachmark, @NonNull View fadeOut,
      @NonNull AsyncCircularImageView leftAvatar, @NonNull IconView leftIcon,
      @NonNull IndicatorView leftIndicator, @NonNull Space leftSpacer,
      @NonNull BadgeView rightBadge, @NonNull View rightBadgeClickGrabber,
      @NonNull IndicatorView rightIndicator, @NonNull Space rightSpacer,
      @NonNull View selectionBar, @NonNull SpinnerView spinner, @NonNull CustomTextView title,
      @NonNull Barrier titleLeftBarrier, @NonNull Barrier titleRightBarrier) {
    this.rootView = rootView;
    this.coachmark = coachmark;
    this.fadeOut = fadeOut;
    this.leftAvatar = leftAvatar;
    this.leftIcon = leftIcon;
    this.leftIndicator = leftIndicator;
    this.leftSpacer = leftSpacer;
    this.rightBadge = rightBadge;
    this.rightBadgeClickGrabber = rightBadgeClickGrabber;
    this.rightIndicator = rightIndicator;
    this.rightSpacer = rightSpacer;
    this.selectionBar = selectionBar;
    this.spinner = spinner;
    this.title = title;
    this.titleLeftBarrier = titleLeftBarrier;
    this.titleRightBarrier = titleRightBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true. The parent only supplies layout
    // params, and the explicit addView below attaches the root, which needs a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.component_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a null result breaks out of the block, id
    // names the failing child. For example, with the first twelve found and title absent, the
    // block exits holding R.id.title, and the two barriers are never looked up.
    missingId: {
      id = R.id.coachmark;
      PulsatorLayout coachmark = ViewBindings.findChildViewById(rootView, id);
      if (coachmark == null) {
        break missingId;
      }

      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      id = R.id.left_avatar;
      AsyncCircularImageView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.left_icon;
      IconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_indicator;
      IndicatorView leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.left_spacer;
      Space leftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacer == null) {
        break missingId;
      }

      id = R.id.right_badge;
      BadgeView rightBadge = ViewBindings.findChildViewById(rootView, id);
      if (rightBadge == null) {
        break missingId;
      }

      id = R.id.right_badge_click_grabber;
      View rightBadgeClickGrabber = ViewBindings.findChildViewById(rootView, id);
      if (rightBadgeClickGrabber == null) {
        break missingId;
      }

      id = R.id.right_indicator;
      IndicatorView rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      id = R.id.right_spacer;
      Space rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.selection_bar;
      View selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_left_barrier;
      Barrier titleLeftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBarrier == null) {
        break missingId;
      }

      id = R.id.title_right_barrier;
      Barrier titleRightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleRightBarrier == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      // This happens only after all fifteen lookups have succeeded.
      return new ComponentMenuItemBinding((ConstraintLayout) rootView, coachmark, fadeOut,
          leftAvatar, leftIcon, leftIndicator, leftSpacer, rightBadge, rightBadgeClickGrabber,
          rightIndicator, rightSpacer, selectionBar, spinner, title, titleLeftBarrier,
          titleRightBarrier);
    }
    // Turns the failing integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
