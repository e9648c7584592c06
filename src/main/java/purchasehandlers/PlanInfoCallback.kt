package purchasehandlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import java.io.Serializable

/** The purchase's plan info has opened (kind 11): the row that went busy goes idle. */
class PlanInfoCallback(private val holder: BodyViewHolder, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        holder.component.model.markIdle()
    }
}
