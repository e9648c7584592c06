package com.syrino.android.features.badges.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.badges2.BadgeUserNameLoader
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.calnorex.services.MembersService
import com.syrino.android.features.segments.repository.SegmentRepository
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the badge list screen: the user's first name and the pages of badges (segments) they hold
 * for one custom field.
 */
class BadgeListFragmentModel(
    private val segmentRepo: SegmentRepository,
    private val membersService: MembersService,
    val ioDispatcher: CoroutineDispatcher
) : BaseComposeFragmentModel<BadgeListFragmentModel>() {
    var userId = 0L
    var customFieldId = 0L
    /** The next page of badges to fetch; pages are numbered from 1. */
    var pageIndex = 1

    val _badgeListScreenModel = MutableStateFlow(BadgeListScreenModel(BadgeListModel(BadgePages())))
    val badgeListScreenModel: StateFlow<BadgeListScreenModel> = _badgeListScreenModel.asStateFlow()

    /** Loads the user's name; the badges are paged in by the list as it scrolls. */
    fun loadBadgeList(userId: Long, customFieldId: Long) {
        viewModelScope.launch { BadgeUserNameLoader(this@BadgeListFragmentModel, userId, customFieldId).load() }
    }

    /** Forward-only pages of the user's badges for the custom field, in load order. */
    private inner class BadgePages : IndexablePageableModel<BadgeListItemModel> {
        // Snapshot state, so the list shows each page as it comes
        private val badges = mutableStateListOf<BadgeListItemModel>()
        private var _hasNext by mutableStateOf(true)

        override val loadStrategy: InfiniteLoadStrategy
            get() = InfiniteLoadStrategy.FORWARD

        override val hasNext: Boolean
            get() = _hasNext

        override val hasPrevious: Boolean
            get() = false

        // A key per page: the list holds its first shown row in view by key, so the empty list's loading row would otherwise stay on top as the first page comes in above it
        override val nextPageKey: String
            get() = "next_page_spinner_$pageIndex"

        override fun clear() {
            badges.clear()
            pageIndex = 1
            _hasNext = true
        }

        override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
            if (!hasNext) {
                onSuccess.accept(0)
                return
            }
            val result = withContext(ioDispatcher) {
                segmentRepo.getCustomFieldSegments(userId, customFieldId, pageIndex, PER_PAGE)
            }
            when (result) {
                is SimpleResult.Success -> {
                    val items = result.data.items
                    _hasNext = items.isNotEmpty()
                    badges.addAll(items.map {
                        BadgeListItemModel(it.id, TextModel(MNString.fromString(it.title)), it.toAvatarModel())
                    })
                    pageIndex++
                    onSuccess.accept(items.size)
                }
                is SimpleResult.Failure -> {
                    _badgeListScreenModel.update { it.copy(failedToLoadBadges = true) }
                    onError.accept(result.error)
                }
            }
        }

        override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
            onError.accept(CommandError.badApplicationState())
        }

        override val count: Int
            get() = badges.size

        override fun iterator(): Iterator<BadgeListItemModel> = badges.toList().iterator()

        override fun getItem(index: Int): BadgeListItemModel = badges[index]

        override fun getItemPosition(item: BadgeListItemModel): Int = badges.indexOf(item)
    }

    class Factory(
        private val segmentRepo: SegmentRepository,
        private val membersService: MembersService,
        private val dispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass != BadgeListFragmentModel::class.java) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            return BadgeListFragmentModel(segmentRepo, membersService, dispatcher) as T
        }
    }

    private companion object {
        const val PER_PAGE = 20
    }
}
