/*
 * Binds the three views that GeneralMembersListFragment declares with @BindView, and clears them
 * again. The constructor looks up each view by id in the source view through
 * Utils.findRequiredViewAsType, which requires the view to exist and to have the given type.
 * unbind sets the same three fields back to null and drops the target reference.
 */
package com.syrino.android.features.members.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public class GeneralMembersListFragment_ViewBinding implements Unbinder
{
    public GeneralMembersListFragment target;

    @UiThread
    public GeneralMembersListFragment_ViewBinding(GeneralMembersListFragment target, View source)
    {
        this.target = target;

        // The quoted field name is only used to describe the failure if the view is missing or has
        // the wrong type.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", MNRecyclerView.class);
        target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'mEmptyListText'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GeneralMembersListFragment target = this.target;
        // Because target is nulled on the first call, any second call to unbind throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mRecyclerView = null;
        target.mEmptyListText = null;
    }
}
