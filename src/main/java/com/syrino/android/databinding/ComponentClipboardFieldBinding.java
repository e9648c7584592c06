package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_clipboard_field.
 */
public final class ComponentClipboardFieldBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView textToCopy;

  @NonNull
  public final View gradientEffectView;

  @NonNull
  public final ButtonView clipboardButton;

  public ComponentClipboardFieldBinding(@NonNull FrameLayout rootView,
          @NonNull CustomTextView textToCopy, @NonNull View gradientEffectView,
          @NonNull ButtonView clipboardButton) {
    this.rootView = rootView;
    this.textToCopy = textToCopy;
    this.gradientEffectView = gradientEffectView;
    this.clipboardButton = clipboardButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentClipboardFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentClipboardFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_clipboard_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentClipboardFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_to_copy;
      CustomTextView textToCopy = ViewBindings.findChildViewById(rootView, id);
      if (textToCopy == null) {
        break missingId;
      }

      id = R.id.gradient_effect_view;
      View gradientEffectView = ViewBindings.findChildViewById(rootView, id);
      if (gradientEffectView == null) {
        break missingId;
      }

      id = R.id.clipboard_button;
      ButtonView clipboardButton = ViewBindings.findChildViewById(rootView, id);
      if (clipboardButton == null) {
        break missingId;
      }

      return new ComponentClipboardFieldBinding((FrameLayout) rootView, textToCopy,
          gradientEffectView, clipboardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
