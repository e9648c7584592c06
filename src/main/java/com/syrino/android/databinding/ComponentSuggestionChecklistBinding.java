/*
 * Binds the component_suggestion_checklist layout, whose ConstraintLayout root holds an included
 * checklist item, an AvatarView and a title text. bind finds each child by id. The included item
 * is passed through ComponentChecklistItemBinding.bind, so callers reach its inner views through a
 * nested binding. The root is exposed both as rootView and as pollChoiceComponent.
 */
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSuggestionChecklistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. Its own root is the view found under checkbox_layout.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  @NonNull
  public final AvatarView spaceImage;

  @NonNull
  public final CustomTextView suggestionTitle;

  public ComponentSuggestionChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentChecklistItemBinding checkboxLayout,
      @NonNull ConstraintLayout pollChoiceComponent, @NonNull AvatarView spaceImage,
      @NonNull CustomTextView suggestionTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.pollChoiceComponent = pollChoiceComponent;
    this.spaceImage = spaceImage;
    this.suggestionTitle = suggestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_suggestion_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      // Looked up as a plain View because it is only handed on to the nested bind below.
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate from there and are not reported through this
      // method's missing-id message.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      // The root itself, cast rather than searched for. A root of another type throws
      // ClassCastException before space_image is checked.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      id = R.id.space_image;
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      // Last check. If the avatar is present but the title is absent, the exception names
      // suggestion_title.
      id = R.id.suggestion_title;
      CustomTextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      return new ComponentSuggestionChecklistBinding((ConstraintLayout) rootView,
          binding_checkboxLayout, pollChoiceComponent, spaceImage, suggestionTitle);
    }
    // Only the three lookups in this method can reach here, so the reported name is one of
    // checkbox_layout, space_image or suggestion_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
