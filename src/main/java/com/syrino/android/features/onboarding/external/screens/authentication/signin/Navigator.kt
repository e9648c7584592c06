package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.annotation.ColorRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.MBFragment

/** Where a screen opened from sign-in is shown; IN_ACTIVITY is the activity's fragment container. */
enum class TransitionContext {
    IN_ACTIVITY,
}

/** Shows screens opened from the sign-in screen in the activity's fragment container. */
object Navigator {
    /** Replaces the screen shown with [fragment]. */
    fun replace(context: TransitionContext, fragment: MBFragment) {
        FragmentNavigator.showFragment(fragment)
    }

    fun withContext(context: TransitionContext) = Transaction()

    /** One screen to show, set up step by step and shown by [finish]. */
    class Transaction {
        private var fragment: MBFragment? = null
        private var listener: OnDialogDismissListener? = null
        private var forceShow = false
        @ColorRes private var backgroundColorRes = 0

        /** Shows the screen even while other fragment transactions are pending. */
        fun maxOutAllTransactions() = apply { forceShow = true }

        fun show(fragment: MBFragment) = apply { this.fragment = fragment }

        /** Told when the screen is dismissed, when it listens for that. */
        fun withListener(listener: Any) = apply { this.listener = listener as? OnDialogDismissListener }

        fun withRootBackgroundColor(@ColorRes colorRes: Int) = apply { backgroundColorRes = colorRes }

        fun finish() {
            val shown = fragment ?: return
            FragmentNavigator.showFragment(
                shown,
                forceShow = forceShow,
                dismissListener = listener,
                callback = MNAction { if (backgroundColorRes != 0) shown.view?.setBackgroundResource(backgroundColorRes) }
            )
        }
    }
}
