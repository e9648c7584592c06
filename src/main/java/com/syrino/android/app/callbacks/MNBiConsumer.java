package com.syrino.android.app.callbacks;

/**
 * Callback that takes two inputs.
 */
public interface MNBiConsumer<T1, T2>
{
    void accept(T1 t1, T2 t2);
}
