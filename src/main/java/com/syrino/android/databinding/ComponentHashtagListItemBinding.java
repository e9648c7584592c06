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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * Binds component_hashtag_list_item.
 */
public final class ComponentHashtagListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final IconView hashtagIcon;

  @NonNull
  public final CustomTextView hashtagText;

  @NonNull
  public final BadgeView hashtagTrendingBadge;

  @NonNull
  public final IconView hashtagHighlightedIcon;

  @NonNull
  public final IconView hashtagSuggestedIcon;

  @NonNull
  public final View skeleton;

  @NonNull
  public final LinearLayout hashtagListItemContainer;

  @NonNull
  public final View hashtagIconBackground;

  public ComponentHashtagListItemBinding(@NonNull FrameLayout rootView,
          @NonNull LinearLayout containerLayout, @NonNull IconView hashtagIcon,
          @NonNull CustomTextView hashtagText, @NonNull BadgeView hashtagTrendingBadge,
          @NonNull IconView hashtagHighlightedIcon, @NonNull IconView hashtagSuggestedIcon,
          @NonNull View skeleton, @NonNull LinearLayout hashtagListItemContainer,
          @NonNull View hashtagIconBackground) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.hashtagIcon = hashtagIcon;
    this.hashtagText = hashtagText;
    this.hashtagTrendingBadge = hashtagTrendingBadge;
    this.hashtagHighlightedIcon = hashtagHighlightedIcon;
    this.hashtagSuggestedIcon = hashtagSuggestedIcon;
    this.skeleton = skeleton;
    this.hashtagListItemContainer = hashtagListItemContainer;
    this.hashtagIconBackground = hashtagIconBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_hashtag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHashtagListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.hashtag_icon;
      IconView hashtagIcon = ViewBindings.findChildViewById(rootView, id);
      if (hashtagIcon == null) {
        break missingId;
      }

      id = R.id.hashtag_text;
      CustomTextView hashtagText = ViewBindings.findChildViewById(rootView, id);
      if (hashtagText == null) {
        break missingId;
      }

      id = R.id.hashtag_trending_badge;
      BadgeView hashtagTrendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (hashtagTrendingBadge == null) {
        break missingId;
      }

      id = R.id.hashtag_highlighted_icon;
      IconView hashtagHighlightedIcon = ViewBindings.findChildViewById(rootView, id);
      if (hashtagHighlightedIcon == null) {
        break missingId;
      }

      id = R.id.hashtag_suggested_icon;
      IconView hashtagSuggestedIcon = ViewBindings.findChildViewById(rootView, id);
      if (hashtagSuggestedIcon == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.hashtag_list_item_container;
      LinearLayout hashtagListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (hashtagListItemContainer == null) {
        break missingId;
      }

      id = R.id.hashtag_icon_background;
      View hashtagIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (hashtagIconBackground == null) {
        break missingId;
      }

      return new ComponentHashtagListItemBinding((FrameLayout) rootView, containerLayout,
          hashtagIcon, hashtagText, hashtagTrendingBadge, hashtagHighlightedIcon,
          hashtagSuggestedIcon, skeleton, hashtagListItemContainer, hashtagIconBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
