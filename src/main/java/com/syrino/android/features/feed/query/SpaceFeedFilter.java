/*
 * Holds a feed query for a space: filter entries keyed by id plus one optional sort entry, judged
 * against a default sort id fixed at construction. Callers add or remove filters and set the sort,
 * then read them back as query values (an id array and a sort id) or as counts for UI badges.
 * synchronize prunes the filters and the sort against what a space currently offers. copy and
 * equals work on the same two pieces of state.
 */
package com.syrino.android.features.feed.query;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.feed.data.FeedQueryEntryData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpaceFeedFilter implements Serializable
{
    /**
     * Keyed by entry id, so adding an entry whose id is already present replaces the earlier one
     * and each id appears at most once.
     */
    private final HashMap<String, FeedQueryEntryData> mFilterSet;
    /**
     * A null sort counts as the default sort for isDefaultSort, but hasSort reports false and
     * getSortQueryValue returns null.
     */
    private FeedQueryEntryData mSort;
    /**
     * Compared with the sort's id to decide whether the sort is the default; copy carries it over
     * unchanged.
     */
    private final String       mDefaultSortId;

    //region Init
    public SpaceFeedFilter(String defaultSortId)
    {
        mFilterSet = new HashMap<>();
        mSort = null;
        mDefaultSortId = defaultSortId;
    }

    public static SpaceFeedFilter createDefaultForSpace(OwnableSpace space)
    {
        SpaceFeedFilter feedFilter = new SpaceFeedFilter(space.getFeedFeature().getDefaultFeedSortId());
        feedFilter.setSort(space.getFeedFeature().getDefaultFeedSortEntry());
        return feedFilter;
    }
    //endregion

    //region Mutations
    public void addFilter(FeedQueryEntryData entry)
    {
        mFilterSet.put(entry.id, entry);
    }

    public void addFilterFromContentType(OwnableSpace space, String contentType)
    {
        // Every offered entry whose id matches is put under that id, so nothing is added when none
        // match, and the last match wins when several share the id.
        String id = FeedQueryEntryData.getFilterIdFromContentType(contentType);
        List<FeedQueryEntryData> availableFilters = space.getFeedFeature().getFeedFilters();
        for (FeedQueryEntryData entry : availableFilters)
        {
            if(entry.id.equals(id))
            {
                addFilter(entry);
            }
        }
    }

    public void clearFilters()
    {
        mFilterSet.clear();
    }

    public SpaceFeedFilter copy()
    {
        SpaceFeedFilter newFilter = new SpaceFeedFilter(mDefaultSortId);
        // Each entry is copied and keyed by the copy's id, so the new map has the same key set.
        for (FeedQueryEntryData entry : mFilterSet.values())
        {
            FeedQueryEntryData newEntry = entry.copy();
            newFilter.mFilterSet.put(newEntry.id, newEntry);
        }
        if(mSort != null)
        {
            newFilter.mSort = mSort.copy();
        }
        return newFilter;
    }

    /**
     * Compares only filter ids and sort ids; entry contents and mDefaultSortId are not compared.
     */
    public boolean equals(SpaceFeedFilter filterTwo)
    {
        boolean equal = false;

        // Equal sizes plus every id of this filter being found in the other mean both key sets are
        // identical; for example {a,b} against {a,c} returns false at b.
        if (filterTwo != null && this.mFilterSet.size()  == filterTwo.mFilterSet.size())
        {
            for(FeedQueryEntryData tag : this.mFilterSet.values())
            {
                if (!filterTwo.hasFilter(tag.id))
                {
                    return false;
                }
            }

            // Two null sorts are equal, but a null sort against a set sort is unequal even when
            // the set one is the default.
            equal = ((!this.hasSort()         && !filterTwo.hasSort()) ||
                    (this.hasSort()           &&  filterTwo.hasSort() && StringUtils.equals(this.getSort().id, filterTwo.getSort().id)));
        }

        return equal;
    }
    //endregion

    //region Getters/Setters
    public List<FeedQueryEntryData> getFeedQueryEntries()
    {
        // Returns a new list in HashMap iteration order, so changing it leaves the filter
        // unchanged.
        return new ArrayList<>(mFilterSet.values());
    }

    public int getFilterAndSortCount()
    {
        // A non-default sort adds one: two filters with a non-default sort give 3, and with the
        // default or a null sort give 2.
        return getFilterCount() + (isDefaultSort() ? 0 : 1);
    }

    public int getFilterCount()
    {
        return mFilterSet.size();
    }

    public String[] getFilterQueryValue()
    {
        // Returns null, not an empty array, when there are no filters.
        if (!hasFilters())
        {
            return null;
        }

        String[] filterSet = new String[mFilterSet.keySet().size()];

        mFilterSet.keySet().toArray(filterSet);

        return filterSet;
    }

    public String getSortQueryValue()
    {
        if (!hasSort())
        {
            return null;
        }

        return mSort.id;
    }

    public boolean hasFilter(String entryId)
    {
        return mFilterSet.containsKey(entryId);
    }

    public boolean hasFilters()
    {
        return getFilterCount() > 0;
    }

    public boolean isDefault()
    {
        return mFilterSet.isEmpty() && isDefaultSort();
    }

    public boolean isDefaultSort()
    {
        return mSort == null || StringUtils.equals(mSort.id, mDefaultSortId);
    }

    public boolean isSort(String entryId)
    {
        return hasSort() && mSort.id.equals(entryId);
    }

    public void removeFilter(String entryId)
    {
        mFilterSet.remove(entryId);
    }

    /**
     * Removes filters the space no longer offers and falls back to the space's default sort
     * when the current sort is missing or no longer offered.
     * @param space object containing feed features
     */
    public void synchronize(OwnableSpace space)
    {
        HashSet<String> filterIds = new HashSet<>();

        for (FeedQueryEntryData filter : space.getFeedFeature().getFeedFilters())
        {
            filterIds.add(filter.id);
        }

        // Removing through the iterator avoids a ConcurrentModificationException while the key set
        // is pruned.
        for (Iterator<String> it = mFilterSet.keySet().iterator(); it.hasNext(); )
        {
            final String filterId = it.next();
            if (!filterIds.contains(filterId))
            {
                it.remove();
            }
        }

        // A null sort, or a sort whose id is not among the space's sorts, is replaced by the
        // space's default sort entry.
        if(hasSort())
        {
            boolean hasMatch = false;
            for (FeedQueryEntryData sortEntry : space.getFeedFeature().getFeedSorts())
            {
                if (isSort(sortEntry.id))
                {
                    hasMatch = true;
                    break;
                }
            }
            if(!hasMatch)
            {
                setSort(space.getFeedFeature().getDefaultFeedSortEntry());
            }
        }
        else
        {
            setSort(space.getFeedFeature().getDefaultFeedSortEntry());
        }
    }
    //endregion

    //region Sort
    public void clearCustomSort()
    {
        // Afterwards hasSort is false and isDefaultSort is true; a later synchronize would set the
        // space's default sort entry.
        mSort = null;
    }

    public FeedQueryEntryData getSort()
    {
        return mSort;
    }

    public boolean hasSort()
    {
        return mSort != null;
    }

    public void setSort(FeedQueryEntryData entry)
    {
        mSort = entry;
    }
    //endregion
}
