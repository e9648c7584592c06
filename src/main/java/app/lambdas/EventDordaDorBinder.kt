/*
 * Fills a DordaDorView from the model the event returns when asked with the flag true.
 */
package app.lambdas

import com.syrino.android.data.models.Event
import com.syrino.android.ui.views.DordaDorView

class EventDordaDorBinder(
    private val event: Event,
) : (DordaDorView) -> Unit {
    override fun invoke(view: DordaDorView) {
        view.populateFromModel(event.getDordaDorModel(true))
    }
}
