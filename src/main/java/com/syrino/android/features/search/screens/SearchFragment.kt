/*
 * Builds the search screen from a title, a search bar, a badge row for filters and sorting, and a
 * body of three phases: a start card, highlighted hashtag suggestions and a results list. On the
 * first setup pass, the launch arguments written by create are copied into the
 * SearchFragmentModel, along with the sort and space-filter dialog handlers built here. Everything
 * after that reads from the same model: the search bar and recycler models, the hashtag source and
 * the badge handler. HashtagBinder and SearchResultMemberBinder keep a reference back to this
 * fragment to reach its view model and its space context.
 */
package com.syrino.android.features.search.screens

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.style.DarkWithWhiteTextSearchBarStyle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedComponentBinder
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.jvm.JvmStatic
import search.actions.SearchModelFactory
import search.actions.SearchSortAction
import search.actions.SearchSortDialogConsumer
import search.actions.SpaceFilterDialogConsumer
import com.syrino.android.data.constants.HorizontalAlignmentStyle

@FeedNavigation
class SearchFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Returns the model's space when it is an OwnableSpace and the current network otherwise.
     * SearchResultMemberBinder reads this on each bind, so it follows space changes made through
     * the filter dialog.
     */
    override fun getPrimarySpaceContext(): OwnableSpace =
        (viewModel.space as? OwnableSpace) ?: Network.current()
    private val searchResultsRecycler = RecyclerComponent(RecyclerModel())
    /**
     * Created lazily through SearchModelFactory and scoped to this fragment, so every builder and
     * binder below shares one instance.
     */
    val viewModel: SearchFragmentModel by viewModels { SearchModelFactory() }
    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * One header instance is kept for the whole fragment: each setup pass refreshes its model, and
     * createHashtagsComponentAdapter places it in the adapter header.
     */
    private val initialStateHeader = SearchInitialStateHeaderComponent(SearchInitialStateHeaderModel())
    /**
     * Makes the argument copy and handler setup run once, so later passes don't overwrite the
     * space or term the model holds by then.
     */
    private var initialized = false

    companion object {
        @JvmStatic
        fun create(spaceId: Long, searchTerm: String? = "", vararg filterTagIds: Long): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle().apply {
                    putLong("space_id", spaceId)
                    putString("search_term", searchTerm)
                    putLongArray("space_filter_ids", filterTagIds)
                }
            }
        }
    }

    /**
     * Only the first call seeds the view model; everything after the guard runs on every call.
     */
    override fun onSetupComponents() {
        if (!initialized) {
            initialized = true
            viewModel.apply {
                // When an argument is missing, the value falls back to -1, an empty term or no
                // filter ids.
                setSpaceId(getArgumentSafe("space_id", -1L))
                setSearchTerm(getArgumentSafe("search_term", ""))
                setFilterTagIds(getArgumentSafe("space_filter_ids", longArrayOf()))
                // The same three sort objects go into the actions below and into the dialog
                // consumer, in relevance, newest, oldest order.
                val relevanceSort = SearchFragmentModel.SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)
                val newestSort = SearchFragmentModel.SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.DESCENDING)
                val oldestSort = SearchFragmentModel.SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.ASCENDING)
                // The entries in display order are top (relevance, descending), newest (creation
                // date, descending) and oldest (creation date, ascending). Each action pairs its
                // sort with a matching dialog type constant.
                val sorts = arrayListOf(
                    ActionWithTitle(MNString.fromStringRes(R.string.top_sort), SearchSortAction(
                        this,
                        relevanceSort,
                        SearchSortDialogConsumer.TYPE_RELEVANCE_DESC
                    )),
                    ActionWithTitle(MNString.fromStringRes(R.string.newest_sort), SearchSortAction(
                        this,
                        newestSort,
                        SearchSortDialogConsumer.TYPE_DATE_CREATED_DESC
                    )),
                    ActionWithTitle(MNString.fromStringRes(R.string.oldest_sort), SearchSortAction(
                        this,
                        oldestSort,
                        SearchSortDialogConsumer.TYPE_DATE_CREATED_ASC
                    ))
                )
                setOnSortClickedHandler(
                    SearchSortDialogConsumer(sorts, this@SearchFragment, this, relevanceSort, newestSort, oldestSort)
                )
                // Read into a local value so the lambda below always returns to the launching
                // space, even after setSpaceId has changed the model's space.
                val fromSpaceId = getArgumentSafe("space_id", -1L)
                val filters = arrayListOf<ActionWithTitle>()
                filters.add(ActionWithTitle(R.string.search_all_spaces, MNAction {
                    setSpaceId(Network.current().id)
                }))
                // Example: a fragment launched with space 7 inside network 1 lists two entries,
                // while one launched with 1 lists only "all spaces". If Spaces.get finds no space,
                // the second entry gets an empty label.
                if (fromSpaceId != Network.current().id) {
                    val fromSpace = Spaces.get(spaceId)
                    filters.add(
                        ActionWithTitle(MNString.fromString(fromSpace?.name ?: String.empty()), MNAction {
                            setSpaceId(fromSpaceId)
                        }))
                }
                setOnSpaceFilterClickedHandler(SpaceFilterDialogConsumer(filters))
            }
        }
        // Runs on every pass, so the header names the model's current space.
        initialStateHeader.model.apply {
            setText(resolveString(R.string.highlighted_hashtags_title))
            setSpace(viewModel.space.name)
        }

        val bgColor = MNColor.grey_1.ifDarkLight(MNColor.semantic_placeholder)
        setBackgroundColor(
            bgColor
        )
        withHeaderBackgroundColor(MNColor.grey_2.ifDarkLight(MNColor.semantic_placeholder).get(this))
        titleComponent.model.apply {
            setTitle(R.string.search)
            toggleBottomDivider(false)
            colorStyle = TitleColorStyle.DEFAULT_DARK
            cornerStyle = 0
            setPrimaryLeftAsDrawer()
        }
        titleComponent.attachToFragment(this)

        // The bar shares the view model's searchBarModel. The hint is built from the current space
        // name, and the bar is not focused when shown.
        val searchBarComponent = SearchBarComponent(viewModel.searchBarModel)
        viewModel.searchBarModel.apply {
            setShowWithFocus(false)
            setSearchHint(MNString.fromStringRes(R.string.search_template, viewModel.space.name))
            setSearchTerm(viewModel.searchTerm)
            setStyle(DarkWithWhiteTextSearchBarStyle())
        }
        addHeaderComponent(searchBarComponent)
        val badgeListComponent = BadgeListComponent(viewModel.filterAndSortBadgeListModel)
        // Badge taps are passed straight to the view model's handler.
        badgeListComponent.model.setOnBadgeClickHandler { badge ->
            viewModel.filterAndSortBadgeClickedHandler.accept(badge)
        }
        // The 16dp value goes into three padding slots and the 9dp value into the fourth.
        val horizontalMargin = resolveDimen(R.dimen.pixel_16dp)
        val topAndBottomMargin = resolveDimen(R.dimen.pixel_9dp)
        badgeListComponent.withPadding(
            horizontalMargin,
            horizontalMargin,
            horizontalMargin,
            topAndBottomMargin
        )
        addHeaderComponent(badgeListComponent)
        addHeaderComponent(DividerComponent.separator(MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder), true))
        // The phases follow list order: start card, hashtag suggestions, results. Each one is
        // wrapped in a lambda, so its component is built only when that lambda is invoked.
        addBodyComponent(
            PhasedContainerComponent(viewModel.initPhasedContainerModel(listOf(
                PhasedComponentBinder.createFrom { createStartSearchComponent() },
                PhasedComponentBinder.createFrom { createHashtagSearchSuggestionsComponent() },
                PhasedComponentBinder.createFrom { createSearchResultsComponent() }
            )))
        )
    }

    /**
     * Feeds viewModel.highlightedHashtags through the fragment's lifecycle scope. requireContext
     * throws if the fragment is not attached, and every call builds a fresh adapter around the
     * shared header.
     */
    private fun createHashtagsComponentAdapter() =
        ComponentAdapter.create(lifecycleScope, viewModel.highlightedHashtags, requireContext()).apply {
            header.addChild(initialStateHeader)
            registerComponentBinder(HashtagBinder(this@SearchFragment))
        }

    /**
     * Puts a new adapter and a vertical layout on the view model's recycler model, then wraps that
     * model in a new RecyclerComponent.
     */
    fun createHashtagSearchSuggestionsComponent(): RecyclerComponent {
        val hashtagSuggestionsModel = viewModel.hashtagSuggestionsModel
        hashtagSuggestionsModel.setAdapter(createHashtagsComponentAdapter())
        hashtagSuggestionsModel.setLayoutManager(LinearLayoutManager(viewContext))
        return RecyclerComponent(hashtagSuggestionsModel)
    }

    /**
     * The six binders that test data.type each match a different value (30, 31, 32, 33, 35 or 36),
     * so no two of them accept the same item.
     */
    private fun createComponentAdapter() =
        LegacyComponentAdapter.create(this, SearchResults, viewContext).apply {
            registerComponentBinder(SearchResultAppLinkBinder())
            registerComponentBinder(SearchResultArticleBinder())
            registerComponentBinder(SearchResultSpacePageBinder())
            registerComponentBinder(SearchResultEventPageBinder())
            registerComponentBinder(SearchResultCommentBinder())
            registerComponentBinder(SearchResultEventBinder())
            registerComponentBinder(SearchResultSolmeBexBinder())
            registerComponentBinder(SearchResultMemberBinder(this@SearchFragment))
            registerComponentBinder(SearchResultPollBinder())
            registerComponentBinder(SearchResultSegmentBinder())
            registerComponentBinder(SearchResultSimplePostBinder())
        }

    /**
     * Follows the hashtag list pattern and adds a "no results" text with a 16dp top margin as the
     * model's empty-state component.
     */
    fun createSearchResultsComponent(): RecyclerComponent {
        val searchResultsModel = viewModel.searchResultsModel
        searchResultsModel.setAdapter(createComponentAdapter())
        searchResultsModel.setLayoutManager(LinearLayoutManager(viewContext))
        val emptyStateComponent = TextComponent.create(R.string.no_results, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply {
            withTopMarginRes(R.dimen.pixel_16dp)
            setHorizontalAlignment(1)
        }
        searchResultsModel.setEmptyStateComponent(emptyStateComponent)
        return RecyclerComponent(searchResultsModel)
    }

    /**
     * Builds the start card: an 8dp-rounded container with 15dp margins, holding a centred size-32
     * search icon above centred hint text.
     */
    fun createStartSearchComponent(): ContainerComponent {
        val container = ContainerComponent(ContainerModel())
            .setStyle(ContainerComponent.Style.CUSTOM)
            .withMarginsRes(R.dimen.pixel_15dp)
            .withBottomPaddingRes(R.dimen.pixel_20dp)
        container.model.setBackgroundColor(MNColor.grey_2.ifDarkLight(MNColor.semantic_placeholder))
        container.model.setCornerRadius(R.dimen.pixel_8dp)
        val searchIcon = IconGroupComponent(
            IconGroupModel()
                .setIconGravity(Gravity.CENTER)
                .addIconResId(R.drawable.search_24)
        )
            .setSize(IconGroupComponent.Size.SIZE_32)
            .setColor(IconGroupComponent.Color.GREY_4)
            .withBottomMarginRes(R.dimen.pixel_16dp)
            .withTopPaddingRes(R.dimen.pixel_24dp)
        val emptyStateText = TextComponent(
            TextModel()
                .setText(R.string.search_initial_state_empty_state_text)
                .setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        )
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .withHorizontalMarginsRes(R.dimen.pixel_50dp)
            .withBottomMarginRes(R.dimen.pixel_10dp)
        container.addChild(searchIcon)
        container.addChild(emptyStateText)
        return container
    }

    /**
     * The body reports itself as not scrollable.
     */
    override fun canBodyScroll() = false
}
