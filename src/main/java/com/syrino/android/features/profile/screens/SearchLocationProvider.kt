/*
 * For input 0 it builds a location component adapter from the fragment. For any other input it
 * reads the save_on_server argument, defaulting to false. Callers must cast the Any? result.
 */
package com.syrino.android.features.profile.screens

class SearchLocationProvider(
    private val fragment: SearchLocationFragment,
    private val input: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (input) {
            0 -> {
                return fragment.createLocationComponentAdapter()
            }
            else -> {
                return fragment.getArgumentSafe(
                    "save_on_server",
                    false
                )
            }
        }
    }
}
