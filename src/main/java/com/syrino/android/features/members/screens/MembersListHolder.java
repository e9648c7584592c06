/*
 * Loads and binds pages of space members for a SpaceMembersListFragment, with one query per
 * MemberListType. fetchMoreItems only resets until the fragment's fetched flag is set, which the
 * fragment does on its first resume before calling fetch. The space queried is the fragment's
 * secondary space when that is valid, else its spaceId. The near-you list goes through
 * LocationTracker instead of a direct request. Both fetch outcomes stop the fragment's
 * pull-to-refresh spinner, and a successful one also shows or removes the empty-list text.
 */
package com.syrino.android.features.members.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.members.callbacks.MemberFetchConsumer;
import app.members.callbacks.MembersOrNameSuggestionConsumer;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.app.utils.LocationTracker;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;
import java.util.Optional;

public final class MembersListHolder extends PaginatedRecyclerViewAdapter
{
    public final SpaceMembersListFragment fragment;

    public MembersListHolder(SpaceMembersListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreItems()
    {
        SpaceMembersListFragment fragment = this.fragment;
        // Nothing is loaded before the fragment has resumed once
        if (!fragment.fetched)
        {
            reset();
            return;
        }
        // When secondarySpace is not valid the inner value is null and Optional falls back to
        // fragment.spaceId; a valid secondary space's id wins even when it differs from spaceId.
        final long spaceId = Optional.ofNullable(fragment.secondarySpace.isValid() ? fragment.secondarySpace.getId() : null)
                                     .orElse(fragment.spaceId);

        switch (fragment.memberListType)
        {
            // EXPLORE sends no request, so neither onFetchSuccess nor onFetchFail follows from
            // this call.
            case EXPLORE:
                break;
            case ALL:
            {
                // Unlike the general adapter's all-members query, this one passes no member
                // filter.
                NetworkPresenter.getSpaceAllMembers(
                        this.fragment,
                        spaceId,
                        getPage(),
                        10,
                        null,
                        null,
                        null,
                        new MemberFetchConsumer(this, 4),
                        new MemberFetchConsumer(this, 5));
                break;
            }
            case TOP:
            {
                NetworkPresenter.getSpaceTopMembers(
                        this.fragment,
                        spaceId,
                        getPage(),
                        10,
                        new MemberFetchConsumer(this, 0),
                        new MemberFetchConsumer(this, 1));
                break;
            }
            case NEWEST:
            {
                NetworkPresenter.getSpaceNewMembers(
                        this.fragment,
                        spaceId,
                        getPage(),
                        10,
                        new MemberFetchConsumer(this, 2),
                        new MemberFetchConsumer(this, 3));
                break;
            }
            case NEAR_YOU:
            {
                // Location is enabled and updated first; the consumer carries this adapter and the
                // resolved spaceId and is handed to LocationTracker instead of a request being
                // made here.
                LocationTracker.enableLocationAndUpdate((com.syrino.android.app.callbacks.MNConsumer) new MembersOrNameSuggestionConsumer(this, spaceId));
                break;
            }
        }
    }

    @Override
    public final void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only creates this holder type.
        SpaceMembersListFragment$RecyclerViewAdapter$ViewHolder memberHolder = (SpaceMembersListFragment$RecyclerViewAdapter$ViewHolder) holder;

        MemberData member = (MemberData) mItems.get(position);
        Space space = fragment.space != null && fragment.space.isValid() ? fragment.space : Network.current();
        memberHolder.memberListModel.setMember(member, space);
        memberHolder.memberListModel.setSpaceIdContext(fragment.spaceId);
        // expandedPosition starts at -1 in the fragment, so no row is expanded until it holds a
        // real position.
        memberHolder.memberListModel.setExpanded(fragment.expandedPosition == position);
        memberHolder.memberListModel.markDirty();
        memberHolder.memberListComponent.renderAndPopulate();
        // The listener carries this row's position and the tag 1.
        memberHolder.memberListComponent.setOnExpandedListener(new IndexedConsumer(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.component_member_list_item, parent, false);

        return new SpaceMembersListFragment$RecyclerViewAdapter$ViewHolder(this, view);
    }

    @Override
    public final int getNumberPerPageForFetch()
    {
        return 10;
    }

    @Override
    public final void onFetchSuccess(List memberList)
    {
        super.onFetchSuccess(memberList);
        SpaceMembersListFragment fragment = this.fragment;
        // fragment.adapter is this same instance, since the fragment constructs it with itself, so
        // this checks the list just updated by the base class.
        if (fragment.adapter.getItems().isEmpty())
        {
            ViewHelper.showViews(fragment.mEmptyListText);
        } else
        {
            ViewHelper.removeViews(fragment.mEmptyListText);
        }
        // Runs after both the first load and a pull-to-refresh, ending the refresh indicator
        // either way.
        fragment.mRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onFetchFail(CommandError error)
    {
        super.onFetchFail(error);
        // Also stopped on failure, so a failed refresh does not leave the indicator spinning.
        fragment.mRefreshLayout.setRefreshing(false);
    }
}
