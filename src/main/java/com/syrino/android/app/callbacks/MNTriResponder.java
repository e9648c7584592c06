/*
 * Callback mapping three inputs to a result of type T.
 */
package com.syrino.android.app.callbacks;

public interface MNTriResponder<T, In1, In2, In3>
{
    T accept(In1 in1, In2 in2, In3 in3);
}
