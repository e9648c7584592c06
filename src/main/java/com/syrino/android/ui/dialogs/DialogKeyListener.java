/*
 * Forwards a released Back key from the platform dialog to the owning MBDialog's onBackPressed and
 * reports it as consumed. Any other key, and the Back key going down, is left unhandled.
 */
package com.syrino.android.ui.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener
{
    public final MBDialog dialog;

    public DialogKeyListener(MBDialog mBDialog)
    {
        this.dialog = mBDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
    {
        boolean handled = true;
        // Back key released
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.dialog.onBackPressed();
        }
        else
        {
            // Returning false passes the key on to the dialog's own key handling.
            handled = false;
        }
        return handled;
    }
}
