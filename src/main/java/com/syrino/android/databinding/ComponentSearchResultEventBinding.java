/*
 * Gives typed access to the thirteen child views of the event search-result layout, among them two
 * frame wrappers, a badge container with several badges, a thumbnail and a DordaDorView. inflate
 * creates R.layout.component_search_result_event and passes the root to bind, which resolves every
 * id in turn and builds the binding only when all are present. The first absent id ends the search
 * and is named in a NullPointerException, so a partly bound object is never returned.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DordaDorView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final FrameLayout dateWrapperLayout;

  @NonNull
  public final DordaDorView eventDordaDor;

  @NonNull
  public final AsyncRoundedImageView eventThumbnail;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final BadgeView liveBadge;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final IconView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  @NonNull
  public final FrameLayout thumbnailWrapperLayout;

  /**
   * Assigns each argument to its field as given; the checks that make the NonNull annotations hold
   * live in bind.
   */
  public ComponentSearchResultEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attributionContainer, @NonNull LinearLayout badgeContainer,
      @NonNull CustomTextView body, @NonNull FrameLayout dateWrapperLayout,
      @NonNull DordaDorView eventDordaDor, @NonNull AsyncRoundedImageView eventThumbnail,
      @NonNull CustomTextView header, @NonNull BadgeView liveBadge,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull IconView supportIcon, @NonNull CustomTextView supportText,
      @NonNull FrameLayout thumbnailWrapperLayout) {
    this.rootView = rootView;
    this.attributionContainer = attributionContainer;
    this.badgeContainer = badgeContainer;
    this.body = body;
    this.dateWrapperLayout = dateWrapperLayout;
    this.eventDordaDor = eventDordaDor;
    this.eventThumbnail = eventThumbnail;
    this.header = header;
    this.liveBadge = liveBadge;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
    this.thumbnailWrapperLayout = thumbnailWrapperLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because the inflater returns the parent rather than the
    // layout root when attachToRoot is true; a non-null parent still provides the root's layout
    // params.
    View root = inflater.inflate(R.layout.component_search_result_event, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultEventBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.attribution_container;
      // Each lookup searches the views under rootView, not rootView itself, and its result is cast
      // to the declared type, so a wrong class under the id surfaces as ClassCastException rather
      // than null.
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributionContainer == null) {
        break missingId;
      }

      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date_wrapper_layout;
      FrameLayout dateWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateWrapperLayout == null) {
        break missingId;
      }

      // The view stored as eventDordaDor is looked up under event_date_tile, so if it is absent
      // the error names event_date_tile; renaming either the field or the layout id must keep this
      // pairing.
      id = R.id.event_date_tile;
      DordaDorView eventDordaDor = ViewBindings.findChildViewById(rootView, id);
      if (eventDordaDor == null) {
        break missingId;
      }

      id = R.id.event_thumbnail;
      AsyncRoundedImageView eventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (eventThumbnail == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.live_badge;
      BadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_name_badge;
      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameBadge == null) {
        break missingId;
      }

      id = R.id.support_icon;
      IconView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.thumbnail_wrapper_layout;
      FrameLayout thumbnailWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailWrapperLayout == null) {
        // This is the last of thirteen checks; any earlier absent view would already have left the
        // block with its own id.
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all children were found, and fails
      // with ClassCastException for any other root type.
      return new ComponentSearchResultEventBinding((ConstraintLayout) rootView,
          attributionContainer, badgeContainer, body, dateWrapperLayout, eventDordaDor,
          eventThumbnail, header, liveBadge, resultTypeBadge, spaceNameBadge, supportIcon,
          supportText, thumbnailWrapperLayout);
    }
    // getResourceName gives the id's package:type/entry form, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
