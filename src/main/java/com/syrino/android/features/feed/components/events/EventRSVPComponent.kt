package com.syrino.android.features.feed.components.events

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The user's RSVP to an event, as a tappable label; [onRsvpClick] receives the answer picked.
 */
class EventRSVPComponent(model: EventRSVPModel) : BaseComponent<EventRSVPComponent, EventRSVPModel>(model) {
    var onRsvpClick: MNBiConsumer<EventRSVPComponent, RsvpResponse>? = null

    private val label by lazy { TextView(viewContext).also {
        it.setTextColor(viewContext.getColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))) // the card is light in both modes
        (rootView as android.view.ViewGroup).addView(it) } }

    override fun getLayoutResource(): Int = R.layout.component_event_rsvp

    /** A tap anywhere runs [listener], whichever answer it leads to. */
    fun setOnRsvpClickListener(listener: MNAction): EventRSVPComponent {
        onRsvpClick = MNBiConsumer { _, _ -> listener.run() }
        return this
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { onRsvpClick?.accept(this, model.response) }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        label.text = model.response.getDisplayString().get(viewContext)
    }
}
