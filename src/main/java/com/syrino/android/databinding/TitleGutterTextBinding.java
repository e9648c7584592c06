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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binds title_gutter_text.
 */
public final class TitleGutterTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView avatarIcon;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final PulsatorLayout textPulse;

  public TitleGutterTextBinding(@NonNull FrameLayout rootView, @NonNull IconView avatarIcon,
          @NonNull CustomTextView titleText, @NonNull PulsatorLayout textPulse) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.titleText = titleText;
    this.textPulse = textPulse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_gutter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_icon;
      IconView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_pulse;
      PulsatorLayout textPulse = ViewBindings.findChildViewById(rootView, id);
      if (textPulse == null) {
        break missingId;
      }

      return new TitleGutterTextBinding((FrameLayout) rootView, avatarIcon, titleText, textPulse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
