/*
 * Hosts Compose content in a dialog: onCreateView returns a fresh ComposeView that composes the
 * subclass's Content, and each subclass supplies its model through viewModel.
 */
package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.syrino.android.ui.dialogs.MBDialog

abstract class BaseComposePopup<T: BaseComposePopupModel> : MBDialog() {
    abstract val viewModel: T

    /**
     * Disposes the composition only when the view tree's lifecycle owner is destroyed, not merely
     * when the view is detached.
     */
    private val viewCompositionStrategy =
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

    @Composable
    abstract fun Content()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(viewCompositionStrategy)
        setContent {
            this@BaseComposePopup.Content()
        }
    }
}
