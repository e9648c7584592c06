/*
 * Gives typed access to the selectable_category_item layout, whose five required children are an
 * edit field, a description text, a remaining character count text and a pair of select and
 * unselect images. inflate creates the tree and hands the root to bind. bind finds the five views
 * in a fixed order and builds the binding only if all exist. The first missing one ends the search
 * and is named in the thrown exception.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

/// A view binding for an inflated selectable_category_item.xml layout file
public final class SelectableCategoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomEditText customEdittext;

  @NonNull
  public final CustomTextView descriptionTextview;

  @NonNull
  public final CustomTextView remainingCharCountTextview;

  @NonNull
  public final ImageView selectImageview;

  @NonNull
  public final ImageView unselectImageview;

  /**
   * Assigns the views as given; the non-null contract is kept by bind, not checked here.
   */
  public SelectableCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText customEdittext, @NonNull CustomTextView descriptionTextview,
      @NonNull CustomTextView remainingCharCountTextview, @NonNull ImageView selectImageview,
      @NonNull ImageView unselectImageview) {
    this.rootView = rootView;
    this.customEdittext = customEdittext;
    this.descriptionTextview = descriptionTextview;
    this.remainingCharCountTextview = remainingCharCountTextview;
    this.selectImageview = selectImageview;
    this.unselectImageview = unselectImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached, so the returned root is the item
    // itself; it is added to parent only on request.
    View root = inflater.inflate(R.layout.selectable_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so on a break id still holds the id that failed.
    missingId: {
      id = R.id.custom_edittext;
      CustomEditText customEdittext = ViewBindings.findChildViewById(rootView, id);
      if (customEdittext == null) {
        break missingId;
      }

      id = R.id.description_textview;
      CustomTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // The count text is looked up after the edit field and description, so when several views
      // are missing, an earlier one is the one reported.
      id = R.id.remaining_char_count_textview;
      CustomTextView remainingCharCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (remainingCharCountTextview == null) {
        break missingId;
      }

      id = R.id.select_imageview;
      ImageView selectImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectImageview == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor below means all five children were found.
      id = R.id.unselect_imageview;
      ImageView unselectImageview = ViewBindings.findChildViewById(rootView, id);
      if (unselectImageview == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type fails here even when all children
      // exist.
      return new SelectableCategoryItemBinding((LinearLayout) rootView, customEdittext,
          descriptionTextview, remainingCharCountTextview, selectImageview, unselectImageview);
    }
    // For example, if only the unselect image is missing, the message ends in
    // "id/unselect_imageview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
