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

/**
 * Binds component_event_list_card.
 */
public final class ComponentEventListCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncRoundedImageView imageView;

  @NonNull
  public final IconView imageIcon;

  @NonNull
  public final IconView repeatingEventIcon;

  @NonNull
  public final BadgeView statusBadge;

  @NonNull
  public final BadgeView spaceBadge;

  @NonNull
  public final IconView moreMenuIcon;

  @NonNull
  public final CustomTextView dateTextview;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final IconView eventTypeIcon;

  @NonNull
  public final CustomTextView eventTypeText;

  public ComponentEventListCardBinding(@NonNull ConstraintLayout rootView,
          @NonNull AsyncRoundedImageView imageView, @NonNull IconView imageIcon,
          @NonNull IconView repeatingEventIcon, @NonNull BadgeView statusBadge,
          @NonNull BadgeView spaceBadge, @NonNull IconView moreMenuIcon,
          @NonNull CustomTextView dateTextview, @NonNull CustomTextView titleTextview,
          @NonNull IconView eventTypeIcon, @NonNull CustomTextView eventTypeText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageIcon = imageIcon;
    this.repeatingEventIcon = repeatingEventIcon;
    this.statusBadge = statusBadge;
    this.spaceBadge = spaceBadge;
    this.moreMenuIcon = moreMenuIcon;
    this.dateTextview = dateTextview;
    this.titleTextview = titleTextview;
    this.eventTypeIcon = eventTypeIcon;
    this.eventTypeText = eventTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_event_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventListCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      AsyncRoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_icon;
      IconView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.repeating_event_icon;
      IconView repeatingEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatingEventIcon == null) {
        break missingId;
      }

      id = R.id.status_badge;
      BadgeView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.space_badge;
      BadgeView spaceBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceBadge == null) {
        break missingId;
      }

      id = R.id.more_menu_icon;
      IconView moreMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuIcon == null) {
        break missingId;
      }

      id = R.id.date_textview;
      CustomTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.event_type_icon;
      IconView eventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIcon == null) {
        break missingId;
      }

      id = R.id.event_type_text;
      CustomTextView eventTypeText = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeText == null) {
        break missingId;
      }

      return new ComponentEventListCardBinding((ConstraintLayout) rootView, imageView, imageIcon,
          repeatingEventIcon, statusBadge, spaceBadge, moreMenuIcon, dateTextview, titleTextview,
          eventTypeIcon, eventTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
