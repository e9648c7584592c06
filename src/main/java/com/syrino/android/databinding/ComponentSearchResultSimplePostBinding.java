/*
 * Binds the simple-post search-result layout to nine typed child fields under a ConstraintLayout
 * root: attribution, description, image, play and question icons, two badges and support text.
 * Either inflate overload inflates the layout, optionally adds it to a parent, and passes the root
 * to bind. bind looks up each child by id in alphabetical order of the ids and builds the binding
 * only when every lookup succeeds. Otherwise it throws, naming the first id that failed. The
 * binding holds final references, and getRoot returns the root that bind was given.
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
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultSimplePostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final ShapeableImageView postImage;

  @NonNull
  public final IconView postQuestionIcon;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Several parameters share a type (two IconViews, two BadgeViews, two CustomTextViews), so
   * swapped arguments still compile. bind passes them in field declaration order, and direct
   * callers must do the same.
   */
  public ComponentSearchResultSimplePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView attributionAvatar, @NonNull LinearLayout attributionContainer,
      @NonNull CustomTextView description, @NonNull IconView playButton,
      @NonNull ShapeableImageView postImage, @NonNull IconView postQuestionIcon,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.description = description;
    this.playButton = playButton;
    this.postImage = postImage;
    this.postQuestionIcon = postQuestionIcon;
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
  public static ComponentSearchResultSimplePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Adding the root
    // happens separately, so the same path serves both attach modes.
    View root = inflater.inflate(R.layout.component_search_result_simple_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.attribution_avatar;
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.attribution_container;
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributionContainer == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.play_button;
      // A view with id play_button that is not an IconView fails the assignment cast with
      // ClassCastException rather than taking the missing-view break.
      IconView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.post_image;
      ShapeableImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_question_icon;
      IconView postQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (postQuestionIcon == null) {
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

      // Runs only after all nine lookups succeed; the root itself must be a ConstraintLayout or
      // this cast throws.
      return new ComponentSearchResultSimplePostBinding((ConstraintLayout) rootView,
          attributionAvatar, attributionContainer, description, playButton, postImage,
          postQuestionIcon, resultTypeBadge, spaceNameBadge, supportText);
    }
    // Resolves the failing id to its resource name. If post_image and support_text are both
    // absent, checking stops at post_image and support_text is never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
