/*
 * Sample pageable data model for the infinite-loading list: it starts with five strings and grows
 * only forward. fetchNext appends five items at a time through AppUtil.runAfterDelay and reports
 * the number added. Once the list holds more than 15 items it reports zero and clears hasNext.
 * Index lookups and iteration read the same snapshot list, so Compose content that reads them
 * recomposes as items arrive.
 */
package app.ui.infiniteloading

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel

class SampleItemsModel : IndexablePageableModel<String>
{
    /**
     * A snapshot list, so reads during composition are tracked and each append triggers
     * recomposition of the rows.
     */
    val itemsList: SnapshotStateList<String> = listOf(
        "Item 1", "Item 2", "Item 3", "Item 4", "Item 5"
    ).toMutableStateList()

    /**
     * A fixed value that is not derived from itemsList; it matches the size at which paging stops,
     * 5 + 3 × 5 = 20.
     */
    override val count = 20
    override var hasNext = true
        private set
    override val hasPrevious = false
    override val loadStrategy = InfiniteLoadStrategy.BOTH

    /**
     * Trace from the initial five items: the sizes go 5 → 10 → 15 → 20, because 15 is not greater
     * than 15. The following call, at size 20, reports 0 and sets hasNext to false. onError is
     * never called.
     */
    override suspend fun fetchNext(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Past 15 items, success is reported with zero and paging stops without a further append.
        if (itemsList.size > 15)
        {//emulate reaching the last page
            onSuccess.accept(0)
            hasNext = false
            return
        }

        //emulate delay during invocation
        AppUtil.runAfterDelay(2000L)
        {
            (1..5).forEach { itemsList.add("Item ${itemsList.size + 1}") }
            // The labels are numbered from the size at each step, so appending to five items adds
            // "Item 6" to "Item 10". The value 5 passed on success equals the number of items
            // appended.
            onSuccess.accept(5)
        }
    }

    /**
     * The body is empty, so neither callback is ever invoked; hasPrevious is fixed at false.
     */
    override suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
    }

    override fun clear()
    {
    }

    /**
     * An index outside 0 until itemsList.size throws IndexOutOfBoundsException.
     */
    override fun getItem(index: Int): String
        = itemsList[index]

    override fun iterator(): Iterator<String>
        = itemsList.iterator()

    /**
     * Returns the first matching index, or -1 if the string is absent.
     */
    override fun getItemPosition(item: String): Int
        = itemsList.indexOf(item)

    companion object
    {
        /**
         * Appends the next five sample items, as one fetch does, then reports success.
         */
        fun addItemsAndSucceed(model: SampleItemsModel, onSuccess: MNConsumer<Boolean>)
        {
            (1..5).forEach { model.itemsList.add("Item ${model.itemsList.size + 1}") }
            onSuccess.accept(true)
        }
    }
}
