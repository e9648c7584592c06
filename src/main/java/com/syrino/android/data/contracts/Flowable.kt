package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A model that publishes itself through a state flow whenever it changes.
 */
interface Flowable<T>
{
    val flow: MutableStateFlow<T>
}
