package com.google.android.material.snackbar

/** The shared click listener under the name its callers use. */
typealias o_2 = ClickDispatchListener
