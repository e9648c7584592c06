/*
 * Binds the members_list_fragment layout into final fields: a RelativeLayout root holding a
 * CustomTextView, an MNRecyclerView and an included title layout. Both inflate overloads build the
 * tree and end in bind. bind finds the three children in order, turns the include into a
 * ComponentTitleBinding and throws if any child is absent.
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
 * <code>members_list_fragment.xml</code>.
 */
public final class MembersListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView emptyTextview;

  @NonNull
  public final MNRecyclerView recyclerview;

  /**
   * Holds the nested binding made from the view under ID top_bar_layout.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public MembersListFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. The root is added
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.members_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in a fixed order and stop at the first missing view, whose ID stays in id for the
    // message. For example, if empty_textview is absent, neither later ID is searched.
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
      // ComponentTitleBinding.bind runs only after top_bar_layout is found, so it is never handed
      // a missing view.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      return new MembersListFragmentBinding((RelativeLayout) rootView, emptyTextview, recyclerview,
          binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
