/*
 * Null-tolerant helpers for invoking the callbacks package's functional interfaces. Each overload
 * runs the callback only when it is non-null, and the overloads that return a value fall back to a
 * default supplied by the caller.
 */
package com.syrino.android.app.callbacks;

public class MNCallback
{
    public static void safeInvoke(MNAction action)
    {
        if (action != null) { action.run(); }
    }

    /**
     * Any exception thrown by the callback propagates to the caller; only a null callback is
     * absorbed.
     */
    public static <T> void safeInvoke(MNConsumer<T> onComplete, T data)
    {
        if (onComplete != null) { onComplete.accept(data); }
    }

    public static <T1, T2> void safeInvoke(MNBiConsumer<T1, T2> onComplete, T1 data1, T2 data2)
    {
        if (onComplete != null) { onComplete.accept(data1, data2); }
    }

    public static <T1, T2, T3> void safeInvoke(MNTriConsumer<T1, T2, T3> onComplete, T1 data1, T2 data2, T3 data3)
    {
        if (onComplete != null) { onComplete.accept(data1, data2, data3); }
    }

    public static <T1, T2, T3, T4> void safeInvoke(MNQuadConsumer<T1, T2, T3, T4> onComplete, T1 data1, T2 data2, T3 data3, T4 data4)
    {
        if (onComplete != null) { onComplete.accept(data1, data2, data3, data4); }
    }

    /**
     * defaultValue is used only when the callback itself is null; a callback that returns null
     * passes that null through. The caller evaluates the default in either case.
     */
    public static <R> R safeInvoke(MNResult<R> result, R defaultValue)
    {
        return result != null ? result.run() : defaultValue;
    }

    public static <R, T> R safeInvoke(MNResponder<R, T> response, T data, R defaultValue)
    {
        return response != null ? response.accept(data) : defaultValue;
    }

    public static <R, T1, T2> R safeInvoke(MNBiResponder<R, T1, T2> response, T1 data1, T2 data2, R defaultValue)
    {
        return response != null ? response.accept(data1, data2) : defaultValue;
    }

    public static <R, T1, T2, T3> R safeInvoke(MNTriResponder<R, T1, T2, T3> response, T1 data1, T2 data2,
                                               T3 data3, R defaultValue)
    {
        return response != null ? response.accept(data1, data2, data3) : defaultValue;
    }

}
