/*
 * Builds the creator-category screen: a title, a subtitle and a white spinner placeholder are
 * added to the non-scrolling body. The category fetch then starts through the view model. On
 * success, the fetch runs a DeferredAction built from this fragment, that placeholder and the id
 * 0. On error, it runs an empty lambda.
 */
package com.syrino.android.features.onboarding.external.screens

import app.deferred.DeferredAction
import com.syrino.android.R
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class ExternalNetworkCategoryFragment :
    BaseExternalOnboardingComponentFragment<ExternalNetworkCategoryFragmentModel>() {

    /**
     * The recycler is created empty and only added after the fetch succeeds, when DeferredAction 0
     * gives it the category adapter.
     */
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(TextComponent(viewModel.titleViewModel).apply {
            withTopMarginRes(R.dimen.pixel_25dp)
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
            setHorizontalAlignment(1)
        })

        addBodyComponent(TextComponent(viewModel.subTitleViewModel).apply {
            withTopMarginRes(R.dimen.pixel_15dp)
            setHorizontalAlignment(1)
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
        })

        val placeholder = PlaceholderComponent.whiteSpinnerPlaceholder()

        addBodyComponent(placeholder)

        // The fetch starts only after the placeholder is in the body, because the same placeholder
        // object is handed to the DeferredAction.
        viewModel.getCreatorCategories(
            onSuccess = DeferredAction(this, placeholder, 0),
            onError = { }
        )
    }

    override fun onSetupViewModel() = ExternalNetworkCategoryFragmentModel(this)

    /**
     * The body itself does not scroll.
     */
    override fun canBodyScroll() = false
}
