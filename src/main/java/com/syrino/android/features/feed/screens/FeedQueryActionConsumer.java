/*
 * Applies the query screen's callbacks to the fragment's SpaceFeedFilter, choosing the handler
 * from the action code fixed at construction. Checkbox handlers change fragment.filter at once and
 * refresh the clear badge; the filter handler also marks filtersChanged. The done handler persists
 * filters only when that flag is set, pushes the sort into a space feed query, marks the feed
 * stale and navigates back.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.feed.data.FeedQueryEntryData;
import com.syrino.android.features.feed.models.Feed;
import com.syrino.android.features.feed.query.FeedQuery;
import com.syrino.android.features.feed.query.SpaceFeedQuery;
import com.syrino.android.ui.components.CheckBoxComponent;
import com.syrino.android.ui.components.CheckboxGroup;

import java.io.Serializable;

/**
 * Handles the title "done" button (0), sort selection changes (1) and filter selection changes (any other value)
 * of a {@link FeedQueryFragment}.
 */
public final class FeedQueryActionConsumer<T> implements MNConsumer<T>, Serializable
{
    public final int action;
    public final FeedQueryFragment fragment;

    public FeedQueryActionConsumer(FeedQueryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void acceptThrows(T obj) {
        switch (action) {
            case 0:
                applyFilters(obj);
                break;
            case 1:
                sortTagChecked(obj);
                break;
            default:
                filterTagGroup(obj);
                break;
        }
    }

    public void applyFilters(Object obj)
    {
        // Set by filter changes or clearAll; a sort-only change is not persisted here but still
        // reaches the query through updateSort below.
        if (fragment.filtersChanged)
        {
            Feed.updateSpaceFeedFilter(
                    fragment.space.getId(),
                    (fragment.secondarySpace == null) ? -1L : fragment.secondarySpace.getId(),
                    fragment.filter.getFeedQueryEntries()
            );
        }

        FeedQuery query = fragment.feedInstance.getQuery();
        FeedQueryEntryData sort = fragment.filter.getSort();

        // Only a SpaceFeedQuery receives the sort and is marked stale; other query types leave the
        // feed untouched.
        if (query instanceof SpaceFeedQuery)
        {
            ((SpaceFeedQuery)query).updateSort(sort);
            fragment.feedInstance.signalCollectionStale();
        }

        FragmentNavigator.handleBackPressed();
    }

    public void sortTagChecked(Object obj)
    {
        CheckboxGroup group = (CheckboxGroup) obj;

        // Without a selection the previous sort is kept; the badge is refreshed in both cases.
        if (group.hasSelection())
        {
            FeedQueryEntryData sortEntry = FeedQueryFragment.getEntryFromCheckbox(group.getSelectedCheckbox());
            fragment.filter.setSort(sortEntry);
        }
        fragment.updateFloatingBadge();
    }

    public void filterTagGroup(Object obj)
    {
        CheckboxGroup group = (CheckboxGroup) obj;

        // Every checkbox is reconciled, not only the one that changed, so the filter set ends up
        // matching exactly the checked boxes.
        for (CheckBoxComponent checkbox : group.getAllCheckboxes())
        {
            if (checkbox.getModel().isChecked())
            {
                fragment.filter.addFilter(FeedQueryFragment.getEntryFromCheckbox(checkbox));
            }
            else
            {
                fragment.filter.removeFilter(FeedQueryFragment.getEntryFromCheckbox(checkbox).id);
            }
        }

        fragment.updateFloatingBadge();

        // Once set, the flag stays true for the rest of the screen.
        if(!fragment.filtersChanged)
        {
            fragment.filtersChanged = true;
        }
    }
}
