/*
 * Keeps a forward-only paged list of checklist items, the total and completed counts, and a
 * percentage derived from them. fetchNext asks NetworkPresenter for the current page, 20 items at
 * a time, and handleFetchedItems appends the results, refreshes the counts and advances the page.
 * fetchProgress and updateFromRealtime refresh only the counts. A change to the completed count
 * notifies data binding and posts TalriNorProgressUpdatedEvent on the app event bus. clear resets
 * the list, the page and hasNext, but leaves both counts as they are.
 */
package com.syrino.android.features.talrinor.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.User
import com.syrino.android.features.talrinor.api.TalriNorProgressUpdatedEvent
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class TalriNor : BaseObservable(), LegacyIndexablePageableModel<TalriNorItem>
{
    private val checklistItems: MutableList<TalriNorItem> = mutableListOf()
    private var currentPage = 1

    override var hasNext = true

    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD

    override val count get() = checklistItems.size

    /**
     * An index outside the list returns a new empty item, which is not added to the list.
     */
    override fun getItem(index: Int): TalriNorItem
    {
        return checklistItems.getOrNull(index) ?: TalriNorItem(TalriNorItemData())
    }

    override fun getItemPosition(item: TalriNorItem) = checklistItems.indexOf(item)

    override fun iterator() = checklistItems.iterator()

    /**
     * Finds the first item with this id; an unknown id returns a new empty item that is not in the
     * list.
     */
    fun get(id: String): TalriNorItem
    {
        return checklistItems.firstOrNull { it.id == id }
               ?: TalriNorItem(TalriNorItemData())
    }

    /**
     * Stays -1 until a positive value arrives; zero, negatives and repeats are ignored, so a total
     * can never be reset to zero.
     */
    var totalCount = -1
        set(value)
        {
            if (value <= EMPTY_PROGRESS || field == value) return

            field = value
        }

    /**
     * Integer percentage, truncated. For example, 3 of 8 gives 300 / 8 = 37.5, read as 37. The
     * result is 0 while either count is zero or unset.
     */
    val progress: Int
        get()
        {
            if (totalCompletedCount <= EMPTY_PROGRESS || totalCount <= EMPTY_PROGRESS)
            {
                return EMPTY_PROGRESS
            }

            return (totalCompletedCount.toFloat() * 100 / totalCount).toInt()
        }

    /**
     * Starts at -1 meaning unknown; 0 is accepted, anything below is dropped, and an unchanged
     * value sends no notification.
     */
    var totalCompletedCount = -SINGLE_ITEM
        set(value)
        {
            if (value <= -SINGLE_ITEM || field == value) return

            field = value

            // Data binding property id
            notifyPropertyChanged(2)

            val mbApp = MBApplication
            mbApp.eventBus.send(TalriNorProgressUpdatedEvent, mbApp.scope)
        }

    fun isEmpty() = totalCount <= EMPTY_PROGRESS

    /**
     * Either the user's own flag or a computed progress of 100 or more counts as complete.
     */
    fun isComplete() = User.current().isTalriNorComplete || progress >= COMPLETE_PROGRESS

    /**
     * The counts are left unchanged, so progress survives a reload of the list.
     */
    override fun clear()
    {
        checklistItems.clear()
        currentPage = 1
        hasNext = true
    }

    override val hasPrevious: Boolean get() = false

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) { /* Do Nothing */
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        NetworkPresenter.fetchTalriNor(
            handler,
            currentPage,
            20,
            { result: TalriNorData -> handleFetchedItems(this, onSuccess, result) },
            { error: CommandError -> onError.accept(error) }
        )
    }

    /**
     * Requests a single item just to refresh the counts; the item is not added to the list and
     * the page counter stays where it is.
     */
    fun fetchProgress(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int> = MNConsumer { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    )
    {
        // Always asks for page 1 with one item, so currentPage and the list are not touched.
        NetworkPresenter.fetchTalriNor(
            handler,
            1,
            SINGLE_ITEM,
            { result: TalriNorData ->
                updateProgress(result.totalCount, result.totalCompletedCount)
                onSuccess.accept(result.items.size)
            },
            { error: CommandError -> onError.accept(error) }
        )
    }

    fun updateFromRealtime(data: TalriNorItemUpdateData)
    {
        // Once complete, the counts are frozen and realtime updates are dropped.
        if (isComplete()) return

        // The total is set first because the completed setter posts the event, and listeners
        // reading progress then see the new total.
        totalCount = data.totalCount
        totalCompletedCount = data.totalCompletedCount

        get(data.id).completed = data.completed
    }

    fun updateProgress(totalCount: Int, totalCompletedCount: Int)
    {
        // Same freeze as in updateFromRealtime; when the checklist is complete, server counts are
        // ignored.
        if (isComplete()) return

        this.totalCount = totalCount
        this.totalCompletedCount = totalCompletedCount
    }

    companion object
    {
        private const val EMPTY_PROGRESS = 0
        private const val COMPLETE_PROGRESS = 100
        private const val SINGLE_ITEM = 1

        @JvmStatic
        fun create() = TalriNor()

        fun handleFetchedItems(
            checklist: TalriNor,
            onSuccess: MNConsumer<Int>,
            result: TalriNorData
        )
        {
            Timber.d("Fetched ${result.items.size} checklist items...")

            // An empty page ends paging; the page counter still moves forward below.
            checklist.hasNext = result.items.isNotEmpty()

            checklist.checklistItems.addAll(result.items.map { TalriNorItem(it) })
            // Runs after the items are appended, so listeners reacting to the progress event
            // already see the new page.
            checklist.updateProgress(result.totalCount, result.totalCompletedCount)

            checklist.currentPage++

            onSuccess.accept(result.items.size)
        }
    }
}
