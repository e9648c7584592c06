/*
 * Builds the sign-back-in screen as one recycler list placed in the onboarding body, with rows
 * taken from the view model's listItemModels. An adapter holds three binders: one for the
 * add-a-network row, one for rows showing a network, and one for section headings. For each item,
 * a binder's canBind check selects it, and createComponent and populateComponent then rely on that
 * check for their casts. The adapter must be built before listComponent is set up, because the
 * list's model receives it. Tapping the add row hands control back to the view model, which
 * restarts onboarding.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalHeadingNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSignBackInFragment : BaseExternalOnboardingComponentFragment<ExternalSignBackInFragmentModel>() {
    /**
     * Assigned only in onSetupComponents; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkComponentAdapter : LegacyComponentAdapter<ExternalNetworkListItem>
    val listComponent = RecyclerComponent(RecyclerModel())

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Wraps the list the view model built once at construction, so the rows do not change
        // while this fragment lives.
        val pageableModel = LegacySimpleIndexablePageableModel(viewModel.listItemModels)
        networkComponentAdapter = LegacyComponentAdapter.create(this, pageableModel, viewContext).apply {
            // "Add a network" row
            registerComponentBinder(object  : ComponentBinder<ExternalNetworkListItem> {
                override fun createComponent(): BaseComponent<*, *> {
                    // Each created row gets its own fresh model, which populateComponent then
                    // fills in place.
                    return ExternalAddANetworkComponent(ExternalAddANetworkModel())
                }

                override fun canBind(data: ExternalNetworkListItem): Boolean {
                    return data is ExternalAddANetworkListItem
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: ExternalNetworkListItem) {
                    (component as ExternalAddANetworkComponent).model.apply {
                        imageResId = R.drawable.add_24
                        label = MNString.fromStringRes(R.string.add_a_network)
                        setOnClickHandler {
                            // Starts the multi-tenant strategy at the chooser screen instead of
                            // opening a network.
                            viewModel.relaunchApp()
                        }
                    }
                }
            })
            // Rows for the previous and saved networks
            registerComponentBinder(object: ComponentBinder<ExternalNetworkListItem> {
                override fun createComponent(): BaseComponent<*, *> {
                    // The component starts with an empty item, and populateComponent later
                    // replaces only its network.
                    return ExternalNetworkListItemComponent(ExternalNavigateToNetworkListItem())
                }

                override fun canBind(data: ExternalNetworkListItem): Boolean {
                    return data is ExternalNavigateToNetworkListItem
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: ExternalNetworkListItem) {
                    // These casts succeed only because canBind admitted just this item type; a
                    // mismatch would throw ClassCastException.
                    val d = data as ExternalNavigateToNetworkListItem
                    val c = component as ExternalNetworkListItemComponent
                    c.model.network = d.network
                }
            })
            // Section headings
            registerComponentBinder(object: ComponentBinder<ExternalNetworkListItem> {
                override fun createComponent(): BaseComponent<*, *> {
                    // Style and margins are set once at creation, so binding only has to swap the
                    // text.
                    return TextComponent(TextModel()).apply {
                        model.setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
                        this.withTopMarginRes(R.dimen.pixel_20dp)
                        this.withHorizontalMarginsRes(R.dimen.pixel_20dp)
                    }
                }

                override fun canBind(data: ExternalNetworkListItem): Boolean {
                    return data is ExternalHeadingNetworkListItem
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: ExternalNetworkListItem) {
                    val d = data as ExternalHeadingNetworkListItem
                    val c = component as TextComponent
                    c.model.text = d.label
                }
            })
        }

        // The list is added to the body before its margin and model are set; the adapter must
        // already exist here.
        addBodyComponent(listComponent)
        listComponent.withTopMarginRes(R.dimen.pixel_70dp)
        listComponent.apply {
            model.adapter = networkComponentAdapter
            model.setMatchParentHeight()
            // The layout manager takes the list component's own context.
            model.layoutManager = LinearLayoutManager(listComponent.viewContext)
            // Pull-to-refresh is off because the rows come from a fixed list that would not change
            // on refresh.
            model.isSwipeToRefreshEnabled = false
        }
    }

    /**
     * The body stays still while the recycler, set to match the parent's height, does any
     * scrolling.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun onSetupViewModel(): ExternalSignBackInFragmentModel {
        // The cast assumes the strategy returns this type for SIGN_BACK_IN; any other type would
        // throw ClassCastException.
        return strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_BACK_IN) as ExternalSignBackInFragmentModel
    }


}
