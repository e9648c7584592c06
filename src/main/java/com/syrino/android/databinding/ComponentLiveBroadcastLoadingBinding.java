/*
 * Binds the live broadcast loading layout, a LinearLayout holding a message text and a progress
 * circle. The inflate overloads create the tree from the layout resource and pass its root to
 * bind. bind checks for the two children and throws an error naming the first one missing. The
 * root is exposed twice, as rootView and as liveBroadcastLoadingComponent, because the loading
 * component is the root itself rather than a child.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentLiveBroadcastLoadingBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Same object as rootView; set from the cast root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout liveBroadcastLoadingComponent;

  @NonNull
  public final CustomTextView messageText;

  @NonNull
  public final ProgressBar progressCircle;

  public ComponentLiveBroadcastLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liveBroadcastLoadingComponent, @NonNull CustomTextView messageText,
      @NonNull ProgressBar progressCircle) {
    this.rootView = rootView;
    this.liveBroadcastLoadingComponent = liveBroadcastLoadingComponent;
    this.messageText = messageText;
    this.progressCircle = progressCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root stays detached and takes no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_live_broadcast_loading, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding bind(@NonNull View rootView) {
    // The root view itself is the loading component.
    LinearLayout liveBroadcastLoadingComponent = (LinearLayout) rootView;

    int id;
    // On a missing child, id keeps that child's id; if message_text is absent, progress_circle is
    // never checked.
    missingId: {
      id = R.id.message_text;
      CustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      ProgressBar progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      // Both arguments for the root and the loading component refer to the same view.
      return new ComponentLiveBroadcastLoadingBinding((LinearLayout) rootView,
          liveBroadcastLoadingComponent, messageText, progressCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
