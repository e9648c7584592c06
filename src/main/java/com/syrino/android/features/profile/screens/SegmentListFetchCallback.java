package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.ListData;
import com.syrino.android.presenters.utils.HackUtil;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Both branches check that the query still matches the current text, so replies for an old search
 * never change the list or the loading flag.
 */
public final class SegmentListFetchCallback implements MNConsumer, Serializable
{
    public final int type;
    public final SearchSegmentFragment fragment;
    public final String query;

    public SegmentListFetchCallback(SearchSegmentFragment fragment, String query, int type)
    {
        this.type = type;
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void acceptThrows(Object paramT)
    {
        switch (type)
        {
            case 0 :
            {
                ListData data = (ListData) paramT;
                // Ignore results for a query the user has already changed
                if (fragment.mEditText.getTrimmedText().equals(query))
                {
                    if (!HackUtil.isNullOrEmpty(data.items))
                    {
                        // A full page means more segments may follow
                        fragment.hasMorePages = data.items.size() >= 100;
                        fragment.segments.addAll(new ArrayList(data.items));
                    }
                    else
                    {
                        fragment.hasMorePages = false;
                    }
                    // Only a delivered page advances the counter, so a failed page is asked again.
                    fragment.page++;
                    // Notify even when nothing arrived, so the loading row goes away once hasMorePages
                    // is false.
                    fragment.segmentAdapter.notifyDataSetChanged();
                    fragment.isSearching = false;
                }
                return;
            }
            default:
            {
                Timber.e("Failed to fetch Segment List: %s", ((CommandError) paramT).getMessage());
                // A failure for an old query leaves isSearching alone, because a newer request
                // may still own it.
                if (fragment.mEditText.getTrimmedText().equals(query))
                {
                    fragment.isSearching = false;
                }
                return;
            }
        }
    }
}
