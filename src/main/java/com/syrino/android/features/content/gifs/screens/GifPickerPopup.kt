/*
 * Full-screen popup where the user searches GIFs and picks one for a draft. create stores the
 * draft repository key and the analytics context in the fragment arguments. onSetupComponents
 * resets the shared Gifs list, sends search terms to Gifs.setSearchTerm, and shows Gifs in a
 * two-column staggered grid through a LegacyComponentAdapter. Tapping an item stores its Gif in
 * the draft found by the key and closes the popup. Backing out while that draft has no uploaded
 * asset sends an abandon analytics event.
 */
package com.syrino.android.features.content.gifs.screens

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.content.gifs.decorations.GifPickerDecoration
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.Lazy

class GifPickerPopup : FullComponentFragment(), OnFragmentBackListener, DisableSpaceContext
{

    companion object
    {
        @JvmStatic
        fun create(draftRepositoryKey: String, analyticsContext: AnalyticsContext): GifPickerPopup
        {
            val fragment = GifPickerPopup()
            // Keeps any arguments already set, otherwise starts a new Bundle; the draft key is
            // later read back through getArgumentSafe with an empty-string default.
            val args     = fragment.arguments ?: Bundle()
            args.apply {
                putSerializable("draft_repo_key", draftRepositoryKey)
                putSerializable("analytics_context", analyticsContext)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // Only ever cleared in this class: both post-fetch handlers set it to false, whether the fetch
    // succeeded or failed.
    var hasPendingLoad   = false

    private val titleComponent     = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel())
    val recyclerComponent  = RecyclerComponent(RecyclerModel())

    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    // Layout params marked full-span, so a row using them covers both grid columns; the adapter
    // receives them at creation and as injected params.
    private val fullSpanParams = (layoutManager.generateDefaultLayoutParams()
            as StaggeredGridLayoutManager.LayoutParams)
        .also { it.isFullSpan = true }

    // Resolved on first use, which is item binding or onBack, not when the fragment is
    // constructed.
    private val analyticsContextLazy: Lazy<AnalyticsContext> = lazy { AnalyticsContext.get(this) }

    lateinit var adapter: LegacyComponentAdapter<Gif>

    override fun onSetupComponents()
    {
        // Gifs is a singleton, so results and the term from an earlier session are wiped here;
        // this runs before the adapter below is registered as its observer.
        Gifs.setSearchTerm(String.empty())
        setBackgroundColor(resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)))
        titleComponent.model!!.apply { setTitle(R.string.gif_picker_title)
                                        setColorStyle(TitleColorStyle.DEFAULT_DARK)
                                        setCornerStyle(0)
                                        toggleBottomDivider(false)
                                        markDirty() }
        titleComponent.attachToFragment(this)
        searchBarComponent.model.apply {
            setShowBackArrow(false)
            setShowWithFocus(true)
            // Each new term clears Gifs and calls notifyChange, which reaches the adapter
            // registered through addObservable.
            setOnNewSearchTermListener { term -> Gifs.setSearchTerm(term) }
            setSearchHint(MNString.fromStringRes(R.string.search_gif_provider,
                AppConfig.gifProviderName))
        }
        addHeaderComponent(searchBarComponent)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))
        adapter = LegacyComponentAdapter
            .create(this, Gifs, requireContext(), fullSpanParams)
            .also { addObservable(Gifs, it) }
            .apply {
                setInjectedLayoutParams(fullSpanParams)
                setFooter(ContainerComponent.create().apply {
                    addChild(TextComponent.create(resolveString(R.string.gif_picker_adapter_footer),
                                                  TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply {
                        withMarginsRes(null, null, R.dimen.pixel_48dp, R.dimen.pixel_48dp)
                        setHorizontalAlignment(1)
                    })
                })
                registerComponentBinder(object : ComponentBinder<Gif>
                {
                    // Accepts every Gif, so this one binder handles every row the adapter asks it
                    // to bind.
                    override fun canBind(data: Gif) = true

                    override fun createComponent(): BaseComponent<*, *> = GifPickerItemComponent(GifPickerItemModel())

                    override fun populateComponent(component: BaseComponent<*, *>, data: Gif)
                    {
                        val itemComponent = component as GifPickerItemComponent
                        val model = itemComponent.model
                        // The model gets a new Gif around the same GifData, not the list's own
                        // instance.
                        model.setGif(Gif.create(data.gifData))
                        model.analyticsContext.screenName = analyticsContextLazy.value.screenName
                        model.setOnClickHandler {
                            // If the key is missing it falls back to an empty string; if no draft
                            // matches, the safe call skips setGif and the popup still closes.
                            DraftRepository.get(getArgumentSafe("draft_repo_key", String.empty()))?.setGif(model.gif)
                            onFragmentBackCompleted()
                        }
                        model.markDirty()
                    }

                    override fun toString() = "Gif Picker Item"
                })
                setPostFetchEventHandlers({ hasPendingLoad = false }, { hasPendingLoad = false })
            }

        recyclerComponent.model.apply {
            // Starting a scroll hides the keyboard left open by the focused search bar.
            setOnStartScroll { recyclerComponent.model.hideKeyboard() }
            setAdapter(this@GifPickerPopup.adapter)
            alignEmptyStateComponentToParentTop()
            setEmptyStateComponent(TextComponent.create(R.string.no_results, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply {
                withTopMarginRes(R.dimen.pixel_16dp)
                setHorizontalAlignment(1)
            })
            alignEmptyStateComponentToParentTop()
            setMatchParentHeight()
            setSwipeToRefreshEnabled(false)
            setLayoutManager(this@GifPickerPopup.layoutManager)
            recyclerComponent.withHorizontalMarginsRes(R.dimen.pixel_14dp)
            setItemDecorator(GifPickerDecoration())
        }
        addBodyComponent(recyclerComponent)
    }

    override fun canBodyScroll() = false
    override fun isPopupNavigation() = true
    // The popup container asks whether the grid can still scroll up (-1) or down (1), and falls
    // back to the parent's answer when it cannot.
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

    override fun onBack(onContinueBack: MNAction?)
    {
        val draft = DraftRepository.get(getArgumentSafe("draft_repo_key", String.empty()))
        // The draft is nullable, so the comparison with false is needed: a missing draft gives
        // null and sends no event, and only a found draft without an uploaded asset counts as
        // abandoned.
        if (draft?.hasUploadedAsset == false)
            LegacyAnalytics.sendEvent("abandon gif_picker", "close", "gif_picker", analyticsContextLazy.value.screenName)
        // Back navigation goes ahead in every case, whether or not the event was sent.
        MNCallback.safeInvoke(onContinueBack)
    }
}
