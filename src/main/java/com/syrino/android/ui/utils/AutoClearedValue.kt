/*
 * Property delegate that holds a value tied to a fragment's view and drops it when that view is
 * destroyed. When the fragment is created, it watches the view lifecycle owner LiveData and
 * attaches an AutoClearedValueObserver to each new view lifecycle; that observer nulls the value
 * on destroy. Reading the value before any set, or after it has been cleared, throws.
 */
package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.syrino.android.ui.fragments.MBFragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(val fragment: MBFragment) : ReadWriteProperty<MBFragment, T> {
    internal var value: T? = null
    init {
        // Clears the stored value whenever the fragment's view is destroyed
        val observer = object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // A new view lifecycle appears each time the view is recreated, so each one gets
                // its own clearing observer.
                fragment.viewLifecycleOwnerLiveData.observe(
                        owner,
                        { viewLifecycleOwner ->
                            viewLifecycleOwner?.lifecycle?.addObserver(AutoClearedValueObserver(this@AutoClearedValue))
                        })
            }
        }
        fragment.lifecycle.addObserver(observer)
    }

    override fun setValue(thisRef: MBFragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: MBFragment, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }
}
