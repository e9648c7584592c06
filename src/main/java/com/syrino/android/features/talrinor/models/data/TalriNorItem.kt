package com.syrino.android.features.talrinor.models.data

import app.actions2.ActionConsumer
import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.CustomSuggestionData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Wraps one item's data and exposes its id, an observable completed flag seeded from that data,
 * and a type name and numeric id chosen by which kind flag is set. updateProgress applies the new
 * completed state locally at once, sends it through NetworkPresenter, and restores the opposite
 * value if the request fails.
 */
class TalriNorItem(private val checklistItemData: TalriNorItemData) : BaseObservable()
{
    val id get() = checklistItemData.id
    val data get() = checklistItemData

    /**
     * Copied from the data once at construction; later changes live only here.
     */
    var completed = checklistItemData.completed
        set(value)
        {
            if (field == value) return

            field = value

            // Data binding property id
            notifyPropertyChanged(1)
        }

    val dataType
        get(): String
        {
            // Flags are checked in order: post, then solmeBex, then suggestion. The first one set
            // decides the type, and an item with no flag set gives an empty string.
            return when
            {
                data.isPost -> ItemType.POST.type
                data.isSolmeBex -> ItemType.SPACE.type
                data.isSuggestion ->
                    if (data.suggestion is CustomSuggestionData)
                        ItemType.CUSTOM_ONBOARDING_POINTER.type
                    else
                        ItemType.ONBOARDING_POINTER.type
                else -> ""
            }
        }

    val dataId
        get(): Long
        {
            // Uses the same flag order as dataType; -1 when no flag is set.
            return when
            {
                data.isPost -> data.post.id
                data.isSolmeBex -> data.solmeBex.id
                data.isSuggestion -> data.suggestion.id
                else -> -1
            }
        }

    fun updateProgress(
        handler: SubscriptionHandler,
        completed: Boolean,
        onSuccess: MNAction = RxUtil.getEmptyAction(),
        onError: MNConsumer<CommandError> = RxUtil.getEmptyConsumer()
    )
    {
        // Set before the request so the bound view updates without waiting for the server.
        this.completed = completed

        NetworkPresenter.updateTalriNorItemProgress(
            handler,
            TalriNorItemBody.create(this, completed),
            ActionConsumer(5, onSuccess),
            { error: CommandError ->
                // Revert the optimistic change on failure
                this.completed = !completed
                // The revert happens first, so onError sees the item back in its earlier state.
                onError.accept(error)
            }
        )
    }
}
