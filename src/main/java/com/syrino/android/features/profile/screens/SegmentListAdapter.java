/*
 * Lists segments for the segment search fragment and pages through them on demand. While
 * hasMorePages is set, an extra loading row sits at the end. Rendering that row starts the next
 * page fetch for the current trimmed search text, unless a fetch is already running, with
 * isSearching as the guard. SegmentListFetchCallback then appends the results and updates the
 * paging state. Regular rows show a segment title and keep the segment in the view's tag.
 */
package com.syrino.android.features.profile.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.ui.views.CustomTextView;

import app.ui.handlers.ClickHandler;

public final class SegmentListAdapter extends BaseAdapter
{
    public final SearchSegmentFragment fragment;

    public SegmentListAdapter(SearchSegmentFragment paramSearchSegmentFragment)
    {
        this.fragment = paramSearchSegmentFragment;
    }

    public int getCount()
    {
        int count = fragment.segments.size();

        // An extra row shows the loading indicator while more pages exist
        return fragment.hasMorePages ? count + 1 : count;
    }

    public Object getItem(int position)
    {
        return (SegmentData) fragment.segments.get(position);
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup)
    {
        LayoutInflater inflater = AppUtil.getInflater();
        SegmentViewTag holder;

        // For example, 100 loaded segments with more pages give a count of 101, so position 100 is
        // the loading row.
        if ((fragment.hasMorePages) && (position == getCount() - 1))
        {
            view = inflater.inflate(R.layout.simple_list_item_loading, viewGroup, false);

            if (!fragment.isSearching)
            {
                String keyword = fragment.mEditText.getTrimmedText();
                // Set before the request, so later binds of the loading row do not fire duplicate
                // fetches for the same page.
                fragment.isSearching = true;

                // Pages hold 100 segments; the fetch callback treats a full page as a sign that
                // more may follow.
                NetworkPresenter.getSegments(
                        fragment,
                        fragment.page,
                        100,
                        keyword,
                        new SegmentListFetchCallback(fragment, keyword, 0),
                        new SegmentListFetchCallback(fragment, keyword, 1)
                );
            }

            // A null tag keeps this loading view from being reused as a segment row, because the
            // reuse branch requires a tag.
            view.setTag(null);
        }
        else
        {
            if (view != null && view.getTag() != null)
            {
                holder = (SegmentViewTag) view.getTag();
            }
            else
            {
                view = inflater.inflate(R.layout.simple_list_item, viewGroup, false);
                holder = new SegmentViewTag();
                holder.titleView = (CustomTextView) view.findViewById(R.id.item_title);
                view.setTag(holder);
            }

            SegmentData item = (SegmentData) fragment.segments.get(position);
            holder.titleView.setText(item.title);
            holder.segment = item;

            view.setOnClickListener(new ClickHandler(this, 12));
        }

        return view;
    }
}
