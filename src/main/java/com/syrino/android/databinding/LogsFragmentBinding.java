/*
 * Binds the logs_fragment layout into final fields: a FrameLayout root with a RecyclerView and
 * four floating action buttons. The inflate overloads build the tree and hand its root to bind.
 * bind looks up the five children in a fixed order and either constructs the binding with all of
 * them or throws for the first one missing. Fields are never reassigned, so one instance stays
 * tied to one inflated tree.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of <code>logs_fragment.xml</code>.
 */
public final class LogsFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The four FloatingActionButton fields share a type, so each is told apart only by the ID bind
   * finds it under, such as increase_text_size_fab here.
   */
  @NonNull
  public final FloatingActionButton increaseTextSizeFab;

  @NonNull
  public final RecyclerView logsRecyclerView;

  @NonNull
  public final FloatingActionButton lowerTextSizeFab;

  @NonNull
  public final FloatingActionButton scrollToBottomFab;

  @NonNull
  public final FloatingActionButton shareLogsFab;

  /**
   * Parameters follow the order bind passes them in; swapping two button arguments still compiles
   * because they share a type.
   */
  public LogsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton increaseTextSizeFab, @NonNull RecyclerView logsRecyclerView,
      @NonNull FloatingActionButton lowerTextSizeFab,
      @NonNull FloatingActionButton scrollToBottomFab,
      @NonNull FloatingActionButton shareLogsFab) {
    this.rootView = rootView;
    this.increaseTextSizeFab = increaseTextSizeFab;
    this.logsRecyclerView = logsRecyclerView;
    this.lowerTextSizeFab = lowerTextSizeFab;
    this.scrollToBottomFab = scrollToBottomFab;
    this.shareLogsFab = shareLogsFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. With attachToParent true the root is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.logs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the constructor and falls to the throw with id still set to the
    // failing lookup. For example, if scroll_to_bottom_fab is missing, share_logs_fab is never
    // searched.
    missingId: {
      id = R.id.increase_text_size_fab;
      FloatingActionButton increaseTextSizeFab = ViewBindings.findChildViewById(rootView, id);
      if (increaseTextSizeFab == null) {
        break missingId;
      }

      id = R.id.logs_recycler_view;
      RecyclerView logsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logsRecyclerView == null) {
        break missingId;
      }

      id = R.id.lower_text_size_fab;
      FloatingActionButton lowerTextSizeFab = ViewBindings.findChildViewById(rootView, id);
      if (lowerTextSizeFab == null) {
        break missingId;
      }

      id = R.id.scroll_to_bottom_fab;
      FloatingActionButton scrollToBottomFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToBottomFab == null) {
        break missingId;
      }

      id = R.id.share_logs_fab;
      FloatingActionButton shareLogsFab = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsFab == null) {
        break missingId;
      }

      return new LogsFragmentBinding((FrameLayout) rootView, increaseTextSizeFab, logsRecyclerView,
          lowerTextSizeFab, scrollToBottomFab, shareLogsFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
