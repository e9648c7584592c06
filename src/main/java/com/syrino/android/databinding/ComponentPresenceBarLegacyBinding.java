/*
 * Binds the legacy presence bar layout: a FrameLayout root and the single HorizontalListView found
 * inside it by id. inflate creates the layout detached, attaches it to the parent only when asked,
 * and passes the root to bind, which throws if the list is absent.
 */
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
import com.syrino.android.ui.views.HorizontalListView;

public final class ComponentPresenceBarLegacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalListView presenceListView;

  public ComponentPresenceBarLegacyBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalListView presenceListView) {
    this.rootView = rootView;
    this.presenceListView = presenceListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPresenceBarLegacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPresenceBarLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the bar root, not the parent; attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.component_presence_bar_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPresenceBarLegacyBinding bind(@NonNull View rootView) {
    // With one required child the check is a plain if, so no labelled block is needed to carry the
    // failing id to the error.
    int id = R.id.presence_list_view;
    HorizontalListView presenceListView = ViewBindings.findChildViewById(rootView, id);
    if (presenceListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Assumes a FrameLayout root; any other root throws ClassCastException here.
    return new ComponentPresenceBarLegacyBinding((FrameLayout) rootView, presenceListView);
  }
}
