package com.syrino.android.ui.components.headers

import app.titleheader.NavigationBackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

/*
 * A title bar's back and dismiss icons: the responder answers true when it handled the tap
 * itself; otherwise the usual back navigation runs.
 */

@Suppress("UNCHECKED_CAST")
fun MNResponder<Boolean, IconGutterModel>.asNavigationBackConsumer(): MNConsumer<IconGutterModel> =
    NavigationBackConsumer(this, 1) as MNConsumer<IconGutterModel>

@Suppress("UNCHECKED_CAST")
fun MNResponder<Boolean, IconGutterModel>.asNavigationDismissConsumer(): MNConsumer<IconGutterModel> =
    NavigationBackConsumer(this, 0) as MNConsumer<IconGutterModel>
