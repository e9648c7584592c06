/*
 * Acts as a callback with two roles chosen by type. Type 0 continues by calling the fragment's
 * save. Any other type handles a failed short-bio update: it clears the fragment's isSaving flag,
 * closes the loading dialog, logs the message and shows an error dialog.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogHelper;

import java.io.Serializable;

import timber.log.Timber;

public final class AddMiniBioCallback implements MNConsumer, Serializable
{
    public final int type;
    public final AddMiniBioFragment fragment;

    public AddMiniBioCallback(AddMiniBioFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void acceptThrows(Object paramT)
    {
        switch (type)
        {
            case 0 :
                fragment.save();
                return;
            default:
            {
                // The cast is unchecked, so an instance with a non-zero type must only ever
                // receive a CommandError.
                CommandError error = (CommandError) paramT;
                fragment.isSaving = false;
                LoadingDialog.close();
                Timber.d("Failed to update Short Bio: %s", error.getMessage());
                DialogHelper.showErrorDialog(error);
                return;
            }
        }
    }
}
