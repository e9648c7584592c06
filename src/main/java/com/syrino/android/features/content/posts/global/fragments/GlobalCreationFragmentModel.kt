package com.syrino.android.features.content.posts.global.fragments

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.content.posts.global.components.SpaceSelectedModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * The global create screen: first a search over the spaces the viewer may create content in,
 * then, once a space is chosen, the kinds of content that space lets the viewer create.
 */
class GlobalCreationFragmentModel : ViewModel()
{
    /** A kind of content the create screen offers, with the post type its permission is checked by. */
    enum class SelectableFeature(@StringRes private val labelRes: Int, private val postType: String?)
    {
        QUICK_POST(R.string.quick_post, "tip"),
        ARTICLE(R.string.article, "article"),
        QUESTION(R.string.question, "tip"),
        MULTIPLE_CHOICE_POLL(R.string.multiple_choice_poll, "poll"),
        HOT_COLD_POLL(R.string.hot_cold_poll, "poll"),
        PERCENTAGE_POLL(R.string.percentage_poll, "poll"),
        EVENT(R.string.event, "event"),
        CHAT(R.string.chat, null),
        LIVE(R.string.go_live, null);

        val label: MNString get() = MNString.fromStringRes(labelRes)

        fun isAvailableIn(space: Tag): Boolean = when (this)
        {
            CHAT -> space.isMember && space.isFeatureFlagEnabled(FeatureFlag.CHAT)
            LIVE -> space.canCurrentUserGoLive()
            else -> space.canCreatePost(postType!!)
        }
    }

    /** One row of the list: a feature of the chosen space, or a space found by the search. */
    class GlobalCreationResultType private constructor(val selectableFeature: SelectableFeature?, val space: Tag?)
    {
        constructor(feature: SelectableFeature) : this(feature, null)
        constructor(space: Tag) : this(null, space)

        fun isSelectableFeature(): Boolean = selectableFeature != null
        fun isSpace(): Boolean = space != null
    }

    /** The rows: the chosen space's features, or pages of spaces matching the search term. */
    class SearchResults(private val owner: GlobalCreationFragmentModel) :
        LegacyListIndexablePageableModel<GlobalCreationResultType>()
    {
        private var page = 1
        override var hasNext: Boolean = true
        override val hasPrevious: Boolean = false
        override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

        override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
        {
            onSuccess.accept(0)
        }

        override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
        {
            if (owner.hasSelectedSpace)
            {
                val features = SelectableFeature.values().filter { it.isAvailableIn(owner.selectedSpace) }
                hasNext = false
                // Answered after the list's layout pass that asked, as a fetched page would be.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    items.addAll(features.map { GlobalCreationResultType(it) })
                    onSuccess.accept(features.size)
                }
                return
            }
            NetworkPresenter.getTags(
                handler, null, null, true, owner.searchTerm, page, SPACES_PER_PAGE,
                { spaces -> ChatFragmentConsumer(onSuccess, this, 16).accept(spaces) }, onError
            )
        }

        override fun clear()
        {
            super.clear()
            page = 1
            hasNext = true
        }

        companion object
        {
            @JvmStatic
            fun handleSearchResults(results: SearchResults, onSuccess: MNConsumer<Any?>, spaces: ListData<*>)
            {
                ++results.page
                if (spaces.isEmpty()) results.hasNext = false
                else results.items.addAll(spaces.items.map { GlobalCreationResultType(Tag.create(it as TagData)) })
                onSuccess.accept(spaces.size())
            }
        }
    }

    val searchResults = SearchResults(this)
    /** Models for the screen's title, search bar and list components. */
    val titleModel = TitleModel()
    val searchBarModel = SearchBarModel()
    val recyclerModel = RecyclerModel()
    /** The chosen space; an empty tag while none is chosen. */
    val selectedSpaceModel = SpaceSelectedModel()
    val selectedSpace: Tag get() = selectedSpaceModel.space
    val hasSelectedSpace: Boolean get() = selectedSpace.isNotEmpty()
    var searchTerm = ""
        private set
    /** The list's adapter, set by the screen, redrawn when the rows change. */
    lateinit var adapter: RecyclerView.Adapter<*>
    var onSpaceCleared: MNAction? = null
    var onSelectedSpaceClearedHandler: (() -> Unit)? = null
        set(value)
        {
            field = value
            onSpaceCleared = value?.let { handler -> MNAction { handler() } }
        }

    init
    {
        selectedSpaceModel.clearButtonClickHandler = MNConsumer {
            setSelectedSpace(Tag.empty())
            onSpaceCleared?.run()
        }
    }

    fun search(term: String)
    {
        searchTerm = term
        reload()
    }

    fun setSelectedSpace(space: Tag)
    {
        selectedSpaceModel.space = space
        selectedSpaceModel.markDirty()
        reload()
    }

    fun signalSpaceClicked(space: Tag) = setSelectedSpace(space)

    /** Answers the list's post-fetch check: the fetched rows are always shown. */
    fun onSearchLoaded(): Boolean = true

    private fun reload()
    {
        searchResults.clear()
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    companion object
    {
        private const val SPACES_PER_PAGE = 20
    }
}
