package com.syrino.android.presenters.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HackUtil
{
    /**
     * A null value matches only null elements; otherwise identity or equals decides, so null
     * elements in the array are passed to equals harmlessly.
     */
    public static <T> boolean arrayContains(T[] array, T value) {
        boolean contains = false;

        if (value == null) {
            for (T t : array) {
                if (t == null) {
                    contains = true;
                    break;
                }
            }
        } else {
            for (T t : array) {
                if (t == value || value.equals(t)) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    /**
     * Use this method for attaching an argument to a Dialog
     * This associated argument can be accessed from the dialog through `getArguments()`
     *
     * @param dialog a dialog to be linked with data
     * @param key    the tag indicating how to access the data
     * @param value  the data to be associated with the tag
     */
    public static void attachDialogArg(MBDialog dialog, String key, Serializable value) {
        // Reuses an existing arguments bundle so earlier arguments survive; an existing key is
        // overwritten.
        Bundle args;

        if (dialog.getArguments() == null) {
            args = new Bundle();
            dialog.setArguments(args);
        } else {
            args = dialog.getArguments();
        }

        args.putSerializable(key, value);
    }

    /**
     * Use this method for attaching a map of arguments to a Dialog
     * The associated arguments can be accessed from the dialog through `getArguments()`
     * (This does not clear the arguments bundle prior to adding the passed-in map)
     *
     * @param dialog a dialog to be linked with data
     * @param args   a map associating tags (Strings) with corresponding data (Serializables)
     */
    public static void attachDialogArgs(MBDialog dialog, Map<String, Serializable> args) {
        Bundle bundle;

        if (dialog.getArguments() == null) {
            bundle = new Bundle();
            dialog.setArguments(bundle);
        } else {
            bundle = dialog.getArguments();
        }

        // Entries are added on top of existing arguments; keys already present are replaced,
        // others kept.
        for (Map.Entry<String, Serializable> entry : args.entrySet()) {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Use this method for attaching an argument to a Fragment
     * This associated argument can be accessed from the fragment through `getArguments()`
     *
     * @param fragment a fragment to be linked with data
     * @param key      the tag indicating how to access the data
     * @param value    the data to be associated with the tag
     */
    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArg(MBFragment fragment, String key, Serializable value) {
        Bundle args;

        if (fragment.getArguments() == null) {
            args = new Bundle();
            fragment.setArguments(args);
        } else {
            args = fragment.getArguments();
        }

        args.putSerializable(key, value);
    }

    /**
     * Use this method for attaching a map of arguments to a Fragment
     * The associated arguments can be accessed from the fragment through `getArguments()`
     *
     * @param fragment a fragment to be linked with data
     * @param args     a map associating tags (Strings) with corresponding data (Serializables)
     */
    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArgs(MBFragment fragment, Map<String, Serializable> args) {
        Bundle bundle;

        if (fragment.getArguments() == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        } else {
            bundle = fragment.getArguments();
        }

        for (Map.Entry<String, Serializable> entry : args.entrySet()) {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    public static <T> ArrayList<T> createList(T... args) {
        // Copies into a new ArrayList so the result can grow, unlike the fixed-size list from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(args));
    }

    public static <K,V> HashMap<K,V> createMap(K key, V value) {
        HashMap<K,V> map = new HashMap<>();
        map.put(key, value);

        return map;
    }

    public static <K,V> HashMap<K,V> createMap(K[] keys, V[] values) {
        // Arrays must pair up one to one; with duplicate keys, the later value wins.
        if (keys.length != values.length) {
            throw new IllegalArgumentException("Key Value Array Length Mismatch");
        }

        HashMap<K,V> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            K key = keys[i];
            V value = values[i];
            map.put(key, value);
        }

        return map;
    }

    @SuppressWarnings("unchecked")
    public static <T> T magicCast(Object target) {
        // Unchecked: a wrong type fails only later, with a ClassCastException where the result is
        // used.
        return (T) target;
    }

    public static <T> T first(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list; use firstOrDefault when the list may
        // be empty.
        return list.get(0);
    }

    public static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    public static <T> T firstOrDefault(List<T> list, T defaultValue) {
        if (list.isEmpty()) {
            return defaultValue;
        }

        return first(list);
    }

    public static <T> T lastOrDefault(List<T> list, T defaultValue) {
        if (list.isEmpty()) {
            return defaultValue;
        }

        return last(list);
    }

    public static <K, V> V getOrDefault(@NonNull Map<K, V> map, K key, V defaultValue) {
        V object = map.get(key);
        // A key mapped to null returns null, not the default; the default is used only when the
        // key is absent.
        return (object != null || map.containsKey(key)) ? object : defaultValue;
    }

    public static <T> void forEach(Iterable<T> source, MNConsumer<T> consumer) {
        if (source == null) {
            return;
        }

        for (T item : source) {
            // A null consumer makes the loop do nothing, and a null source returns at once.
            if (consumer != null) {
                consumer.accept(item);
            }
        }
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
