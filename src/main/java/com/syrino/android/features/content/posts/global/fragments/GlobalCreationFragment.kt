/*
 * Shows a popup for starting new content in a space: the user either searches for a space or works
 * with one already selected, then picks a content type. The header is chosen once, when components
 * are set up: the selected-space card if the view model already has a space, otherwise the search
 * bar, followed by a divider. The body is a recycler fed from the view model's searchResults, with
 * two binders that turn each result into either a feature row or a space row. Tapping a space
 * hands it to the view model. Tapping a feature opens a post editor, a web UI page or a space
 * navigation command for the selected space.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel.SelectableFeature
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand

/**
 * Popup host for content creation; it also declares DisableSpaceContext.
 */
class GlobalCreationFragment : FullComponentFragment(),
                               DisableSpaceContext {

    // Swipe-to-dismiss is always disabled; assignments are ignored.
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean = true

    /**
     * The body never scrolls itself, so the two checks below report whether the recycler can still
     * scroll up (-1) or down (1).
     */
    override fun canBodyScroll(): Boolean = false

    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

    /**
     * Scoped to this fragment by viewModels(); fragmentModel and viewModel are aliases that return
     * this same instance.
     */
    val creationModel: GlobalCreationFragmentModel by viewModels()
    val fragmentModel get() = creationModel
    val viewModel get() = creationModel

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a keyboard left open by a screen shown on top is closed when
        // the user comes back.
        AppUtil.hideKeyboard(rootView)
    }

    override fun onSetupComponents() {
        // Registered before any component is built, so clearing the selected space from the model
        // always closes the keyboard.
        creationModel.onSelectedSpaceClearedHandler = { closeKeyboard() }

        titleComponent.model.configureFor(this, false)
        titleComponent.attachToFragment(this)

        // Checked only here; nothing in this fragment swaps the search bar and the selected-space
        // card afterwards.
        if (creationModel.hasSelectedSpace)
            addHeaderComponent(selectedSpaceComponent)
        else
            addHeaderComponent(searchBarComponent)

        // ifDarkLight picks one of the two colours depending on whether the dark or light theme is
        // active.
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)))

        recyclerComponent.model.apply {
            swipeToRefreshEnabled = false
            layoutManager = LinearLayoutManager(this@GlobalCreationFragment.viewContext)
            // Each item in creationModel.searchResults is shown by the registered binder whose
            // canBind accepts it.
            adapter = LegacyComponentAdapter.create(
                    this@GlobalCreationFragment,
                    creationModel.searchResults
            ).apply{
                registerComponentBinder(object : ComponentBinder<GlobalCreationFragmentModel.GlobalCreationResultType> {
                    override fun createComponent() = TextComponent(TextModel()).apply {
                        model.setStyle(TextStyle.TEXT_STYLE_4_GREY_1_REGULAR)
                        withHorizontalPaddingRes(R.dimen.pixel_16dp)
                        withVerticalPaddingRes(R.dimen.pixel_8dp)
                    }

                    // Claims only results that carry a feature; spaces fall through to the second
                    // binder.
                    override fun canBind(data: GlobalCreationFragmentModel.GlobalCreationResultType): Boolean = data.isSelectableFeature()

                    override fun populateComponent(component: BaseComponent<*, *>, data: GlobalCreationFragmentModel.GlobalCreationResultType) {
                        val selectableFeature: SelectableFeature? = data.selectableFeature

                        // Recycled rows may still hold an earlier label, so a result with no
                        // feature hides the row instead of leaving stale text.
                        if (selectableFeature == null) {
                            component.model.gone()
                            return
                        }

                        (component as? TextComponent)?.model?.apply {
                            text = selectableFeature.label
                            setOnClickHandler {
                                // The feature is captured per row, so each row launches its own
                                // feature against whatever space is selected when it is tapped.
                                handleFeatureSelected(selectableFeature)
                            }
                        }
                    }
                })

                registerComponentBinder(object : ComponentBinder<GlobalCreationFragmentModel.GlobalCreationResultType> {
                    override fun createComponent() = SpaceListItemComponent(SpaceListItemModel())

                    override fun canBind(data: GlobalCreationFragmentModel.GlobalCreationResultType): Boolean = data.isSpace()

                    override fun populateComponent(component: BaseComponent<*, *>, data: GlobalCreationFragmentModel.GlobalCreationResultType) {
                        val space: Tag? = data.space

                        // Same guard as for features: a space result with no Tag hides the row.
                        if (space == null) {
                            component.model.gone()
                            return
                        }

                        (component as? SpaceListItemComponent)?.model?.apply {
                            avatarUrl = space.avatarUrl
                            // The name is a localized string and is resolved with this component's
                            // own context.
                            name = space.name.get(component.viewContext)

                            setOnClickHandler {
                                // Selection is handed to the model only; updating the header is
                                // not done here.
                                creationModel.setSelectedSpace(space)
                            }
                        }
                    }
                })

                // Only the success handler does anything, telling the model that a search
                // finished; the failure handler is empty.
                setConditionalPostFetchEventHandlers(
                        { post ->
                            creationModel.onSearchLoaded()
                        },
                        { }
                )
            }
            // Safe to unwrap because the adapter was assigned just above; the model keeps this
            // reference to drive the search results.
            creationModel.adapter = adapter!!
            // Shown when the search returns nothing to list.
            emptyStateText = MNString.fromStringRes(R.string.no_space_to_choose_from)
        }
        addBodyComponent(recyclerComponent)
    }

    fun handleFeatureSelected(feature: SelectableFeature) {
        // Read once and passed to every branch. For example, MULTIPLE_CHOICE_POLL builds a
        // DraftPoll of kind "list" for this space and opens it in PostFragment.
        val selectedSpace = creationModel.selectedSpace
        when (feature) {
            SelectableFeature.QUICK_POST ->
                FragmentNavigator.showFragment(PostFragment.create(DraftQuickPost.createForSpace(selectedSpace), true), true)
            SelectableFeature.ARTICLE ->
                WebUiNavigator.inNetwork().createArticle(selectedSpace).show()
            SelectableFeature.QUESTION -> {
                // A question is a quick-post draft with setupQuestion applied before the editor
                // opens.
                val post = DraftQuickPost.createForSpace(selectedSpace)
                post.setupQuestion()
                FragmentNavigator.showFragment(PostFragment.create(post, true), true)
            }
            SelectableFeature.MULTIPLE_CHOICE_POLL ->
                FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(selectedSpace, "list"), true), true)
            SelectableFeature.HOT_COLD_POLL ->
                FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(selectedSpace, "continuous"), true), true)
            SelectableFeature.PERCENTAGE_POLL ->
                FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(selectedSpace, "percentage"), true), true)
            SelectableFeature.EVENT ->
                WebUiNavigator.inNetwork().createEvent(selectedSpace).show()
            SelectableFeature.CHAT ->
                sendNavigationCommand(NavigateToSpace(selectedSpace.id, null, null, "chat"))
            SelectableFeature.LIVE ->
                sendNavigationCommand(NavigateToSpace(selectedSpace.id, null, null, null, null, null, false, {
                    WebUiNavigator.inNetwork().createLiveStream(selectedSpace).show()
                }))
            else -> {}
        }
    }

    private val titleComponent: TitleComponent by lazy {
        TitleComponent(TitleModel())
    }

    /**
     * Lazily built, so it exists only if setup picks it as the header; every input change is
     * passed to creationModel.search.
     */
    val searchBarComponent: SearchBarComponent by lazy {
        SearchBarComponent(SearchBarModel()).apply {
            model.apply {
                hint = MNString.fromStringRes(R.string.move_to_space_hint)
                setInputHandler {
                    creationModel.search(it)
                }
            }
        }
    }

    val selectedSpaceComponent: SpaceSelectedComponent by lazy {
        // Shares the model's selectedSpaceModel, so the card reflects the model's state rather
        // than a copy held by the fragment.
        SpaceSelectedComponent(creationModel.selectedSpaceModel)
    }

    private val recyclerComponent: RecyclerComponent by lazy {
        // Lazy, and it is also used by canScrollUp and canScrollDown, so the first scroll check
        // builds it if setup has not done so yet.
        RecyclerComponent(RecyclerModel()).eitherWrapOrFillIfNested()
    }
}
