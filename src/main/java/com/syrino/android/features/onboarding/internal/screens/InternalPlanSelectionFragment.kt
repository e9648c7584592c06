/*
 * Builds the plan selection screen. It moves the base header into a horizontal split container
 * with a text component on the right, adds a description text, and places a spinner in a container
 * that later holds the bundle list. A BundlesLoadConsumer receives a callback that, when bundles
 * arrive, wraps each one in a SearchResultData, sets a DiscoveryCardAdapter on the horizontal list
 * model and swaps the spinner for the recycler. Scroll start and stop on the list are forwarded to
 * callback objects that hold this fragment. The footer's back button is hidden, and the body
 * margins are set explicitly.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.DispatchAction
import app.onboarding.callbacks.BundlesLoadConsumer
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Plan selection screen of the internal onboarding process
 */
@SingleInstanceNavigation
@SuppressLint("WrongConstant")
class InternalPlanSelectionFragment : BaseInternalOnboardingFragment<InternalPlanSelectionFragmentModel>() {
    // region Components
    lateinit var headerContainer : HorizontalSplitContainerComponent

    private val signInSignOutButton: TextComponent = TextComponent.create("", TextStyle.TEXT_STYLE_4_WHITE_REGULAR) // the member is signed in: nothing to offer beside the header
    // endregion Components

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the keyboard is also dismissed when the user comes back to
        // this screen.
        AppUtil.hideKeyboard()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Replace the header component adding a container
        headerContainer = HorizontalSplitContainerComponent(viewModel.headerContainerViewModel)

        // The header is detached from the header area before being reparented into the split
        // container. If headerComponent is null the let block is skipped, so headerContainer is
        // never added.
        removeHeaderComponent(headerComponent)
        headerComponent?.let { headerComponent ->
            headerContainer.setLeftComponent(headerComponent)
            headerContainer.setRightComponent(signInSignOutButton)
            headerContainer.withTopMarginRes(R.dimen.pixel_56dp)
            addHeaderComponent(headerContainer)
            // The 56dp top margin moves to the container and the original header's own top margin
            // is zeroed, so the spacing is not applied twice.
            headerComponent.withTopMarginRes(R.dimen.pixel_0dp)
        }
        
        // Adds the description text
        addBodyComponent(
            TextComponent.create(viewModel.descriptionText, TextStyle.TEXT_STYLE_4_WHITE_REGULAR)
        )

        // Adds networks bundles
        // The container holds the spinner first and later the recycler, so the list area keeps its
        // margins during the swap.
        val recyclerContainer = ContainerComponent.create().apply {
            withTopMarginRes(R.dimen.pixel_24dp)
            withBottomPaddingRes(R.dimen.pixel_24dp)
        }
        // The list height is tied to the bundle card height. Swipe-to-refresh is off, and the
        // layout manager lays items out horizontally without reversing.
        val model = RecyclerModel().apply {
            minimumHeight = MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height)
            height = minimumHeight // in the body's scroll view a wrap_content list lays out 0 px high
            swipeToRefreshEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // A second BundlesLoadConsumer, with argument 1, receives the scroll direction when
            // scrolling starts. The stop event goes to a DispatchAction.
            val onScroll = BundlesLoadConsumer(this@InternalPlanSelectionFragment, 1)
            setOnStartScroll(MNConsumer<Int> { direction -> onScroll.accept(direction) })
            setOnStopScroll(DispatchAction(this@InternalPlanSelectionFragment, 25))
        }
        val recycler = RecyclerComponent(model)
        val placeholder = PlaceholderComponent.whiteSpinnerPlaceholder()
        
        // The spinner goes in first, so the list area shows loading until the load callback below
        // runs.
        recyclerContainer.addChild(placeholder as BaseComponent<*, *>)
        addBodyComponent(recyclerContainer)
        // Swaps the spinner for the recycler, the bundles shown as bundle cards, once loading is done
        BundlesLoadConsumer(this, 0).accept(MNConsumer<Any?> { bundles ->
            model.adapter = DiscoveryCardAdapter(this, DiscoveryEmpty(), (bundles as List<*>).map { SearchResultData().apply { type = 51; bundle = it as BundleThinData } })
            // Once the adapter is set, the spinner is replaced by the recycler, and
            // renderAndPopulate redraws the container so the swap becomes visible.
            recyclerContainer.removeChild(placeholder)
            recyclerContainer.addChild(recycler)
            recyclerContainer.renderAndPopulate()
        })

        // The view model's footer already routes back clicks to goBack, but on this screen the
        // back button is not shown.
        viewModel.footerModel.backButtonVisible = false
    }

    override fun onSetupViewModel() = InternalPlanSelectionFragmentModel(this)

    override fun onSetupMargins() {
        // Does not call super, so only these body margins apply, in the order withBodyMarginsRes
        // takes them: 24dp, 24dp, 10dp and 16dp.
        withBodyMarginsRes(R.dimen.pixel_24dp,
                R.dimen.pixel_24dp,
                R.dimen.pixel_10dp,
                R.dimen.pixel_16dp)
    }
}
