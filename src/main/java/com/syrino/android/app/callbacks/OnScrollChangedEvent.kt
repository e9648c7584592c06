package com.syrino.android.app.callbacks

import android.view.View

/** A scroll change somewhere in [view]'s tree, as OnScrollChangedEventObservable emits it. */
data class OnScrollChangedEvent(val view: View)
