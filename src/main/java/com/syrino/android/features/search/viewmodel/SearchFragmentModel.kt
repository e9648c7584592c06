package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedComponentBinder
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * State of the search screen: the space searched in, the term, the sort, the filter and sort
 * badges, and which phase shows (the start prompt, the highlighted hashtags of the space, or the
 * results of the term).
 */
class SearchFragmentModel(
    private val spaces: SpaceRepository<Space>,
    getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase,
) : ViewModel() {

    /** How the results are ordered. */
    data class SearchSort(val sortType: SearchSortType, val sortOrderType: SearchSortOrderType) : Serializable

    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val spaces: SpaceRepository<Space>,
        private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SearchFragmentModel(spaces, getHighlightedHashtagsUseCase) as T
    }

    companion object {
        // Phases in the order the fragment hands them in.
        private const val PHASE_START = 0
        private const val PHASE_HASHTAGS = 1
        private const val PHASE_RESULTS = 2

        private const val SPACE_FILTER_BADGE_ID = 0L
        private const val SORT_BADGE_ID = 1L
    }

    /** The space searched in; setting it starts the search again there. */
    var spaceId: Long = -1L
        @JvmName("assignSpaceId") set(value) {
            if (field == value) return
            field = value
            onSearchArgumentsChanged()
        }

    val space: Space get() = spaces[spaceId]

    val searchBarModel: SearchBarModel = SearchBarModel().apply {
        setOnNewSearchTermListener { onSearchArgumentsChanged() }
    }

    /** The search bar's state; a term written here and marked dirty runs that search. */
    val searchState: SearchBarModel get() = searchBarModel

    val searchTerm: String get() = searchBarModel.searchTerm

    var currentSearchSortType = SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)
        set(value) {
            field = value
            SearchResults.setSortType(value)
            onSearchArgumentsChanged()
        }

    private var filterTagIds = longArrayOf()
    var onSortClickedHandler: MNConsumer<Any?>? = null
        private set
    var onSpaceFilterClickedHandler: MNConsumer<Any?>? = null
        private set

    val filterAndSortBadgeListModel = BadgeListModel()

    /** A tap on the space badge opens the space filters, one on the sort badge the sorts. */
    val filterAndSortBadgeClickedHandler = MNConsumer<BadgeModel> { badge ->
        when (badge.id) {
            SORT_BADGE_ID -> onSortClickedHandler?.accept(badge)
            else -> onSpaceFilterClickedHandler?.accept(badge)
        }
    }

    /** Choosing a highlighted hashtag searches for it. */
    val hashtagSelectedHandler = MNConsumer<String> { hashtag ->
        searchState.setSearchTerm(hashtag)
        searchState.markDirty()
    }

    /** The use case that fetches the highlighted hashtags; SearchSectionFactory reads it under this name. */
    val isPanelVisibleHandler: GetHighlightedHashtagsUseCase = getHighlightedHashtagsUseCase

    val highlightedHashtags = HighlightedHashtags(
        PagePaginator(AppConfig.highlightedHashtagPageSize),
        getHighlightedHashtagsUseCase
    ).apply {
        onDataFetchedHandler = MNAction { refreshFilterState() }
    }

    val hashtagSuggestionsModel = RecyclerModel()
    val searchResultsModel = RecyclerModel()
    val resultsModel: RecyclerModel get() = searchResultsModel

    var phasedContainerModel: PhasedContainerModel? = null
        private set
    // The phase the container shows: switching again to it would build its list anew, whose
    // first fetch would run beside the one still loading.
    private var shownPhase = -1

    fun setSpaceId(spaceId: Long) {
        this.spaceId = spaceId
    }

    fun setSearchTerm(term: String?) {
        searchBarModel.setSearchTerm(term)
    }

    fun setFilterTagIds(filterTagIds: LongArray) {
        this.filterTagIds = filterTagIds
        onSearchArgumentsChanged()
    }

    fun setOnSortClickedHandler(handler: MNConsumer<Any?>?) {
        onSortClickedHandler = handler
    }

    fun setOnSpaceFilterClickedHandler(handler: MNConsumer<Any?>?) {
        onSpaceFilterClickedHandler = handler
    }

    fun initPhasedContainerModel(phases: List<PhasedComponentBinder>): PhasedContainerModel =
        PhasedContainerModel().also {
            it.setPhases(phases)
            phasedContainerModel = it
            shownPhase = -1
            onSearchArgumentsChanged()
        }

    /** The space badge names the space searched in; the sort badge names the sort. */
    fun buildFilterAndSortBadges(): List<BadgeModel> {
        val sortTitle = when (currentSearchSortType) {
            SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.DESCENDING) -> R.string.newest_sort
            SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.ASCENDING) -> R.string.oldest_sort
            else -> R.string.top_sort
        }
        val spaceName = if (spaceId == Network.current().id) MNString.fromStringRes(R.string.search_all_spaces)
            else MNString.fromString(space.name)
        return listOf(
            BadgeModel(id = SPACE_FILTER_BADGE_ID, text = spaceName, rightIconResId = R.drawable.expand_16, tag = "space_filter"),
            BadgeModel(id = SORT_BADGE_ID, text = MNString.fromStringRes(sortTitle), rightIconResId = R.drawable.expand_16, tag = "sort")
        )
    }

    fun createBadges(): List<BadgeModel> = buildFilterAndSortBadges()

    /**
     * Shows the phase that fits: the results while there is a term, else the space's highlighted
     * hashtags, or the start prompt when it has none.
     */
    fun refreshFilterState() {
        val phase = when {
            searchBarModel.hasSearchTerm -> PHASE_RESULTS
            highlightedHashtags.isSourceEmpty -> PHASE_START
            else -> PHASE_HASHTAGS
        }
        phasedContainerModel?.markIdle()
        if (phase == shownPhase) return
        shownPhase = phase
        phasedContainerModel?.switchToPhase(phase)
    }

    // The term, space, filter tags or sort changed: the results and the hashtags follow the new arguments.
    private fun onSearchArgumentsChanged() {
        if (searchBarModel.hasSearchTerm) {
            SearchResults.setSearchTermAndSpaceId(searchTerm, spaceId, filterTagIds)
            searchResultsModel.notifyDataSetChanged()
        } else {
            SearchResults.clear()
        }
        if (highlightedHashtags.spaceId != spaceId) {
            highlightedHashtags.spaceId = spaceId
            highlightedHashtags.clear()
            highlightedHashtags.hasNext = true
            hashtagSuggestionsModel.notifyDataSetChanged()
            // The first page picks the start screen's phase (onDataFetchedHandler): its hashtags, or the start prompt.
            viewModelScope.launch { highlightedHashtags.fetchNext(MNConsumer { }, MNConsumer { }) }
        }
        filterAndSortBadgeListModel.setBadges(buildFilterAndSortBadges())
        refreshFilterState()
        filterAndSortBadgeListModel.markDirty()
        searchResultsModel.markDirty()
    }
}
