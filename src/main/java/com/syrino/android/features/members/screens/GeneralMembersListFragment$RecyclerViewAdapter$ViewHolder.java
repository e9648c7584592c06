/*
 * View holder for one row of the members list. Each holder owns a MemberListModel and a
 * MemberListComponent built on that model. The component is attached to the row view, and its
 * content layout and progress bar are returned as the content and loading views that the paginated
 * base holder asks for.
 */
package com.syrino.android.features.members.screens;

import android.view.View;

import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.features.content.shared.MemberListComponent;
import com.syrino.android.features.content.shared.MemberListModel;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;

public class GeneralMembersListFragment$RecyclerViewAdapter$ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
{
    public final MemberListModel model = new MemberListModel();
    /**
     * Field initializers run in declaration order, so the model already exists when the component
     * is built on it.
     */
    public final MemberListComponent component = new MemberListComponent(model);

    public GeneralMembersListFragment$RecyclerViewAdapter$ViewHolder(GeneralMembersAdapter adapter, View view)
    {
        super(view);

        // The row component is attached to this row's view and uses the owning fragment's layout
        // inflater.
        component.attachRootView(view, adapter.fragment.getLayoutInflater());

        Space space = adapter.fragment.space;
        // The row is themed from the fragment's space only when that space is present and valid;
        // otherwise the model keeps its default theme.
        if (space != null && space.isValid())
        {
            model.setThemeContext(adapter.fragment.space);
        }
    }

    @Override
    public View getContentView()
    {
        return component.getContentLayout();
    }

    @Override
    public View getLoadingView()
    {
        return component.getProgressBar();
    }
}
