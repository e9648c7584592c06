package com.syrino.android.extensions

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Adds Compose content, in the app's theme, to the fragment's body. */
fun FullComponentFragment.addBodyComponent(content: @Composable () -> Unit) =
    addBodyComponent(ComposeComponentAdapter { MNTheme { content() } })

/** Adds Compose content, in the app's theme, to the fragment's footer. */
fun FullComponentFragment.addFooterComponent(content: @Composable () -> Unit) =
    addFooterComponent(ComposeComponentAdapter { MNTheme { content() } })

/** Adds the values that [block] puts to the fragment's arguments; returns the fragment. */
fun <T : Fragment> T.applyArgs(block: MutableMap<String, Any?>.() -> Unit): T = apply {
    val values = mutableMapOf<String, Any?>().apply(block)
    arguments = (arguments ?: Bundle()).apply { putAll(bundleOf(*values.toList().toTypedArray())) }
}

/**
 * A value (such as a view binding) that lives as long as the fragment's view: it is cleared when
 * the view is destroyed, and reading it then throws.
 */
fun <T : Any> Fragment.autoCleared(): ReadWriteProperty<Fragment, T> = AutoClearedValue(this)

private class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} was read outside the view's lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
