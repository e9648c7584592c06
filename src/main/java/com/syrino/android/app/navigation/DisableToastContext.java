package com.syrino.android.app.navigation;

import androidx.fragment.app.Fragment;

/** A screen over which in-app toasts (such as new chat messages) are not shown. */
public interface DisableToastContext {

    static boolean isToastingDisabled() {
        Fragment fragment = FragmentNavigator.getCurrentFragment();
        return fragment instanceof DisableToastContext;
    }
}
