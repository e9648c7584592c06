/*
 * Backs a paged list of members that can be mentioned, for a search query typed in the composer.
 * beginSearch stores the query and restarts paging. Each page request then asks NetworkPresenter
 * for up to eight matches and routes the reply through onSearchResults. That method applies only
 * replies whose query still equals searchQuery, then passes the accumulated list to the
 * search-result handler. It also remembers the last query with no matches, so callers can use
 * predictablyEmptyResult to spot longer queries that cannot match either.
 */
package com.syrino.android.features.content.composer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.MemberMention;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class MentionMemberAdapter extends PaginatedRecyclerViewAdapter<MemberMention,
                                                                MentionMemberAdapter.ViewHolder>
{
    /**
     * Passed to every network call, so the requests are tied to the owner's subscription handling.
     */
    public final SubscriptionHandler subscriptionHandler;
    /**
     * Invoked with the tapped MemberMention from each row's click listener.
     */
    public       MNConsumer          resultSelectedHandler;
    /**
     * Receives the whole accumulated item list after each reply for the current query is applied,
     * not just the latest page.
     */
    public       MNConsumer          searchResultHandler;
    /**
     * Starts empty and is compared with the query carried by each network reply, to tell current
     * replies from stale ones.
     */
    public       String              searchQuery = "";
    // Query that last returned no results; longer queries starting with it will be empty too
    public       String              lastEmptyQuery;

    public MentionMemberAdapter(SubscriptionHandler subscriptionHandler)
    {
        this.subscriptionHandler = subscriptionHandler;
    }

    /**
     * Sets the query before reset() so the next fetch uses it, then refreshes the list so old rows
     * for the previous query are redrawn.
     */
    public void beginSearch(String searchQuery)
    {
        this.searchQuery = searchQuery;
        reset();
        notifyDataSetChanged();
    }

    @Override
    public int getNumberPerPageForFetch()
    {
        // Page size sent with every request; page 2 asks for items 9 to 16 when the server pages
        // by this size.
        return 8;
    }

    @Override
    public void fetchMoreItems()
    {
        // Captured locally so the callback reports the query this request was sent with, even if
        // searchQuery changes before the reply arrives.
        String query = searchQuery;

        NetworkPresenter.getMembersForMention(subscriptionHandler,
                getPage(),
                getNumberPerPageForFetch(),
                query,
                (Integer count_all, List<MemberMention> items) -> onSearchResults(query, items),
                this::onFetchFail);
    }

    /**
     * Only results for the still-current query are applied; stale responses from superseded
     * searches are logged and dropped. A query with no accumulated results is recorded as a
     * known-empty prefix, any results clear it.
     */
    public void onSearchResults(String query, List<MemberMention> items)
    {
        Timber.d("Search [%s] yielded %s results", query, items.size());
        // Ignore results of a query that is no longer the current one
        if (StringUtils.equals(this.searchQuery, query))
        {
            onFetchSuccess(items);
            // Gets mItems after onFetchSuccess has added this page, so the handler sees every
            // result gathered so far.
            MNCallback.safeInvoke(this.searchResultHandler, mItems);

            // Checks the accumulated list, not this page, so an empty later page does not mark a
            // query that already has results as empty.
            if (mItems.isEmpty())
            {
                this.lastEmptyQuery = query;
            }
            else
            {
                this.lastEmptyQuery = null;
            }
        }
    }

    public boolean predictablyEmptyResult(String query)
    {
        // With lastEmptyQuery "jon", "jona" returns true and "jo" returns false; a null or blank
        // lastEmptyQuery always gives false.
        return StringUtils.isNotBlank(this.lastEmptyQuery) &&
               StringUtils.startsWith(query, this.lastEmptyQuery);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.mention_member_item, parent, false));
    }

    @Override
    public void onBindPaginatedViewHolder(ViewHolder holder, int position)
    {
        final MemberMention memberMention = mItems.get(position);
        holder.avatarImage.load(memberMention.getAvatarUrl());
        holder.nameText.setText(memberMention.getFullName());

        // The listener captures the member bound at this position, and rebinding a recycled holder
        // replaces it with the new row's member.
        View.OnClickListener clickListener = v -> this.resultSelectedHandler.accept(memberMention);

        holder.itemView.setOnClickListener(clickListener);
    }

    public void setOnResultSelectedHandler(MNConsumer<MemberMention> handler)
    {
        this.resultSelectedHandler = handler;
    }

    public void setOnSearchResultHandler(MNConsumer<List<MemberMention>> handler)
    {
        this.searchResultHandler = handler;
    }

    /**
     * Exposes the row content and its spinner to the paginated base holder as its content and
     * loading views.
     */
    public static class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
    {
        public final CustomTextView          nameText;
        public final AsyncCircularImageView  avatarImage;
        public final RelativeLayout          contentLayout;
        public final SpinnerView             spinner;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            nameText         = itemView.findViewById(R.id.name_text);
            avatarImage      = itemView.findViewById(R.id.avatar_image);
            contentLayout    = itemView.findViewById(R.id.content_layout);
            spinner          = itemView.findViewById(R.id.spinner);
        }

        @Override
        public View getContentView()
        {
            return contentLayout;
        }

        @Override
        public View getLoadingView()
        {
            return spinner;
        }
    }
}
