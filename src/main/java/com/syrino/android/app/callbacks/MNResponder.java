package com.syrino.android.app.callbacks;

/**
 * Callback that takes one input and returns a T.
 */
public interface MNResponder<T, In>
{
    T accept(In in);
}
