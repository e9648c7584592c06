/*
 * Loads member lists page by page for a GeneralMembersListFragment and binds each MemberData row
 * to a member list item component. fetchMoreItems reads the fragment's numeric listType and ids,
 * then issues one NetworkPresenter query for the current page. Each query gets a pair of
 * MemberListFetchConsumer callbacks, and each pair carries its own numbers. Binding reads the
 * fragment's pendingPage, spaceId, space and listType for every row, so those fields must be set
 * before rows are shown. onFetchSuccess runs the base page handling, then updates the fragment's
 * empty-list text from whether its adapter holds any items.
 */
package com.syrino.android.features.members.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.members.callbacks.MemberListFetchConsumer;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;

public final class GeneralMembersAdapter extends PaginatedRecyclerViewAdapter
{
    /**
     * Owner whose fields drive every query and every bound row; it is also the first argument
     * passed to each NetworkPresenter call.
     */
    public final GeneralMembersListFragment fragment;

    public GeneralMembersAdapter(GeneralMembersListFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Every request asks for the page from getPage() with a size of 10, the same number
     * getNumberPerPageForFetch returns, so a change to one belongs in the other. A listType
     * outside 0 to 9 matches no case, so no request is made and no callback runs.
     */
    @Override
    public final void fetchMoreItems()
    {
        final GeneralMembersListFragment fragment = this.fragment;
        // Each numeric list type has its own members query; type 0 has nothing to fetch
        switch (fragment.listType)
        {
            case 8:
            {
                // Only the all-members query takes the fragment's memberFilter plus two further
                // arguments, both passed as null here.
                NetworkPresenter.getSpaceAllMembers(
                        fragment,
                        fragment.spaceId,
                        getPage(),
                        10,
                        fragment.memberFilter,
                        null,
                        null,
                        new MemberListFetchConsumer(this, 5),
                        new MemberListFetchConsumer(this, 6));
                break;
            }
            case 9:
            {
                // Uses spaceId and memberFilter like case 8, but without the two extra arguments.
                NetworkPresenter.getBundlesMembers(
                        fragment,
                        fragment.spaceId,
                        getPage(),
                        10,
                        fragment.memberFilter,
                        new MemberListFetchConsumer(this, 7),
                        new MemberListFetchConsumer(this, 8));
                break;
            }
            // Completes the fetch with a null list instead of making a request, so the empty-list
            // update in onFetchSuccess below still runs.
            case 0:
                onFetchSuccess(null);
                break;
            case 7:
            {
                // Keyed by the fragment's postId rather than by a space or association id.
                NetworkPresenter.getInstructors(
                        fragment,
                        fragment.postId,
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 3),
                        new MemberListFetchConsumer(this, 4));
                break;
            }
            case 6:
            {
                NetworkPresenter.getMembersNearMember(
                        fragment,
                        fragment.associationId,
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 1),
                        new MemberListFetchConsumer(this, 2));
                break;
            }
            case 5:
            {
                // Nearby and by-profession queries use the signed-in user's id or segment id, not
                // any fragment field.
                NetworkPresenter.getNearbyMember(
                        fragment,
                        User.current().getId(),
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 16),
                        new MemberListFetchConsumer(this, 17));
                break;
            }
            case 4:
            {
                NetworkPresenter.getSpaceMembersByProfession(
                        fragment,
                        User.current().getSegmentId(),
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 14),
                        new MemberListFetchConsumer(this, 15));
                break;
            }
            case 3:
            {
                // Referred members need both the fragment's associationId and the current
                // network's id.
                NetworkPresenter.getReferredMembers(
                        fragment,
                        fragment.associationId,
                        Network.current().getId(),
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 12),
                        new MemberListFetchConsumer(this, 13));
                break;
            }
            case 2:
            {
                NetworkPresenter.getFollowingMembers(
                        fragment,
                        fragment.associationId,
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 10),
                        new MemberListFetchConsumer(this, 11));
                break;
            }
            case 1:
            {
                NetworkPresenter.getFollowedMembers(
                        fragment,
                        fragment.associationId,
                        getPage(),
                        10,
                        new MemberListFetchConsumer(this, 0),
                        new MemberListFetchConsumer(this, 9));
                break;
            }
        }
    }

    @Override
    public final void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder holder, int position)
    {
        GeneralMembersListFragment$RecyclerViewAdapter$ViewHolder memberHolder = (GeneralMembersListFragment$RecyclerViewAdapter$ViewHolder) holder;

        MemberData member = (MemberData) mItems.get(position);
        // A row is expanded only when its position equals fragment.pendingPage.
        memberHolder.model.setExpanded(fragment.pendingPage == position);
        memberHolder.model.setSpaceIdContext(fragment.spaceId);
        // The fragment's space is used only when present and valid; otherwise the current network
        // is passed to setMember instead.
        Space space = fragment.space != null && fragment.space.isValid()
                      ? fragment.space
                      : Network.current();
        // Only listType 3 shows a joined line; with listType 3, joined_template is filled with
        // member.createdAt formatted as month, day and year, and every other type passes
        // MNString.EMPTY.
        MNString joined = fragment.listType == 3
                          ? MNString.fromStringRes(R.string.joined_template, TimeKeeper.formatMonthDayYear(member.createdAt))
                          : MNString.EMPTY;

        memberHolder.model.setMember(member, space, joined);
        // The model is marked dirty after all setters and before renderAndPopulate, so the
        // component is told the model changed before it renders.
        memberHolder.model.markDirty();
        // The listener carries this row's position and the tag 0; it is set on every bind because
        // RecyclerView reuses a holder for other positions.
        memberHolder.component.setOnExpandedListener(new IndexedConsumer(this, position, 0));
        memberHolder.component.renderAndPopulate();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.component_member_list_item, parent, false);

        return new GeneralMembersListFragment$RecyclerViewAdapter$ViewHolder(this, view);
    }

    @Override
    public final int getNumberPerPageForFetch()
    {
        return 10;
    }

    @Override
    public final void setInitialPage(int initialPage)
    {
        // Adds nothing beyond the base class.
        super.setInitialPage(initialPage);
    }

    @Override
    public final void onFetchSuccess(List memberList)
    {
        super.onFetchSuccess(memberList);
        GeneralMembersListFragment fragment = this.fragment;
        // Checks the fragment's adapter items after the base class has taken the new page, and
        // passes that emptiness flag with the empty-list text to ViewHelper.toggleViews.
        ViewHelper.toggleViews(fragment.adapter.getItems().isEmpty(), fragment.mEmptyListText);
    }
}
