/*
 * Holds the model and the component for one member row in the space members list. The adapter
 * fills the model on bind, and the base holder takes its content and loading views from the
 * component. The constructor attaches the component to the inflated item view and applies the
 * space theme once.
 */
package com.syrino.android.features.members.screens;

import android.view.View;

import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.features.content.shared.MemberListComponent;
import com.syrino.android.features.content.shared.MemberListModel;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;

public class SpaceMembersListFragment$RecyclerViewAdapter$ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
{
    public final MemberListModel     memberListModel     = new MemberListModel();
    /**
     * Field order matters: the model initializer runs first, so the component is built with a
     * non-null model.
     */
    public final MemberListComponent memberListComponent = new MemberListComponent(this.memberListModel);

    @Override
    public View getContentView()
    {
        return this.memberListComponent.getContentLayout();
    }

    @Override
    public View getLoadingView()
    {
        return this.memberListComponent.getProgressBar();
    }

    public SpaceMembersListFragment$RecyclerViewAdapter$ViewHolder(MembersListHolder adapter, View itemView)
    {
        super(itemView);
        this.memberListComponent.attachRootView(itemView, adapter.fragment.getLayoutInflater());
        Space space = adapter.fragment.space;
        // The theme is set only at creation and only for a present, valid space; otherwise
        // setThemeContext is never called for this holder.
        if (space != null && space.isValid()) {
            this.memberListModel.setThemeContext(adapter.fragment.space);
        }
    }
}
