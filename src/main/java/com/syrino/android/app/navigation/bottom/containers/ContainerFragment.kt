package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.mainnav.callbacks.ShowChildFragmentAction
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.MBFragment

/**
 * A bottom tab's screen: it holds the tab's own back stack of screens in a child fragment
 * container, starting with [initialFragment].
 */
abstract class ContainerFragment : MBFragment() {

    /** The first screen of the tab, and whether Back skips over it. */
    class InitialFragment(val fragment: MBFragment, val skipOnBack: Boolean = false)

    abstract val initialFragment: InitialFragment

    /**
     * Whether showing a screen here leaves a full-screen dialog open over it: the tab's first screen, put in place as
     * the tab is made, leaves open what the main screen showed over it (the strict privacy popup).
     */
    open val isDialogSuppressed: Boolean get() = currentChildFragment == null

    /** The screen on top of this tab's stack. */
    val currentChildFragment: MBFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.fragment_container) as? MBFragment else null

    /** The class of the screen below the top one, or null when there is none. */
    val previousFragmentClass: Class<out Fragment>?
        get() = if (isAdded) FragmentNavigator.getPreviousFragmentClass(childFragmentManager) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.fragment_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored container gets its stack back from the fragment manager.
        if (currentChildFragment == null) {
            showFragment(initialFragment.fragment, initialFragment.skipOnBack, true, 0)
        }
    }

    /** Puts a screen on top of this tab's stack, or first empties the stack when asked. */
    fun showFragment(fragment: MBFragment, skipOnBack: Boolean = false, clearBackStack: Boolean = false, animationType: Int = 0) =
        ShowChildFragmentAction(this, fragment, clearBackStack, animationType, skipOnBack).run()
}
