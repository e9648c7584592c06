package com.syrino.android.features.onboarding.external.screens

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.DispatchAction
import app.deferred.ExternalPlanSelectionListConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Plan selection screen of the external onboarding process, laid out like the internal one: the
 * header sits in a container beside the sign in / sign out button, and the bundle list replaces a
 * spinner once the intermediate network's bundles are loaded (ExternalPlanSelectionListConsumer case
 * 0), each as a bundle card. Scrolling the list sideways lets it take touches from the body until the scroll stops.
 */
@SingleInstanceNavigation
@SuppressLint("WrongConstant")
class ExternalPlanSelectionFragment : BaseExternalOnboardingComponentFragment<ExternalPlanSelectionFragmentModel>() {

    lateinit var headerContainer: HorizontalSplitContainerComponent

    override fun onResume() {
        super.onResume()
        AppUtil.hideKeyboard()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        headerContainer = HorizontalSplitContainerComponent(viewModel.headerContainerViewModel)
        removeHeaderComponent(headerComponent)
        headerComponent?.let { headerComponent ->
            headerContainer.setLeftComponent(headerComponent)
            headerContainer.setRightComponent(ButtonComponent(viewModel.signInSignOutButtonModel))
            headerContainer.withTopMarginRes(R.dimen.pixel_56dp)
            addHeaderComponent(headerContainer)
            headerComponent.withTopMarginRes(R.dimen.pixel_0dp)
        }
        addHeaderComponent(ExternalSignedInAsComponent(viewModel.signedInAsModel).withHorizontalMarginsRes(R.dimen.pixel_24dp))

        addBodyComponent(
            TextComponent.create(viewModel.descriptionText, TextStyle.TEXT_STYLE_4_WHITE_REGULAR)
        )

        val recyclerContainer = ContainerComponent.create().apply {
            withTopMarginRes(R.dimen.pixel_24dp)
            withBottomPaddingRes(R.dimen.pixel_24dp)
        }
        val model = RecyclerModel().apply {
            minimumHeight = MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height)
            height = minimumHeight // in the body's scroll view a wrap_content list lays out 0 px high
            swipeToRefreshEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            val onScroll = ExternalPlanSelectionListConsumer(this@ExternalPlanSelectionFragment, 1)
            setOnStartScroll(MNConsumer<Int> { direction -> onScroll.accept(direction) })
            setOnStopScroll(DispatchAction(this@ExternalPlanSelectionFragment, 12))
        }
        val recycler = RecyclerComponent(model)
        val placeholder = PlaceholderComponent.whiteSpinnerPlaceholder()

        recyclerContainer.addChild(placeholder as BaseComponent<*, *>)
        addBodyComponent(recyclerContainer)
        ExternalPlanSelectionListConsumer(this, 0).accept(MNConsumer<Any?> { bundles ->
            model.adapter = DiscoveryCardAdapter(this, DiscoveryEmpty(), (bundles as List<*>).map { SearchResultData().apply { type = 51; bundle = it as BundleThinData } })
            recyclerContainer.removeChild(placeholder)
            recyclerContainer.addChild(recycler)
            recyclerContainer.renderAndPopulate()
        })
    }

    override fun onSetupViewModel() = ExternalPlanSelectionFragmentModel(this)

    override fun onSetupMargins() {
        withBodyMarginsRes(R.dimen.pixel_24dp,
                R.dimen.pixel_24dp,
                R.dimen.pixel_10dp,
                R.dimen.pixel_16dp)
    }
}
