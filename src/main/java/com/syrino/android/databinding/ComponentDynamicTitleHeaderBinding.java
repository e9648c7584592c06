package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * Binds component_dynamic_title_header.
 */
public final class ComponentDynamicTitleHeaderBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final AsyncCircularImageView avatar;

  @NonNull
  public final BadgeView topBadge;

  @NonNull
  public final BadgeView bottomBadge;

  @NonNull
  public final CustomTextView expandedTitle;

  @NonNull
  public final CustomTextView expandedContext;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout avatarAndTagLayout;

  public ComponentDynamicTitleHeaderBinding(@NonNull AppBarLayout rootView,
          @NonNull AppBarLayout appBarLayout,
          @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
          @NonNull ImageView backgroundImage, @NonNull IconView playButton,
          @NonNull AsyncCircularImageView avatar, @NonNull BadgeView topBadge,
          @NonNull BadgeView bottomBadge, @NonNull CustomTextView expandedTitle,
          @NonNull CustomTextView expandedContext, @NonNull LinearLayout barLayout,
          @NonNull ImageView leftButton, @NonNull CustomTextView title,
          @NonNull ImageView rightButton, @NonNull View divider,
          @NonNull LinearLayout avatarAndTagLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.backgroundImage = backgroundImage;
    this.playButton = playButton;
    this.avatar = avatar;
    this.topBadge = topBadge;
    this.bottomBadge = bottomBadge;
    this.expandedTitle = expandedTitle;
    this.expandedContext = expandedContext;
    this.barLayout = barLayout;
    this.leftButton = leftButton;
    this.title = title;
    this.rightButton = rightButton;
    this.divider = divider;
    this.avatarAndTagLayout = avatarAndTagLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dynamic_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.play_button;
      IconView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      AsyncCircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.top_badge;
      BadgeView topBadge = ViewBindings.findChildViewById(rootView, id);
      if (topBadge == null) {
        break missingId;
      }

      id = R.id.bottom_badge;
      BadgeView bottomBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomBadge == null) {
        break missingId;
      }

      id = R.id.expanded_title;
      CustomTextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.expanded_context;
      CustomTextView expandedContext = ViewBindings.findChildViewById(rootView, id);
      if (expandedContext == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      LinearLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.avatar_and_tag_layout;
      LinearLayout avatarAndTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarAndTagLayout == null) {
        break missingId;
      }

      return new ComponentDynamicTitleHeaderBinding((AppBarLayout) rootView, appBarLayout,
          collapsingToolbarLayout, backgroundImage, playButton, avatar, topBadge, bottomBadge,
          expandedTitle, expandedContext, barLayout, leftButton, title, rightButton, divider,
          avatarAndTagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
