/*
 * A delegated property that returns a lazy initializer's value until something is assigned, and
 * the assigned value after that. Reads and writes both lock on the delegate instance.
 */
package com.syrino.android.app.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import support.UnsetValue

class LazyVar<T>(initializer: () -> T) : ReadWriteProperty<Any?, T>
{
    private val initializerLazy: Lazy<T> = lazy(initializer)
    // Only meaningful once a value has been assigned through setValue
    private var storedValue: Any? = UnsetValue
    var isSet: Boolean = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        synchronized(lock = this) {
            // Once a value is set, later reads skip the initializer.
            if (isSet) storedValue as T else initializerLazy.value
        }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        synchronized(this) {
            storedValue = value
            isSet = true
        }
}
