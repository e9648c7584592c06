/*
 * Gives typed access to the views inflated from R.layout.profile_prompt_view_large_incomplete.
 * Either inflate overload builds that layout and hands its root to bind. bind looks up seven
 * required children by id in a fixed order: two text views, two image views, a FrameLayout and two
 * buttons. It constructs the binding only if every lookup succeeds, and otherwise throws naming
 * the first missing id. The root must be a LinearLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class ZenmeBexViewLargeIncompleteBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull CustomTextView builderSecondaryTextview;

  public final @NonNull CustomTextView builderTextview;

  public final @NonNull ImageView iconImageview;

  /**
   * Separate ImageView from iconImageview, found under its own id; both must be present.
   */
  public final @NonNull ImageView iconImageviewBorder;

  public final @NonNull FrameLayout imageviewLayout;

  /**
   * A CustomTextView here, while secondaryButton is a ButtonView. This is the reverse of
   * ZenmeBexViewLargeCompleteBinding, so each class casts only to its own layout's types.
   */
  public final @NonNull CustomTextView primaryButton;

  public final @NonNull ButtonView secondaryButton;

  public ZenmeBexViewLargeIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView builderSecondaryTextview, @NonNull CustomTextView builderTextview,
      @NonNull ImageView iconImageview, @NonNull ImageView iconImageviewBorder,
      @NonNull FrameLayout imageviewLayout, @NonNull CustomTextView primaryButton,
      @NonNull ButtonView secondaryButton) {
    this.rootView = rootView;
    this.builderSecondaryTextview = builderSecondaryTextview;
    this.builderTextview = builderTextview;
    this.iconImageview = iconImageview;
    this.iconImageviewBorder = iconImageviewBorder;
    this.imageviewLayout = imageviewLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ZenmeBexViewLargeIncompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ZenmeBexViewLargeIncompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_prompt_view_large_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ZenmeBexViewLargeIncompleteBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks to the throw after this block while id keeps the failed id. For
    // example, with icon_imageview_border missing, the message names it even if imageview_layout
    // is also absent.
    missingId: {
      id = R.id.builder_secondary_textview;
      CustomTextView builderSecondaryTextview = ViewBindings.findChildViewById(rootView, id);
      if (builderSecondaryTextview == null) {
        break missingId;
      }

      id = R.id.builder_textview;
      CustomTextView builderTextview = ViewBindings.findChildViewById(rootView, id);
      if (builderTextview == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      // The assignment casts to ImageView, so a view of an unrelated class under this id throws
      // ClassCastException instead of breaking out.
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      id = R.id.icon_imageview_border;
      ImageView iconImageviewBorder = ViewBindings.findChildViewById(rootView, id);
      if (iconImageviewBorder == null) {
        break missingId;
      }

      id = R.id.imageview_layout;
      FrameLayout imageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      CustomTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      // A view under secondary_button that is not a ButtonView fails this assignment with
      // ClassCastException.
      ButtonView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a non-LinearLayout root throws
      // ClassCastException only once the children are found.
      return new ZenmeBexViewLargeIncompleteBinding((LinearLayout) rootView,
          builderSecondaryTextview, builderTextview, iconImageview, iconImageviewBorder,
          imageviewLayout, primaryButton, secondaryButton);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
