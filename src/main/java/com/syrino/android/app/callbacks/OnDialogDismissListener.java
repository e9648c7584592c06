package com.syrino.android.app.callbacks;

import android.content.Intent;

/**
 * Told when a dialog is dismissed, with the dialog's return intent (may be null).
 */
public interface OnDialogDismissListener
{
    void onDismiss(Intent data);
}
