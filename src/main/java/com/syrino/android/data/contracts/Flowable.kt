package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.StateFlow

/**
 * A model that publishes itself through a state flow whenever it changes.
 */
interface Flowable<T>
{
    val flow: StateFlow<T>
}
