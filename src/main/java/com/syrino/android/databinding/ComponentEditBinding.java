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

/**
 * Binds component_edit.
 */
public final class ComponentEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout floatLayout;

  @NonNull
  public final CustomTextView fieldTitle;

  @NonNull
  public final CustomTextView fieldHint;

  @NonNull
  public final CustomEditText fieldInput;

  @NonNull
  public final ImageView fieldIconRight;

  @NonNull
  public final CustomTextView fieldLeftMessage;

  @NonNull
  public final CustomTextView fieldRightMessage;

  @NonNull
  public final CustomTextView fieldInputLimit;

  public ComponentEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout floatLayout,
          @NonNull CustomTextView fieldTitle, @NonNull CustomTextView fieldHint,
          @NonNull CustomEditText fieldInput, @NonNull ImageView fieldIconRight,
          @NonNull CustomTextView fieldLeftMessage, @NonNull CustomTextView fieldRightMessage,
          @NonNull CustomTextView fieldInputLimit) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
    this.fieldTitle = fieldTitle;
    this.fieldHint = fieldHint;
    this.fieldInput = fieldInput;
    this.fieldIconRight = fieldIconRight;
    this.fieldLeftMessage = fieldLeftMessage;
    this.fieldRightMessage = fieldRightMessage;
    this.fieldInputLimit = fieldInputLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.float_layout;
      LinearLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.field_title;
      CustomTextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.field_hint;
      CustomTextView fieldHint = ViewBindings.findChildViewById(rootView, id);
      if (fieldHint == null) {
        break missingId;
      }

      id = R.id.field_input;
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.field_icon_right;
      ImageView fieldIconRight = ViewBindings.findChildViewById(rootView, id);
      if (fieldIconRight == null) {
        break missingId;
      }

      id = R.id.field_left_message;
      CustomTextView fieldLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (fieldLeftMessage == null) {
        break missingId;
      }

      id = R.id.field_right_message;
      CustomTextView fieldRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (fieldRightMessage == null) {
        break missingId;
      }

      id = R.id.field_input_limit;
      CustomTextView fieldInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (fieldInputLimit == null) {
        break missingId;
      }

      return new ComponentEditBinding((LinearLayout) rootView, floatLayout, fieldTitle, fieldHint,
          fieldInput, fieldIconRight, fieldLeftMessage, fieldRightMessage, fieldInputLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
