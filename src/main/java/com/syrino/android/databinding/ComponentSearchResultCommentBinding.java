/*
 * Wraps the comment search-result layout in an object whose final fields point at its ten named
 * child views, including two avatar views and a frame used as a media container. inflate builds
 * R.layout.component_search_result_comment and hands the root to bind. bind resolves each id in a
 * fixed order and either calls the constructor with all of them or throws, naming the first one
 * not found. getRoot gives back the same ConstraintLayout that bind received.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final ShapeableImageView commentImage;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final AvatarView largeAttributionAvatar;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * No validation happens here; callers that build an instance directly must supply non-null views
   * themselves, while bind guarantees it.
   */
  public ComponentSearchResultCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView attributionAvatar, @NonNull LinearLayout attributionContainer,
      @NonNull ShapeableImageView commentImage, @NonNull CustomTextView description,
      @NonNull AvatarView largeAttributionAvatar, @NonNull FrameLayout mediaContainer,
      @NonNull IconView playButton, @NonNull BadgeView resultTypeBadge,
      @NonNull BadgeView spaceNameBadge, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.commentImage = commentImage;
    this.description = description;
    this.largeAttributionAvatar = largeAttributionAvatar;
    this.mediaContainer = mediaContainer;
    this.playButton = playButton;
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
  public static ComponentSearchResultCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: the root gets no layout params from a parent and is not
    // added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to compute layout params. Attaching is left to the addView below
    // because inflating with attachToRoot true would return the parent, not this layout's root.
    View root = inflater.inflate(R.layout.component_search_result_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.attribution_avatar;
      // The lookup searches beneath rootView and casts the match to AvatarView, so a view of
      // another class under this id throws ClassCastException at this assignment.
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.attribution_container;
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributionContainer == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ShapeableImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.large_attribution_avatar;
      AvatarView largeAttributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (largeAttributionAvatar == null) {
        // If attribution_avatar through description are present and large_attribution_avatar is
        // missing, the block is left here with id equal to R.id.large_attribution_avatar, and
        // later ids are never checked.
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.play_button;
      IconView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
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

      // Only reached once all ten views were found; the root must itself be a ConstraintLayout or
      // this cast fails.
      return new ComponentSearchResultCommentBinding((ConstraintLayout) rootView, attributionAvatar,
          attributionContainer, commentImage, description, largeAttributionAvatar, mediaContainer,
          playButton, resultTypeBadge, spaceNameBadge, supportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException at bind time, so no binding with a null field
    // can be handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
