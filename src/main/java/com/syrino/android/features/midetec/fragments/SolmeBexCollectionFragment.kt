/*
 * Shows one collection as a screen: a title header and a scrolling list of search results, each
 * drawn by the card type chosen for it. `onSetupComponents` builds the header and registers three
 * binders on the shared adapter. It then mounts the recycler that uses that adapter and starts a
 * collector in the lifecycle scope. Gallery results become carousels, and space results become
 * preview cards or promo cards depending on whether the current user is a member of that space.
 * `collection` and `adapter` are resolved lazily on first use, and `onResume` stores the
 * collection as the sticky navigation destination.
 */
package com.syrino.android.features.midetec.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import bundles.BundleMaps
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.decorations.SolmeBexCollectionDecoration
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.dispatch4.CaseDispatchConsumer
import app.deeplink.callbacks.ActionDispatcher
import solmebex.CollectionByIdLookup
import solmebex.CollectionLifecycleCollector
import solmebex.CreateComponentAdapter
import solmebex.NavigateToSpaceAction
import solmebex.SolmeBexCollectionModel
import handlers.ProfileClickHandler
import kotlinx.coroutines.launch
import listeners.DismissListener
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class SolmeBexCollectionFragment : FullComponentFragment(), CurrentNetworkContext {
    // region Initialization

    companion object {
        /**
         * Builds the fragment with the collection id stored in its arguments. Every entry is
         * written back with `putSerializable`, so each value must be Serializable or null,
         * otherwise the cast throws `ClassCastException`; the Long id is boxed to a Serializable
         * `java.lang.Long`.
         */
        fun createForCollection(solmeBexCollectionId: Long): SolmeBexCollectionFragment {
            val fragment = SolmeBexCollectionFragment()
            // Merge the collection id into any arguments already present
            val arguments = fragment.arguments ?: Bundle()
            val map = BundleMaps.toMap(arguments)
            // Replaces any entry already stored under `collection_id`, so the id passed here
            // always wins.
            map["collection_id"] = solmeBexCollectionId
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // endregion Initialization

    // region Public methods

    fun getEmptyStateText(): MNString {
        // The `when` over a Boolean is exhaustive without an `else`: hosts and moderators get the
        // `get_started` string, and everyone else gets `no_spaces_here`.
        return when (User.current().isHostOrModerator) {
            true -> MNString.fromStringRes(R.string.get_started)
            false -> MNString.fromStringRes(R.string.no_spaces_here)
        }
    }

    // endregion Public methods

    // region BaseFragment

    override fun onSetupComponents() {
        // The header is configured before any binder or body component, and reading
        // `collection.name` here is what first triggers the lazy `collection` lookup.
        addHeaderComponent(
            titleComponent.apply {
                model!!.apply {
                    setTitle(collection.name)
                    setPrimaryLeftDefault(this@SolmeBexCollectionFragment)
                    // The settings icon is added only for hosts and moderators. Its consumer is
                    // wrapped by `MNDebouncer().lockableConsumer`, so other users get a header
                    // without a right icon.
                    if (User.current().isHostOrModerator) {
                        setPrimaryRightIcon(
                            R.drawable.settings_24,
                            MNDebouncer().lockableConsumer(
                                DismissListener(titleComponent, this@SolmeBexCollectionFragment, 23)
                            )
                        )
                    }
                }
                // The title component is tied to this fragment only after its model has been
                // filled in.
                attachToFragment(this@SolmeBexCollectionFragment)
            }
        )

        // Accessing `adapter` here creates it lazily. Three binders follow: gallery results, space
        // results the user is a member of, and space results the user is not a member of. A result
        // that is neither a gallery nor a space matches none of them.
        adapter
            .registerComponentBinder(object : ComponentBinder<SearchResultData> {
                override fun canBind(data: SearchResultData): Boolean {
                    return data.isGallery
                }

                override fun createComponent(): BaseComponent<*, *> {
                    return DiscoveryCardCarouselComposite(DiscoveryCardCarouselModel())
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                    (component.model as DiscoveryCardCarouselModel).apply {
                        onInterceptTouchHandler = ActionDispatcher(this@SolmeBexCollectionFragment, 16)
                        searchResultData = data.gallery
                        // Fields were set directly on the model, so it is marked dirty after they
                        // change.
                        markDirty()
                    }
                }
            })
        adapter
            .registerComponentBinder(object : ComponentBinder<SearchResultData> {
                override fun canBind(data: SearchResultData): Boolean {
                    return data.isSolmeBex && User.current().isSolmeBexMember(data.solmeBex.id)
                }

                override fun createComponent(): BaseComponent<*, *> {
                    return ItemPreviewCardComponent(ItemPreviewCardModel())
                        .withBottomMarginRes(R.dimen.pixel_2dp)
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                    (component as ItemPreviewCardComponent).populateFromSpace(data.toSolmeBex(false))
                    // `navigateToSpace` is a suspend function, so each click launches it in
                    // `lifecycleScope` instead of calling it directly from the click consumer.
                    component.model.onItemPreviewClickListener = MNConsumer { lifecycleScope.launch { navigateToSpace(data) } }
                }
            })
        adapter
            .registerComponentBinder(object : ComponentBinder<SearchResultData> {
                override fun canBind(data: SearchResultData): Boolean {
                    return data.isSolmeBex && User.current().isSolmeBexMember(data.solmeBex.id).not()
                }

                override fun createComponent(): BaseComponent<*, *> {
                    return PromoCardComponent(PromoCardModel().apply { setStyle(2) })
                        .withBottomMarginRes(R.dimen.pixel_2dp)
                        .withTopMargin(0)
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                    (component as PromoCardComponent).model.apply {
                        solmeBex = data.toSolmeBex(false)
                        onClickHandler = ProfileClickHandler(component, this@SolmeBexCollectionFragment, 17, data)
                        // As with the carousel, the promo model is marked dirty after its space
                        // and click handler are assigned.
                        markDirty()
                    }
                }
            })

        addBodyComponent(
            recyclerComponent
                .apply {
                    with(model) {
                        setEmptyStateText(getEmptyStateText())
                        // A `LinearLayoutManager` with default settings lays the results out as a
                        // single vertical list.
                        layoutManager = LinearLayoutManager(requireContext())
                        // This must be the same adapter instance the three binders were registered
                        // on above; a different adapter would have no binders.
                        adapter = this@SolmeBexCollectionFragment.adapter
                        // The decoration receives both the adapter and `decorationProvider`.
                        itemDecorator = SolmeBexCollectionDecoration(
                            this@SolmeBexCollectionFragment.adapter,
                            decorationProvider
                        )
                        setEnableNestedScrolling(true)
                        onRefreshListener = CaseDispatchConsumer(recyclerComponent, this@SolmeBexCollectionFragment, 28)
                    }
                }
        )

        // The collector runs in `lifecycleScope`, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch { CollectionLifecycleCollector(this@SolmeBexCollectionFragment).collect() }
    }

    override fun onResume() {
        super.onResume()

        // The safe call skips the notification when no navigation drawer view model is available.
        getNavigationDrawerViewModel()?.onCollectionResumed(collection.id)

        // On every resume, the current collection is serialized to JSON and written under the
        // sticky navigation key. This overwrites whatever destination was stored there before.
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForCollection(collection)
            ),
        )
    }

    // endregion BaseFragment

    override fun canBodyScroll(): Boolean = false

    /** Opens the flex space of a search result (a promo card's click). */
    suspend fun navigateToSpace(data: SearchResultData) = NavigateToSpaceAction(this, data)(lifecycleScope)

    // region Model

    val collection: SolmeBexCollection by lazy(CollectionByIdLookup(this))
    /**
     * Built eagerly while the fragment is constructed, unlike the lazy `collection` and `adapter`,
     * and passed to `SolmeBexCollectionDecoration` in `onSetupComponents`.
     */
    val decorationProvider = SolmeBexCollectionModel(this)
    /**
     * Created on first access, which normally happens at the first `registerComponentBinder` call
     * in `onSetupComponents`.
     */
    val adapter: LegacyComponentAdapter<SearchResultData> by lazy(CreateComponentAdapter(this))

    // endregion Model

    // region Components

    val titleComponent: TitleComponent = TitleComponent(TitleModel())
    /**
     * Constructed with the fragment; its model is configured and the component is added as the
     * body in `onSetupComponents`.
     */
    val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())

    // endregion Components
}
