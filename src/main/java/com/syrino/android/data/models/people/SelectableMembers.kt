package com.syrino.android.data.models.people

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.SelectableMemberModel

/**
 * Members loaded page by page that the user picks from; once the picks are full the unpicked rows
 * are disabled. Subclasses fetch the pages into startMembers.
 */
abstract class SelectableMembers<T : SelectableMemberModel> : BaseObservable(), LegacyIndexablePageableModel<T>
{
    val startMembers: MutableList<T> = ArrayList()

    var page: Int = 1
    var searchTerm: String = ""

    override var hasNext: Boolean = true
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD
    override val count: Int get() = startMembers.size

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = MNCallback.safeInvoke(onSuccess, 0)

    override fun clear()
    {
        startMembers.clear()
        page = 1
        hasNext = true
    }

    override fun getItem(index: Int): T = startMembers[index]
    override fun getItemPosition(item: T): Int = startMembers.indexOf(item)
    override fun iterator(): Iterator<T> = startMembers.iterator()

    open fun toggleMemberSelection(id: Long, selected: Boolean = true)
    {
        startMembers.find { it.memberData.id == id }?.isSelected = selected
        notifyChange()
    }

    fun selectMemberAt(index: Int)
    {
        startMembers.getOrNull(index)?.isSelected = true
        notifyChange()
    }

    fun enableAll()
    {
        startMembers.forEach { it.markEnabled() }
        notifyChange()
    }

    fun disableAllUnselected()
    {
        startMembers.forEach { if (!it.isSelected) it.markDisabled() }
        notifyChange()
    }

    // Starts the list over for a new search term.
    fun searchAttendees(term: String)
    {
        searchTerm = term
        clear()
    }
}
