/*
 * Gives typed access to the views of the overlay_tip_with_button_up layout. Either inflate
 * overload builds that layout and hands its root to bind. bind finds the button, content, pointer
 * and text children by id and returns a binding only when every lookup succeeds; otherwise it
 * throws naming the missing id. The root doubles as tipLayout and must be a LinearLayout.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class OverlayTipWithButtonUpBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull ButtonView tipButton;

  public final @NonNull LinearLayout tipContent;

  /**
   * Refers to the root view itself, so tipLayout and rootView are the same LinearLayout.
   */
  public final @NonNull LinearLayout tipLayout;

  public final @NonNull ImageView tipPointer;

  public final @NonNull CustomTextView tipText;

  public OverlayTipWithButtonUpBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView tipButton, @NonNull LinearLayout tipContent,
      @NonNull LinearLayout tipLayout, @NonNull ImageView tipPointer,
      @NonNull CustomTextView tipText) {
    this.rootView = rootView;
    this.tipButton = tipButton;
    this.tipContent = tipContent;
    this.tipLayout = tipLayout;
    this.tipPointer = tipPointer;
    this.tipText = tipText;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull OverlayTipWithButtonUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull OverlayTipWithButtonUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can produce matching layout params. The root is added by
    // hand below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.overlay_tip_with_button_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull OverlayTipWithButtonUpBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, leaving id set to the id just tried. With
    // tip_pointer absent, id is R.id.tip_pointer when the throw runs.
    missingId: {
      id = R.id.tip_button;
      ButtonView tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.tip_content;
      LinearLayout tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      // The cast runs between lookups, so a non-LinearLayout root throws ClassCastException before
      // tip_pointer and tip_text are checked.
      LinearLayout tipLayout = (LinearLayout) rootView;

      id = R.id.tip_pointer;
      ImageView tipPointer = ViewBindings.findChildViewById(rootView, id);
      if (tipPointer == null) {
        break missingId;
      }

      id = R.id.tip_text;
      CustomTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new OverlayTipWithButtonUpBinding((LinearLayout) rootView, tipButton, tipContent,
          tipLayout, tipPointer, tipText);
    }
    // Converts the numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
