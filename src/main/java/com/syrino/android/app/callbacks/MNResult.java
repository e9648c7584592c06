/*
 * Callback taking no input and producing a value of type T.
 */
package com.syrino.android.app.callbacks;

public interface MNResult<T>
{
    T run();
}
