/*
 * Carries a deferred close step for an MBDialog. Mode 0 dismisses it through dismissSafely, and
 * any other mode walks back through its child fragment stack.
 */
package com.syrino.android.ui.dialogs;

import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class DismissOrPopAction implements MNAction, Serializable
{
    // 0 dismisses the dialog, any other value pops the container back stack
    public final int mode;
    public final MBDialog dialog;

    public DismissOrPopAction(MBDialog mBDialog, int mode)
    {
        this.mode = mode;
        this.dialog = mBDialog;
    }

    @Override
    public final void runThrows()
    {
        MBDialog mBDialog = this.dialog;
        switch (this.mode)
        {
            case 0:
                MBDialog.dismissSafely(mBDialog);
                return;

            default:
            {
                FragmentManager childFragmentManager = mBDialog.getChildFragmentManager();
                // With one entry or none, popping would leave the container blank, so the dialog
                // is force-dismissed. This skips the current fragment's back handler but still
                // honours enableDismiss.
                if (childFragmentManager.getBackStackEntryCount() <= 1) {
                    Timber.d("Back Stack Empty. Attempting Dismiss");
                    mBDialog.dismiss(true);
                } else {
                    // A fragment with a parent tag, which pushFragment sets around skipOnBack
                    // fragments, returns straight to that tagged entry and jumps over the skipped
                    // ones. Otherwise only the top entry is popped.
                    if (mBDialog.getCurrentFragment() != null && StringUtils.isNotBlank(mBDialog.getCurrentFragment().getParentTag())) {
                        mBDialog.popToFragment(mBDialog.getCurrentFragment().getParentTag());
                    } else {
                        Timber.d("Popping Container Back Stack");
                        childFragmentManager.popBackStack();
                    }
                }
                return;
            }
        }
    }
}
