/*
 * Supplies a component's view binding as a delegated property, rebuilding it from the component's
 * root view on each view attach; reading it before any attach throws, and assigning replaces the
 * held binding.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.extensions.simpleName
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoComponentViewBinding<B : ViewBinding>(
    component: BaseComponent<*, *>,
    bind: (View) -> B
) : ReadWriteProperty<BaseComponent<*, *>, B> {
    var binding: ViewBinding? = null

    init {
        // Creates the binding each time the component's view gets attached
        component.addViewAttachedListener { binding = bind(component.rootView) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseComponent<*, *>, property: KProperty<*>): B {
        // Until the first attach the binding is null, so the safe cast yields null and the
        // exception below is thrown.
        return binding as? B
            ?: throw NullPointerException("Tried to access ${thisRef.simpleName()}'s ViewBinding outside of its normal lifecycle!")
    }

    override fun setValue(thisRef: BaseComponent<*, *>, property: KProperty<*>, value: B) {
        binding = value
    }
}
