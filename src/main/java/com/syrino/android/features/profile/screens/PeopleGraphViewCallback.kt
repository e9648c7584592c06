/*
 * Adapts a PeopleGraphComponent to AndroidView: index 0 inflates the component's view from a
 * Context, and any other index re-renders and populates the component.
 */
package com.syrino.android.features.profile.screens

import android.content.Context
import android.view.LayoutInflater
import com.syrino.android.features.calnorex.components.PeopleGraphComponent

class PeopleGraphViewCallback(private val component: PeopleGraphComponent, private val viewIndex: Int) : (Any?) -> Any? {
    override fun invoke(context: Any?): Any? {
        when (viewIndex) {
            // The argument must be a Context here, or the cast throws.
            0 -> return component.createView(LayoutInflater.from(context as Context))
            else -> {
                component.renderAndPopulate()
                // Unit is returned so the update path still fits the (Any?) -> Any? signature.
                return Unit
            }
        }
    }
}
