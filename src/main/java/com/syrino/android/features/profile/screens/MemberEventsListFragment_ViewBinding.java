/*
 * Connects MemberEventsListFragment to its layout by storing the header layout, the recycler view
 * and the empty-list text in the fragment. unbind nulls those fields and throws if it is called a
 * second time. No listeners are attached, so there is nothing else to undo.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public class MemberEventsListFragment_ViewBinding implements Unbinder {
  public MemberEventsListFragment target;

  @UiThread
  public MemberEventsListFragment_ViewBinding(MemberEventsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // a different type.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", MNRecyclerView.class);
    target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'mEmptyListText'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberEventsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call is caught by the check
    // above.
    this.target = null;

    target.mTopBarLayout = null;
    target.mRecyclerView = null;
    target.mEmptyListText = null;
  }
}
