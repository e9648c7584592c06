package com.syrino.android.app.callbacks;

/**
 * A screen that handles back itself; it runs onContinueBack to go on with the navigation.
 */
public interface OnFragmentBackListener
{
    void onBack(MNAction onContinueBack);
}
