/*
 * Binds the poll search-result layout to typed fields, so callers reach its seven child views
 * without repeated lookups. Both inflate overloads inflate the layout and pass the new root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only when
 * all of them are found. Every field is final and set once by the constructor, and getRoot returns
 * the same ConstraintLayout that bind received.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSearchResultPollBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final ShapeableImageView pollImage;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  public ComponentSearchResultPollBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView attributionAvatar, @NonNull LinearLayout attributionContainer,
      @NonNull CustomTextView body, @NonNull ShapeableImageView pollImage,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.body = body;
    this.pollImage = pollImage;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. Attaching happens
    // separately below, which means attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.component_search_result_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultPollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.attribution_avatar;
      // The generic lookup is cast to AvatarView on assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.attribution_container;
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributionContainer == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.poll_image;
      ShapeableImageView pollImage = ViewBindings.findChildViewById(rootView, id);
      if (pollImage == null) {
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

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ComponentSearchResultPollBinding((ConstraintLayout) rootView, attributionAvatar,
          attributionContainer, body, pollImage, resultTypeBadge, spaceNameBadge, supportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, as a full resource name of the form package:id/body. If
    // body and support_text are both absent, support_text is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
