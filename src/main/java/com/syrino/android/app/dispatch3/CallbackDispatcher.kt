package com.syrino.android.app.dispatch3

/** The two-value callback dispatcher, under the package some of its callers import it from. */
typealias CallbackDispatcher<T> = app.dispatch3.CallbackDispatcher<T>
