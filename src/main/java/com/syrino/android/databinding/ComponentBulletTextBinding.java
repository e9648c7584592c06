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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * Binds component_bullet_text.
 */
public final class ComponentBulletTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView iconBullet;

  @NonNull
  public final CustomTextView textBullet;

  @NonNull
  public final CustomTextView text;

  public ComponentBulletTextBinding(@NonNull LinearLayout rootView, @NonNull IconView iconBullet,
          @NonNull CustomTextView textBullet, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.iconBullet = iconBullet;
    this.textBullet = textBullet;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_bullet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBulletTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_bullet;
      IconView iconBullet = ViewBindings.findChildViewById(rootView, id);
      if (iconBullet == null) {
        break missingId;
      }

      id = R.id.text_bullet;
      CustomTextView textBullet = ViewBindings.findChildViewById(rootView, id);
      if (textBullet == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ComponentBulletTextBinding((LinearLayout) rootView, iconBullet, textBullet, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
