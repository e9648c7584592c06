/*
 * Turns a custom link tap into a ShowCustomLink side effect carrying the link's url and a
 * completion callback.
 */
package com.syrino.android.features.drawer.pages

import app.dispatch4.DrawerClickLambda
import com.syrino.android.data.json.space.CustomLinkData

class CustomLinkClickHandler(
    private val viewModel: NavigationDrawerViewModel,
    private val linkData: CustomLinkData
) : () -> Unit {
    override fun invoke() {
        // The number selects the completion callback variant
        val onComplete = DrawerClickLambda(viewModel, 3)
        // Assigning value replaces any side effect still pending in the flow.
        viewModel.sideEffectFlow.value = SideEffect.ShowCustomLink(linkData.url, onComplete)
    }
}
