package com.syrino.android.features.drawer.pages

/**
 * A one-off action the drawer's view model asks its fragment to carry out; onComplete tells the
 * view model it is done.
 */
sealed interface SideEffect {
    val onComplete: () -> Unit

    class ShowNetworkSwitcher(override val onComplete: () -> Unit) : SideEffect

    class ShowNetworkDetailsDialog(override val onComplete: () -> Unit) : SideEffect

    class ShowCustomLink(val linkUrl: String, override val onComplete: () -> Unit) : SideEffect

    class GoLiveNetwork(override val onComplete: () -> Unit) : SideEffect

    class CloseTheDrawer(override val onComplete: () -> Unit) : SideEffect
}
