/*
 * Binds the member_events_list_fragment layout into final fields: a RelativeLayout root with a
 * CustomTextView, an MNRecyclerView and an included title layout. inflate builds the tree and
 * calls bind. bind finds the three children in order, wraps the include with
 * ComponentTitleBinding.bind and throws for the first child not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of
 * <code>member_events_list_fragment.xml</code>.
 */
public final class MemberEventsListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView emptyTextview;

  @NonNull
  public final MNRecyclerView recyclerview;

  /**
   * Nested binding of the view under ID top_bar_layout, not the view itself.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public MemberEventsListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView emptyTextview, @NonNull MNRecyclerView recyclerview,
      @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.emptyTextview = emptyTextview;
    this.recyclerview = recyclerview;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberEventsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberEventsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.member_events_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberEventsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its check, so a break carries the failing ID to the throw. For
    // example, a layout lacking recyclerview reports that ID, and top_bar_layout is not searched.
    missingId: {
      id = R.id.empty_textview;
      CustomTextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      MNRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new MemberEventsListFragmentBinding((RelativeLayout) rootView, emptyTextview,
          recyclerview, binding_topBarLayout);
    }
    // getResourceName converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
