package com.syrino.android.app.callbacks;

/**
 * Callback that takes four inputs.
 */
public interface MNQuadConsumer<T1, T2, T3, T4>
{
    void accept(T1 t1, T2 t2, T3 t3, T4 t4);
}
