/*
 * Gives typed access to the views inflated from R.layout.profile_prompt_view_large_complete,
 * including two included layouts. Either inflate overload builds that layout and passes its root
 * to bind. bind looks up six required children by id in order. For two of them it wraps the found
 * view in its own binding class, LoadingButtonLayoutBinding or ComponentAvatarBarBinding. Any
 * missing view ends in an exception naming its id; otherwise the root, cast to LinearLayout, and
 * all children go into the binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class ZenmeBexViewLargeCompleteBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  /**
   * Holds the binding built from the view under builder_complete_image_view, not the view itself.
   */
  public final @NonNull LoadingButtonLayoutBinding builderCompleteImageView;

  public final @NonNull CustomTextView builderCompletePrimaryTextView;

  public final @NonNull CustomTextView builderCompleteSecondaryTextView;

  public final @NonNull CustomTextView nextButton;

  public final @NonNull ButtonView primaryButton;

  public final @NonNull CustomTextView secondaryButton;

  /**
   * Binding built from the view under suggested_members; callers reach that included layout's
   * views through this object.
   */
  public final @NonNull ComponentAvatarBarBinding suggestedMembers;

  public ZenmeBexViewLargeCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButtonLayoutBinding builderCompleteImageView,
      @NonNull CustomTextView builderCompletePrimaryTextView,
      @NonNull CustomTextView builderCompleteSecondaryTextView,
      @NonNull CustomTextView nextButton, @NonNull ButtonView primaryButton,
      @NonNull CustomTextView secondaryButton,
      @NonNull ComponentAvatarBarBinding suggestedMembers) {
    this.rootView = rootView;
    this.builderCompleteImageView = builderCompleteImageView;
    this.builderCompletePrimaryTextView = builderCompletePrimaryTextView;
    this.builderCompleteSecondaryTextView = builderCompleteSecondaryTextView;
    this.nextButton = nextButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.suggestedMembers = suggestedMembers;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ZenmeBexViewLargeCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ZenmeBexViewLargeCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater make layout params for the root, while attachment is done below.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_prompt_view_large_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ZenmeBexViewLargeCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id left at the failed id. For example, a missing
    // next_button reports R.id.next_button, and none of the later ids are checked.
    missingId: {
      id = R.id.builder_complete_image_view;
      // Looked up as a plain View because this id marks an included layout; its typed binding is
      // made on the next line.
      View builderCompleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompleteImageView == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything LoadingButtonLayoutBinding.bind throws
      // leaves this method before the text views and buttons are checked.
      LoadingButtonLayoutBinding builderCompleteImageViewBinding = LoadingButtonLayoutBinding.bind(builderCompleteImageView);

      id = R.id.builder_complete_primary_text_view;
      CustomTextView builderCompletePrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompletePrimaryTextView == null) {
        break missingId;
      }

      id = R.id.builder_complete_secondary_text_view;
      CustomTextView builderCompleteSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompleteSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      CustomTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      // Only primary_button is a ButtonView here; next_button and secondary_button are cast to
      // CustomTextView, and a view of the wrong class throws ClassCastException.
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      CustomTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.suggested_members;
      View suggestedMembers = ViewBindings.findChildViewById(rootView, id);
      if (suggestedMembers == null) {
        break missingId;
      }
      // The nested bind runs last, after every other lookup has succeeded.
      ComponentAvatarBarBinding suggestedMembersBinding = ComponentAvatarBarBinding.bind(suggestedMembers);

      // The root is cast only at this point, so a non-LinearLayout root throws ClassCastException
      // after all children are found.
      return new ZenmeBexViewLargeCompleteBinding((LinearLayout) rootView,
          builderCompleteImageViewBinding, builderCompletePrimaryTextView,
          builderCompleteSecondaryTextView, nextButton, primaryButton, secondaryButton,
          suggestedMembersBinding);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
