package com.syrino.android.models.utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

/**
 * A set of longs kept as a sorted array of primitives, so large id sets stay small and are found
 * by binary search.
 */
public class LongArraySet implements Serializable
{
    private long[] values;
    private int size;

    public LongArraySet()
    {
        this(0);
    }

    private LongArraySet(int capacity)
    {
        values = new long[Math.max(capacity, 0)];
    }

    public static <T> LongArraySet newLongArraySetWithCapacity(int capacity)
    {
        return new LongArraySet(capacity);
    }

    public static LongArraySet newLongArraySet(long[] ids)
    {
        LongArraySet set = new LongArraySet(ids.length);
        for (long id : ids) set.add(id);
        return set;
    }

    public static LongArraySet newLongArraySet(Collection<Long> ids)
    {
        LongArraySet set = new LongArraySet(ids.size());
        set.addAll(ids);
        return set;
    }

    public int size()
    {
        return size;
    }

    public boolean contains(long value)
    {
        return Arrays.binarySearch(values, 0, size, value) >= 0;
    }

    /** Adds the value; false when it was already there. */
    public boolean add(long value)
    {
        int index = Arrays.binarySearch(values, 0, size, value);
        if (index >= 0) return false;
        int insertAt = -index - 1;
        if (size == values.length) values = Arrays.copyOf(values, Math.max(4, size * 2));
        System.arraycopy(values, insertAt, values, insertAt + 1, size - insertAt);
        values[insertAt] = value;
        size++;
        return true;
    }

    public void addAll(Collection<Long> ids)
    {
        for (Long id : ids) if (id != null) add(id);
    }

    /** Removes the value; false when it was not there. */
    public boolean remove(long value)
    {
        int index = Arrays.binarySearch(values, 0, size, value);
        if (index < 0) return false;
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        return true;
    }

    public void clear()
    {
        size = 0;
    }
}
