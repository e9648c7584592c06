/*
 * Reacts to a dialog being dismissed by sending a back press to the main activity, but only when
 * the flag given at construction is set; the intent passed to onDismiss is never read.
 */
package com.syrino.android.features.profile.screens;

import android.content.Intent;

import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.contexts.MBApplication;

public final class BackOnDismissListener implements OnDialogDismissListener
{
    public final boolean backPressOnDismiss;

    public BackOnDismissListener(boolean backPressOnDismiss)
    {
        this.backPressOnDismiss = backPressOnDismiss;
    }

    @Override
    public final void onDismiss(Intent data)
    {
        if (this.backPressOnDismiss)
        {
            MBApplication.getMainActivity().onBackPressed();
        }
    }
}
