/*
 * Binds the component_navigation_button layout to a LinearLayout root and its children, which
 * include image, icon, avatar, badge, indicator, spinner and text views plus the layouts that
 * group them. inflate builds the tree and hands it to bind. bind looks up children in alphabetical
 * field order and reports the first one it cannot find. Each binding is tied to one tree, and
 * getRoot returns the root passed to bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binds component_navigation_button; all sixteen child views are required, including nested
 * containers such as titleContainer and the icon frames.
 */
public final class ComponentNavigationButtonBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. The separate container field is a RelativeLayout found as a child,
   * not the root itself.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StackedAvatarView avatars;

  @NonNull
  public final BadgeView badge;

  /**
   * This is a second BadgeView with its own ID. bind requires badge, badgeForIndicator and
   * titleBadge each to be present, even though they share a type.
   */
  @NonNull
  public final BadgeView badgeForIndicator;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  /**
   * image is an AsyncImageView, while leftIcon and rightIcon are plain ImageViews. Changing a
   * view's class in the layout requires the matching field type here, or the lookup's generic
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final AsyncImageView image;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ImageView leftIcon;

  /**
   * leftImageLayout and rightIconLayout are FrameLayouts found by their own IDs. Their child icons
   * are bound as separate fields, not reached through these containers.
   */
  @NonNull
  public final FrameLayout leftImageLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout rightIconLayout;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitle;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BadgeView titleBadge;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Parameter order matches bind's lookup order. Three BadgeView parameters and two ImageView
   * parameters are adjacent or nearby, so a swapped argument still compiles and binds the wrong
   * view.
   */
  public ComponentNavigationButtonBinding(@NonNull LinearLayout rootView,
      @NonNull StackedAvatarView avatars, @NonNull BadgeView badge,
      @NonNull BadgeView badgeForIndicator, @NonNull RelativeLayout container,
      @NonNull View divider, @NonNull AsyncImageView image, @NonNull IndicatorView indicator,
      @NonNull ImageView leftIcon, @NonNull FrameLayout leftImageLayout,
      @NonNull ImageView rightIcon, @NonNull FrameLayout rightIconLayout,
      @NonNull SpinnerView spinner, @NonNull CustomTextView subtitle, @NonNull CustomTextView title,
      @NonNull BadgeView titleBadge, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.badge = badge;
    this.badgeForIndicator = badgeForIndicator;
    this.container = container;
    this.divider = divider;
    this.image = image;
    this.indicator = indicator;
    this.leftIcon = leftIcon;
    this.leftImageLayout = leftImageLayout;
    this.rightIcon = rightIcon;
    this.rightIconLayout = rightIconLayout;
    this.spinner = spinner;
    this.subtitle = subtitle;
    this.title = title;
    this.titleBadge = titleBadge;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in this call. When attachToParent is true, the root is attached by
    // addView afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.component_navigation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNavigationButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break carries the first missing child out of the
    // block. With avatars, badge and badge_for_indicator present but container absent, the block
    // exits holding R.id.container, and the remaining twelve lookups are skipped.
    missingId: {
      id = R.id.avatars;
      StackedAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_for_indicator;
      BadgeView badgeForIndicator = ViewBindings.findChildViewById(rootView, id);
      if (badgeForIndicator == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_image_layout;
      FrameLayout leftImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftImageLayout == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_layout;
      FrameLayout rightIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightIconLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_badge;
      BadgeView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed. It throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ComponentNavigationButtonBinding((LinearLayout) rootView, avatars, badge,
          badgeForIndicator, container, divider, image, indicator, leftIcon, leftImageLayout, rightIcon, rightIconLayout, spinner,
          subtitle, title, titleBadge, titleContainer);
    }
    // Resolves the failing ID to its full resource name so the exception message identifies the
    // child, for example title_container when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
