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
import com.syrino.android.features.media.views.FileView;

/**
 * Binds component_chat_file.
 */
public final class ComponentChatFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FileView filePrompt;

  public ComponentChatFileBinding(@NonNull FrameLayout rootView, @NonNull FileView filePrompt) {
    this.rootView = rootView;
    this.filePrompt = filePrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.file_prompt;
      FileView filePrompt = ViewBindings.findChildViewById(rootView, id);
      if (filePrompt == null) {
        break missingId;
      }

      return new ComponentChatFileBinding((FrameLayout) rootView, filePrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
