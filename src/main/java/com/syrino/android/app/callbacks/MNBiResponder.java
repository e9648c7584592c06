package com.syrino.android.app.callbacks;

/**
 * Callback that takes two inputs and returns a T.
 */
public interface MNBiResponder<T, In1, In2>
{
    T accept(In1 in1, In2 in2);
}
