package com.syrino.android.features.drawer.components.links

import com.syrino.android.app.models.strings.MNString

/** A custom link of the network, listed at the bottom of the drawer. */
class LinkItemState(
    val label: MNString,
    val clickHandler: () -> Unit = {},
)
