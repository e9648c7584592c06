/*
 * Holds typed references to the six child views of the member search-result layout: an avatar, a
 * badge, an icon, two text views and an attribution container. inflate builds
 * R.layout.component_search_result_member and passes its root to bind. bind looks each id up in
 * order and constructs the binding only when all six exist and the root is a ConstraintLayout;
 * otherwise it throws.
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

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final IconView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Keeps the given views as they are with no checks; bind is what ensures none is null.
   */
  public ComponentSearchResultMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attributionContainer, @NonNull AvatarView avatar,
      @NonNull CustomTextView body, @NonNull BadgeView resultTypeBadge,
      @NonNull IconView supportIcon, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionContainer = attributionContainer;
    this.avatar = avatar;
    this.body = body;
    this.resultTypeBadge = resultTypeBadge;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind requires. A given
    // parent only shapes the root's layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.component_search_result_member, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.attribution_container;
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributionContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      // If attribution_container was found but avatar is missing, the break leaves id at
      // R.id.avatar, which is the name the thrown message carries.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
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

      // Only runs when all six lookups succeeded; the cast fails with ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ComponentSearchResultMemberBinding((ConstraintLayout) rootView,
          attributionContainer, avatar, body, resultTypeBadge, supportIcon, supportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
