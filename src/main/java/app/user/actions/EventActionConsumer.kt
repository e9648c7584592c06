/*
 * Serializable consumer that reacts to a response about one event. Its branch is fixed at
 * construction from typeIndex. Index 0 treats the response as EventExportData, closes the loading
 * dialog and opens the calendar to add the event. Any other index, negatives included, treats the
 * response as a ChecklistItemModel and navigates to the event's post at its current instance
 * index.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

/**
 * Type index 0 opens the calendar with the exported event, any other value opens the event's current instance.
 */
class EventActionConsumer<T : Any>(
    val event: Event,
    typeIndex: Int
) : MNConsumer<T>, Serializable {

    private val type: Type = if (typeIndex == 0) Type.PROVIDES_EVENT else Type.CHECKLIST_ITEM_MODEL

    enum class Type
    {
        PROVIDES_EVENT,
        CHECKLIST_ITEM_MODEL
    }

    override fun acceptThrows(response: T)
    {
        when (type)
        {
            Type.PROVIDES_EVENT -> {
                    // A response of any other class throws ClassCastException here, so the loading
                    // dialog stays open.
                    val exportData = response as EventExportData
            LoadingDialog.close()
            AppUtil.launchCalendarToAdd(event, exportData)

            }
            Type.CHECKLIST_ITEM_MODEL -> {
                (response as ChecklistItemModel<*>)
                ContentController.selectPostId(event.id)
                    .withInstanceIndex(event.currentInstance.index)
                    .go()
            }
        }
    }
}
