/*
 * Shows a member's events as a paginated list of mini event cards, ten per page. fetchMoreItems
 * asks the network layer for the next page of events for the fragment's person in the current
 * network. The two fetch callbacks feed results or errors back into the base adapter's success and
 * failure handlers. Each row is a frame holding a card and a spinner, and binding makes a click on
 * the card open the event's post. After each successful page, the fragment's empty-list text is
 * toggled.
 */
package com.syrino.android.features.profile.screens;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.content.shared.MiniEventCardComponent;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;

public final class MemberEventsAdapter extends PaginatedRecyclerViewAdapter
{
    public final MemberEventsListFragment fragment;

    public MemberEventsAdapter(MemberEventsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void fetchMoreItems()
    {
        // Continue after the instance index of the last loaded event
        NetworkPresenter.getMemberEventInstances(
            this.fragment,
            Network.current().getId(),
            this.fragment.person.getId(),
            this.mItems.size() > 0
                ? ((Event) HackUtil.last(this.mItems)).getCurrentInstance().index
                : null,
            this.getNumberPerPageForFetch(),
            new MemberEventsFetchCallback(this, 0),
            new MemberEventsFetchCallback(this, 1)
        );
    }

    @Override
    public int getNumberPerPageForFetch()
    {
        // The same count is sent as the page size in every fetch request.
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The frame spans the parent's width and wraps its height; MiniEventViewHolder then adds
        // the card and spinner into it.
        FrameLayout view = new FrameLayout(parent.getContext());

        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);
        return new MiniEventViewHolder(view);
    }

    @Override
    public void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder holder, int position)
    {
        Event event = (Event) this.mItems.get(position);
        MiniEventCardComponent card = ((MiniEventViewHolder) holder).eventCard;

        // Each holder builds its card only once, so every bind must set the new event and a new
        // debounced click handler on the card's model before marking it dirty.
        card.withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withVerticalMarginRes(R.dimen.pixel_4dp)
            .getModel()
            .setEvent(event)
            .setOnClickHandler(
                new MNDebouncer().debouncedConsumer(
                    new ClickActionFunction(event, 2)::invoke
                )
            )
            .markDirty();
    }

    @Override
    public void onFetchSuccess(List items)
    {
        super.onFetchSuccess(items);
        // Runs after super so the emptiness check sees the page just added; the empty-list text is
        // toggled on whether the adapter now holds any items.
        ViewHelper.toggleViews(this.fragment.adapter.getItems().isEmpty(), this.fragment.mEmptyListText);
    }
}
