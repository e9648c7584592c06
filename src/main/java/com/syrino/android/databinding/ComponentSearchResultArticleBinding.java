/*
 * Keeps direct, typed references to the child views of the article search-result layout so callers
 * can fill them without repeated lookups. Both inflate overloads build
 * R.layout.component_search_result_article and pass its root to bind. bind looks up each of nine
 * child views by id and hands them, with the root, to the constructor. An instance exists only
 * when every lookup succeeds and the root is a ConstraintLayout; otherwise bind throws before any
 * object is built, and all fields are final and set once.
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

public final class ComponentSearchResultArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleImage;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Stores its arguments without any check; bind is the path that verifies every view before
   * calling here.
   */
  public ComponentSearchResultArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleImage, @NonNull AvatarView attributionAvatar,
      @NonNull LinearLayout attributionContainer, @NonNull CustomTextView body,
      @NonNull CustomTextView description, @NonNull IconView playButton,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.body = body;
    this.description = description;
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
  public static ComponentSearchResultArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // the parent instead of the layout root, and bind needs the root. The parent, when given,
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.component_search_result_article, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, as addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultArticleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.article_image;
      // findChildViewById searches the views below rootView, and its generic result is assigned to
      // the declared type, so a view with this id but another class fails with ClassCastException
      // instead of yielding null.
      ShapeableImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        // Lookups stop at the first absent view: if article_image exists but attribution_avatar
        // does not, id is left at R.id.attribution_avatar and that name is reported.
        break missingId;
      }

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

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // Reached only after all nine lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ComponentSearchResultArticleBinding((ConstraintLayout) rootView, articleImage,
          attributionAvatar, attributionContainer, body, description, playButton, resultTypeBadge,
          spaceNameBadge, supportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
