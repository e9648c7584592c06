/*
 * Builds a typed handle over the search_segment_fragment layout: the inflate overloads create the
 * view tree and pass its root to bind, which finds each required child by id and builds the
 * binding from them. bind also wraps the included top bar in its own ComponentTitleBinding. Once
 * built, every field is final and points into one view tree. A missing child stops construction
 * with an exception naming that id, so callers never receive a partly filled binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;

/// A view binding for an inflated search_segment_fragment.xml layout file
public final class SearchSegmentFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomEditText segmentEdit;

  @NonNull
  public final ListView segmentList;

  /// A view binding for an inflated component_title.xml layout file
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  /**
   * Stores the views exactly as given, with no checks of its own; bind is the path that checks
   * that each view exists before calling this.
   */
  public SearchSegmentFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerView, @NonNull ImageView searchIcon,
      @NonNull CustomEditText segmentEdit, @NonNull ListView segmentList,
      @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.searchIcon = searchIcon;
    this.segmentEdit = segmentEdit;
    this.segmentList = segmentList;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSegmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so the root gets layout params suited to it, but attach
   * is false so the inflater returns the layout root rather than the parent; attaching is then
   * done by hand. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static SearchSegmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_segment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSegmentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so breaking out of this block leaves it naming
    // the first child that was not found; lookups run in the order written.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.segment_edit;
      CustomEditText segmentEdit = ViewBindings.findChildViewById(rootView, id);
      if (segmentEdit == null) {
        break missingId;
      }

      id = R.id.segment_list;
      ListView segmentList = ViewBindings.findChildViewById(rootView, id);
      if (segmentList == null) {
        break missingId;
      }

      // The included top bar is found as a plain View and then handed to
      // ComponentTitleBinding.bind, so its own children are reached through topBarLayout.
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new SearchSegmentFragmentBinding((RelativeLayout) rootView, dividerView, searchIcon,
          segmentEdit, segmentList, binding_topBarLayout);
    }
    // getResourceName gives the full resource name, so a missing search icon yields a message
    // ending in "id/search_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
