/*
 * Supplies one of two values for an event list card, chosen by index.
 */
package app.eventcard

import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent

class EventListCardBindingLambda(
    private val component: EventListCardComponent,
    private val idx: Int
) : () -> Any {
    override fun invoke(): Any {
        // Index 0 binds the view binding to the component's root view. Any other index resolves
        // the card's image size dimension.
        return when(idx) { 0 -> { ComponentEventListCardBinding.bind(component.getRootView()) }; else -> { component.resolveDimen(R.dimen.component_event_list_card_image_size) } }
    }
}
