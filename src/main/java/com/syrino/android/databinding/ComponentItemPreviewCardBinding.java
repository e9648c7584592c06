package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IndicatorView;

/**
 * Binds component_item_preview_card.
 */
public final class ComponentItemPreviewCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final AsyncRoundedImageView itemImageview;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final CustomTextView infoTextview;

  @NonNull
  public final IndicatorView indicatorBadge;

  @NonNull
  public final IconView sidebarImageview;

  @NonNull
  public final BadgeView infoBadge;

  @NonNull
  public final BadgeView membershipTag;

  public ComponentItemPreviewCardBinding(@NonNull ConstraintLayout rootView,
          @NonNull ComponentChecklistItemBinding checkboxLayout,
          @NonNull AsyncRoundedImageView itemImageview, @NonNull CustomTextView titleTextview,
          @NonNull CustomTextView contentTextview, @NonNull CustomTextView infoTextview,
          @NonNull IndicatorView indicatorBadge, @NonNull IconView sidebarImageview,
          @NonNull BadgeView infoBadge, @NonNull BadgeView membershipTag) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.itemImageview = itemImageview;
    this.titleTextview = titleTextview;
    this.contentTextview = contentTextview;
    this.infoTextview = infoTextview;
    this.indicatorBadge = indicatorBadge;
    this.sidebarImageview = sidebarImageview;
    this.infoBadge = infoBadge;
    this.membershipTag = membershipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_item_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.item_imageview;
      AsyncRoundedImageView itemImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.info_textview;
      CustomTextView infoTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      IndicatorView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      id = R.id.sidebar_imageview;
      IconView sidebarImageview = ViewBindings.findChildViewById(rootView, id);
      if (sidebarImageview == null) {
        break missingId;
      }

      id = R.id.info_badge;
      BadgeView infoBadge = ViewBindings.findChildViewById(rootView, id);
      if (infoBadge == null) {
        break missingId;
      }

      id = R.id.membership_tag;
      BadgeView membershipTag = ViewBindings.findChildViewById(rootView, id);
      if (membershipTag == null) {
        break missingId;
      }

      return new ComponentItemPreviewCardBinding((ConstraintLayout) rootView,
          binding_checkboxLayout, itemImageview, titleTextview, contentTextview, infoTextview,
          indicatorBadge, sidebarImageview, infoBadge, membershipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
