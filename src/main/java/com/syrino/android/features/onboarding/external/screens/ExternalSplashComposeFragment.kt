/*
 * Shows an empty, themed, full-size splash. When its view is created it hides the keyboard and
 * passes a notification-permission request to DevicePermissionHandler. On the first resume of each
 * instance it continues the app boot and logs how long that took. When the boot callback reports
 * no reroute, the view model moves onboarding forward.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

class ExternalSplashComposeFragment : BaseExternalOnboardingComposeFragment<ExternalSplashComposeFragmentModel>(), DisableSpaceContext {

    /**
     * The view model is created eagerly with this fragment, so it exists before onCreateView runs.
     */
    override val viewModel = ExternalSplashComposeFragmentModel(this)

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            Box(modifier = Modifier.fillMaxSize())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppUtil.hideKeyboard()
        // The result callback is empty, so whatever the permission outcome, the splash flow goes
        // on.
        DevicePermissionHandler.handlePermission(false, { }, DevicePermissionHandler.Permission.NOTIFICATIONS)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * A plain field that is not saved in a Bundle, so a recreated fragment starts at false and
     * continues the boot again.
     */
    var started = false

    override fun onResume() {
        super.onResume()
        // Boot is continued only once per fragment instance
        if (!started) {
            started = true
            // elapsedRealtime is monotonic, so the logged duration is not affected by changes to
            // the wall clock.
            val bootStart = SystemClock.elapsedRealtime()
            App.continueBoot(null) { rerouted ->
                Log.d("ExternalSplash", "Boot continued after ${SystemClock.elapsedRealtime() - bootStart} ms")
                // Without a reroute the boot flow stays in onboarding, which moves on from the splash.
                if (!rerouted) viewModel.goForward()
            }
        }
    }
}
