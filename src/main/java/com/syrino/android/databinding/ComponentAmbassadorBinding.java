/*
 * Binds the ambassador layout, whose LinearLayout root is exposed both as rootView and as
 * ambassadorLayout, together with an image and text view, a nested LinearLayout with its own text
 * view, and a ProgressBar. inflate creates the layout and delegates to bind; bind can also wrap a
 * view inflated elsewhere. bind resolves the five child IDs in order and builds the binding only
 * when all exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first one it fails to find.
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
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAmbassadorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncImageView ambassadorInviteImageView;

  @NonNull
  public final CustomTextView ambassadorInviteTextView;

  /**
   * Not a child view: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout ambassadorLayout;

  @NonNull
  public final LinearLayout inviteAmbassadorLayout;

  @NonNull
  public final CustomTextView inviteAmbassadorTextView;

  @NonNull
  public final ProgressBar progressBar;

  public ComponentAmbassadorBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView ambassadorInviteImageView,
      @NonNull CustomTextView ambassadorInviteTextView, @NonNull LinearLayout ambassadorLayout,
      @NonNull LinearLayout inviteAmbassadorLayout,
      @NonNull CustomTextView inviteAmbassadorTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ambassadorInviteImageView = ambassadorInviteImageView;
    this.ambassadorInviteTextView = ambassadorInviteTextView;
    this.ambassadorLayout = ambassadorLayout;
    this.inviteAmbassadorLayout = inviteAmbassadorLayout;
    this.inviteAmbassadorTextView = inviteAmbassadorTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAmbassadorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAmbassadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only during inflation, never to attach. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.component_ambassador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAmbassadorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the fall-through to the throw can report which view was
    // missing.
    missingId: {
      id = R.id.ambassador_invite_image_view;
      AsyncImageView ambassadorInviteImageView = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorInviteImageView == null) {
        break missingId;
      }

      id = R.id.ambassador_invite_text_view;
      CustomTextView ambassadorInviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorInviteTextView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a LinearLayout passes the first
      // two lookups and then fails here with ClassCastException, not the missing-ID exception. No
      // lookup is made for this field because findChildViewById searches below the root.
      LinearLayout ambassadorLayout = (LinearLayout) rootView;

      id = R.id.invite_ambassador_layout;
      LinearLayout inviteAmbassadorLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteAmbassadorLayout == null) {
        break missingId;
      }

      id = R.id.invite_ambassador_text_view;
      CustomTextView inviteAmbassadorTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteAmbassadorTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The lookup's result type is inferred from the variable, so a view with this ID that is not
      // a ProgressBar throws ClassCastException here instead of reaching the break.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ComponentAmbassadorBinding((LinearLayout) rootView, ambassadorInviteImageView,
          ambassadorInviteTextView, ambassadorLayout, inviteAmbassadorLayout,
          inviteAmbassadorTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
