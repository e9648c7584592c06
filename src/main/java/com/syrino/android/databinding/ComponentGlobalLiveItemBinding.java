package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binds component_global_live_item.
 */
public final class ComponentGlobalLiveItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout collapsedLayout;

  @NonNull
  public final CustomTextView collapsedLiveTitle;

  @NonNull
  public final IconWithTextView collapsedLivePresence;

  @NonNull
  public final StackedAvatarView collapsedStackedAvatar;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final BadgeView expandedLiveIndicator;

  @NonNull
  public final CustomTextView expandedLiveTitle;

  @NonNull
  public final AvatarView expandedLiveCreatorAvatar;

  @NonNull
  public final CustomTextView expandedLiveCreatorName;

  @NonNull
  public final IconWithTextView expandedLivePresence;

  public ComponentGlobalLiveItemBinding(@NonNull FrameLayout rootView,
          @NonNull LinearLayout collapsedLayout, @NonNull CustomTextView collapsedLiveTitle,
          @NonNull IconWithTextView collapsedLivePresence,
          @NonNull StackedAvatarView collapsedStackedAvatar, @NonNull LinearLayout expandedLayout,
          @NonNull BadgeView expandedLiveIndicator, @NonNull CustomTextView expandedLiveTitle,
          @NonNull AvatarView expandedLiveCreatorAvatar,
          @NonNull CustomTextView expandedLiveCreatorName,
          @NonNull IconWithTextView expandedLivePresence) {
    this.rootView = rootView;
    this.collapsedLayout = collapsedLayout;
    this.collapsedLiveTitle = collapsedLiveTitle;
    this.collapsedLivePresence = collapsedLivePresence;
    this.collapsedStackedAvatar = collapsedStackedAvatar;
    this.expandedLayout = expandedLayout;
    this.expandedLiveIndicator = expandedLiveIndicator;
    this.expandedLiveTitle = expandedLiveTitle;
    this.expandedLiveCreatorAvatar = expandedLiveCreatorAvatar;
    this.expandedLiveCreatorName = expandedLiveCreatorName;
    this.expandedLivePresence = expandedLivePresence;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_global_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collapsed_layout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.collapsed_live_title;
      CustomTextView collapsedLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLiveTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_live_presence;
      IconWithTextView collapsedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLivePresence == null) {
        break missingId;
      }

      id = R.id.collapsed_stacked_avatar;
      StackedAvatarView collapsedStackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (collapsedStackedAvatar == null) {
        break missingId;
      }

      id = R.id.expanded_layout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.expanded_live_indicator;
      BadgeView expandedLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveIndicator == null) {
        break missingId;
      }

      id = R.id.expanded_live_title;
      CustomTextView expandedLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveTitle == null) {
        break missingId;
      }

      id = R.id.expanded_live_creator_avatar;
      AvatarView expandedLiveCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.expanded_live_creator_name;
      CustomTextView expandedLiveCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveCreatorName == null) {
        break missingId;
      }

      id = R.id.expanded_live_presence;
      IconWithTextView expandedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (expandedLivePresence == null) {
        break missingId;
      }

      return new ComponentGlobalLiveItemBinding((FrameLayout) rootView, collapsedLayout,
          collapsedLiveTitle, collapsedLivePresence, collapsedStackedAvatar, expandedLayout,
          expandedLiveIndicator, expandedLiveTitle, expandedLiveCreatorAvatar,
          expandedLiveCreatorName, expandedLivePresence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
