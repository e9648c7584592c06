/*
 * Watches the container's child fragments until the given placeholder's view is destroyed, then
 * stops watching and asks LaunchManager to handle any deferred intent or deep link, with the
 * container's post-initial destination flows as the handler.
 */
package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.mainnav.callbacks.PostInitialDestinationFlowHandler
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.ui.screens.PlaceholderFragment

class PlaceholderLifecycleListener(
    private val container: MainContainerFragment,
    private val placeholder: PlaceholderFragment,
): FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragment == placeholder) {
            // Unregistering before the launch call means later child view destructions do not run
            // this again.
            container.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)

            // Handle any deferred intent or deep link; the handler then runs the post-initial destination flows
            LaunchManager.handleDeferredIntentOrDeepLink(PostInitialDestinationFlowHandler(container), false, true)
        }
    }
}
