/*
 * Binds the post checklist layout to typed final fields so callers reach its views without
 * repeated lookups. Callers either inflate the layout, which then passes the new root to bind, or
 * hand an already inflated root straight to bind. bind looks up each required child by id, wraps
 * the nested checklist item in its own binding, and throws on the first absent child. The object
 * only holds the references and adds no behaviour.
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
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentPostChecklistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final CustomTextView itemDescription;

  @NonNull
  public final ThumbnailView itemImage;

  @NonNull
  public final CustomTextView itemTitle;

  /**
   * Holds the same ConstraintLayout object as rootView, since bind casts the root once for each
   * field.
   */
  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  public ComponentPostChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentChecklistItemBinding checkboxLayout,
      @NonNull CustomTextView itemDescription, @NonNull ThumbnailView itemImage,
      @NonNull CustomTextView itemTitle, @NonNull ConstraintLayout pollChoiceComponent) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.pollChoiceComponent = pollChoiceComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent still supplies layout params
    // while bind receives the layout root rather than the parent; passing true with a null parent
    // makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.component_post_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostChecklistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      // Lookups run in a fixed order, so when several views are missing the error names only the
      // first one reached, here the checkbox layout.
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // The included item is bound through its own binding class, which can throw for its own
      // missing views before the remaining ids here are checked.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.item_description;
      CustomTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      ThumbnailView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      CustomTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root fails with
      // ClassCastException, not the missing-view error.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      return new ComponentPostChecklistBinding((ConstraintLayout) rootView, binding_checkboxLayout,
          itemDescription, itemImage, itemTitle, pollChoiceComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
