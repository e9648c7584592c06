/*
 * Routes debounced clicks in the cover photo dialog by type: type 0 cancels the dialog and any
 * other type opens the photo library. The debouncing base class ignores rapid repeat clicks.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CoverPhotoClickListener extends DebouncingOnClickListener
{
    public final int type;
    public final LegacyCoverPhotoDialog dialog;

    public CoverPhotoClickListener(LegacyCoverPhotoDialog dialog, int type)
    {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View paramView)
    {
        switch (type)
        {
            case 0 :
                dialog.cancel();
                return;
            default:
                dialog.gotoPhotoLibrary();
                return;
        }
    }
}
