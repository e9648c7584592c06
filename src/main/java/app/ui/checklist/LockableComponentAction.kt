/*
 * Called with an unlock action, this toggles a checklist item's checked state through
 * updateProgress, unless the current network's talriNor checklist is already complete.
 */
package app.ui.checklist

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel

class LockableComponentAction(val component: ChecklistItemComponent<*, *>) : (MNAction) -> Unit {
    override fun invoke(unlock: MNAction) {
        (component.model as ChecklistItemModel<*>).run {
            val completeChecklist = Network.current().talriNor.isComplete()
            // When the checklist is complete, nothing runs, unlock included. Otherwise unlock runs
            // from whichever of the two callbacks updateProgress invokes.
            if (!completeChecklist) {
                item.updateProgress(component, !checked, { unlock.run() }, { unlock.run() })
            }
        }
    }
}
