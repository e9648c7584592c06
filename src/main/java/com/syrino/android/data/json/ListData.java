/*
 * Gson-filled page of items with server counts, where -1 marks a count the response did not
 * include. Helpers give positional access with defaults and convert items while keeping the
 * counts.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import support.CollectionHelpers;

@SuppressWarnings("unused") // Automatically inflated via Gson
public class ListData<E> extends JsonData {
    @SerializedName("items")
    public List<E> items = new ArrayList<>();
    @SerializedName("total_count_after")
    public int totalCountAfter = -1;
    @SerializedName("total_count_before")
    public int totalCountBefore = -1;
    @SerializedName("total_count")
    public int totalCount = -1;

    public int size() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list; firstOrDefault guards that case.
     */
    public E first() {
        return items.get(0);
    }

    public E firstOrDefault(E defaultValue) {
        return isEmpty() ? defaultValue : first();
    }

    public E last() {
        return CollectionHelpers.getFromEnd(items, 1);
    }

    public E lastOrDefault(E defaultValue) {
        return isEmpty() ? defaultValue : last();
    }

    public E safeGet(int index, E defaultValue) {
        // Any out-of-range index, negative ones included, returns the default instead of throwing.
        if (index < 0 || index >= items.size()) {
            return defaultValue;
        }
        return items.get(index);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    // The same page with each item converted; the counts are kept.
    public <R> ListData<R> map(java.util.function.Function<E, R> transform) {
        ListData<R> mapped = new ListData<>();
        for (E item : items) {
            mapped.items.add(transform.apply(item));
        }
        // The counts are copied unchanged, and the item count stays the same, so hasMoreItems
        // gives the same answer on the mapped page.
        mapped.totalCount = totalCount;
        mapped.totalCountBefore = totalCountBefore;
        mapped.totalCountAfter = totalCountAfter;
        return mapped;
    }

    public boolean hasMoreItems() {
        // Compares the overall total with this page's size. For example, totalCount 50 with 20
        // items gives true. While totalCount stays at -1 the result is always false.
        return totalCount > items.size();
    }
}
