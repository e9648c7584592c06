package com.syrino.android.ui.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

/**
 * A screen's own navigation ([MBFragment.navigation]): [dismiss] closes the screen (a popup's that changed
 * something, the whole popup with the screens under it, as the event delete popup under its message) and tells
 * whoever asked for its result (under [MBFragment.getRequestKey]) whether something changed and
 * whether it went through.
 */
class FragmentNavigation(private val fragment: MBFragment) {

    /** The result a dismissed screen hands back. */
    data class Result(val isChanged: Boolean, val isValid: Boolean) : Serializable

    fun dismiss(isChanged: Boolean = false, isValid: Boolean = false) =
        if (!isChanged || !fragment.isPopupNavigation() || !FullScreenContainerDialog.isShowing())
            FragmentNavigator.setResultForKeyAndFinish(fragment.getRequestKey(), Result(isChanged, isValid))
        else MBFragment.postResult(fragment.getRequestKey(), Result(isChanged, isValid)).also { FullScreenContainerDialog.forceDismissIfShowing(true) }
}
