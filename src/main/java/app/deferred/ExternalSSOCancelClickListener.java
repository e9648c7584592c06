/*
 * Handles a debounced click by cancelling one of two dialog kinds, chosen by the variant given at
 * construction. DebouncingOnClickListener calls doClick, which casts the stored dialog to the
 * subtype for that variant.
 */
package app.deferred;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog;
import com.syrino.android.features.profile.screens.SSOProfileDialog;
import com.syrino.android.ui.dialogs.MBDialog;

public final class ExternalSSOCancelClickListener
extends DebouncingOnClickListener {
    // 0 cancels an ExternalSSOAuthDialog, anything else an SSOProfileDialog
    public final int variant;
    public final Unbinder unbinder;
    public final MBDialog dialog;

    public ExternalSSOCancelClickListener(Unbinder unbinder, MBDialog mBDialog, int n) {
        this.variant = n;
        this.unbinder = unbinder;
        this.dialog = mBDialog;
    }

    @Override
    public final void doClick(View view) {
        // Variant 0 leaves the switch and reaches the ExternalSSOAuthDialog cast, and every other
        // value takes the default branch. The dialog must be the matching subtype, or the cast
        // throws ClassCastException.
        switch (this.variant) {
            default: {
                ((SSOProfileDialog)this.dialog).cancel();
                return;
            }
            case 0: 
        }
        ((ExternalSSOAuthDialog)this.dialog).cancel();
    }
}
