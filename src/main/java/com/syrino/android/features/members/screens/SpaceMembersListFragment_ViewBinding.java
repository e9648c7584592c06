/*
 * Binds SpaceMembersListFragment's recycler view, empty text and refresh layout by id from the
 * inflated view, and clears them again on unbind. Each lookup requires the view to exist with the
 * given type and names the field in its failure message otherwise.
 */
package com.syrino.android.features.members.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public class SpaceMembersListFragment_ViewBinding implements Unbinder
{
    public SpaceMembersListFragment target;

    @UiThread
    public SpaceMembersListFragment_ViewBinding(SpaceMembersListFragment target, View source)
    {
        this.target = target;

        // All three must exist in the layout, since the fragment sets listeners, the adapter and
        // text on them right after binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", MNRecyclerView.class);
        target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'mEmptyListText'", CustomTextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SpaceMembersListFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyListText = null;
        target.mRefreshLayout = null;
    }
}
