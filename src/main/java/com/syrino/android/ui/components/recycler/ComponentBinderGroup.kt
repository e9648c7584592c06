/*
 * Keeps an ordered list of component binders whose list positions double as the adapter's view
 * types, and every lookup picks the first binder whose canBind accepts the data. Removing a binder
 * shifts every later position down by one.
 */
package com.syrino.android.ui.components.recycler

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.navigation.FragmentNavigator
import timber.log.Timber

class ComponentBinderGroup<T> {
    companion object {
        /**
         * Equals the -1 that indexOfFirst returns when no binder matches.
         */
        const val NOT_FOUND = -1
    }

    private val binders = mutableListOf<ComponentBinder<T>>()

    fun findBinder(data: T) = binders.firstOrNull { it.canBind(data) }

    fun findBinderIndex(data: T): Int {
        return binders.indexOfFirst { it.canBind(data) }
    }

    operator fun get(index: Int) = binders[index]

    fun getDebugStringForData(data: T): String {
        // A miss gives index -1, which getOrNull turns into the fallback text.
        return binders.getOrNull(findBinderIndex(data))?.toString()
            ?: "Couldn't find binder for data '$data'"
    }

    val count: Int get() = binders.size

    fun clear() = binders.clear()

    fun register(binder: ComponentBinder<T>) {
        Timber.d("Registering Component Binder \"${binder}\" as Type ID ${binders.size}")
        binders.add(binder)
    }

    /**
     * An out-of-range index removes nothing and only leaves a Crashlytics log naming the current
     * fragment tag.
     */
    fun unregister(index: Int) {
        binders.getOrNull(index)?.also { binders.remove(it) }
            ?: run { logNonExistentComponentBinderUnregistering(index) }
    }

    private fun logNonExistentComponentBinderUnregistering(index: Int) {
        FirebaseCrashlytics.getInstance().log(
            "Trying to unregister a non existing component binder at index $index from '${FragmentNavigator.getCurrentFragmentTag()}'"
        )
    }
}
