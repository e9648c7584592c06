package com.syrino.android.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.network.CommandError;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that loads its items page by page. While more may come, one last row shows its holder's
 * loading view; binding that row fetches the next page (fetchMoreItems), whose result comes back
 * through onFetchSuccess or onFetchFail. A page shorter than getNumberPerPageForFetch() ends the
 * list.
 */
public abstract class PaginatedRecyclerViewAdapter<T, VH extends PaginatedRecyclerViewAdapter.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    protected final List<T> mItems = new ArrayList<>();
    private int mInitialPage = 1;
    private int mPage = 1;
    private boolean mHasMore = true;
    private boolean mFetching = false;

    public abstract void fetchMoreItems();

    public abstract void onBindPaginatedViewHolder(VH holder, int position);

    public abstract int getNumberPerPageForFetch();

    public List<T> getItems()
    {
        return mItems;
    }

    /**
     * Shows the given items in place of any loaded ones; later pages are added after them.
     */
    public void setItems(List<T> items)
    {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Fetches the next page now, as the loading row does, unless a fetch is already running.
     */
    public void fetch()
    {
        if (mFetching) return;
        mFetching = true;
        fetchMoreItems();
    }

    /**
     * The page the next fetch asks for.
     */
    public int getPage()
    {
        return mPage;
    }

    public void setInitialPage(int initialPage)
    {
        mInitialPage = initialPage;
        mPage = initialPage;
    }

    /**
     * Back to the first page with no items, ready to fetch again.
     */
    public void reset()
    {
        mItems.clear();
        mPage = mInitialPage;
        mHasMore = true;
        mFetching = false;
    }

    public boolean hasMore()
    {
        return mHasMore;
    }

    /** No further pages: the loading row goes away and no more fetches start. */
    public void markNoMore()
    {
        mHasMore = false;
        notifyDataSetChanged();
    }

    public void onFetchSuccess(List<T> items)
    {
        mFetching = false;
        if (items != null) mItems.addAll(items);
        mPage++;
        mHasMore = items != null && items.size() >= getNumberPerPageForFetch();
        notifyDataSetChanged();
    }

    /**
     * A failed page ends the list, so the loading row does not fetch again and again.
     */
    public void onFetchFail(CommandError error)
    {
        mFetching = false;
        mHasMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return mItems.size() + (mHasMore ? 1 : 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        VH paginatedHolder = (VH) holder;
        boolean isLoadingRow = position >= mItems.size();
        setVisible(paginatedHolder.getLoadingView(), isLoadingRow);
        setVisible(paginatedHolder.getContentView(), !isLoadingRow);

        if (!isLoadingRow)
        {
            onBindPaginatedViewHolder(paginatedHolder, position);
        }
        else
        {
            fetch();
        }
    }

    private static void setVisible(View view, boolean visible)
    {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A row that has a content view and a loading view; the adapter shows one of them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }

        public View getLoadingView()
        {
            return null;
        }

        public View getContentView()
        {
            return null;
        }
    }
}
