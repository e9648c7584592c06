package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeWithCountView;

/**
 * Binds component_badge_with_count.
 */
public final class ComponentBadgeWithCountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BadgeWithCountView badgeWithCount;

  public ComponentBadgeWithCountBinding(@NonNull FrameLayout rootView,
          @NonNull BadgeWithCountView badgeWithCount) {
    this.rootView = rootView;
    this.badgeWithCount = badgeWithCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBadgeWithCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBadgeWithCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_badge_with_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBadgeWithCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_with_count;
      BadgeWithCountView badgeWithCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeWithCount == null) {
        break missingId;
      }

      return new ComponentBadgeWithCountBinding((FrameLayout) rootView, badgeWithCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
