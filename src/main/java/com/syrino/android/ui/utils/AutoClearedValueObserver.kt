/*
 * Lifecycle observer that clears the linked AutoClearedValue by setting its value to null on
 * destroy.
 */
package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoClearedValueObserver(private val autoClearedValue: AutoClearedValue<*>) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        autoClearedValue.value = null
    }
}
