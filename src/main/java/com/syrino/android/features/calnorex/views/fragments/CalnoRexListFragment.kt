/*
 * Shows generated segments in a refreshable list, backed by a ComponentAdapter that pages through
 * a CalnoRexLoader. onSetupComponents registers a binder that turns each segment with at least one
 * member into a CalnoRexComposite, then builds the recycler around the adapter. It also picks the
 * empty state: an invite card with two texts, an image and a referral-link field when the current
 * network allows invites, or a plain empty component otherwise. The referral link is requested
 * while the view is being built and reaches the link field through a SwitchConsumer. onResume
 * stores the network's member list as the sticky navigation destination, and pull-to-refresh
 * restarts paging through the same adapter.
 */
package com.syrino.android.features.calnorex.views.fragments

import androidx.lifecycle.lifecycleScope
import app.deferred.SwitchConsumer
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.InviteLinkClipboardFieldDarkStyle
import com.syrino.android.features.calnorex.components.CalnoRexComposite
import com.syrino.android.features.calnorex.models.CalnoRexLoader
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

class CalnoRexListFragment : FullComponentFragment(), CurrentNetworkContext
{
    // Lazy because requireContext throws until the fragment is attached. The first use, in
    // onSetupComponents, creates the adapter with a fresh loader, and that same adapter is kept
    // for the fragment's life.
    val componentAdapter by lazy { ComponentAdapter.create(lifecycleScope, CalnoRexLoader(), requireContext()) }

    // Built when the fragment is constructed, so it carries the id of the network that was current
    // at that moment.
    private val analyticsEventModel = ViewScreenAnalyticsEventModel(
        ViewScreenEvent.MEMBERS_PAGE_EXPLORE,
        ObjectType.SPACE,
        Network.current().id.toString()
    )

    override fun getViewScreenAnalyticsEventModel(): ViewScreenAnalyticsEventModel = analyticsEventModel

    override fun onResume() {
        super.onResume()

        // Skipped when there is no navigation drawer view model.
        getNavigationDrawerViewModel()?.onGlobalFeatureResumed("member_list")

        // Written on every resume, so the list shown most recently is the sticky destination that
        // gets saved.
        val stickyDestination = StickyNavigationDestination.createForGlobalFeature(Network.current().memberListFeature)
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(stickyDestination)
        )
    }

    override fun onSetupComponents()
    {
        componentAdapter.registerComponentBinder(
            object : ComponentBinder<GeneratedSegmentData> {

                override fun createComponent(): BaseComponent<*,*>
                {
                    return CalnoRexComposite.create()
                }

                override fun canBind(data: GeneratedSegmentData): Boolean
                {
                    // Segments with no members are not accepted by this binder.
                    return data.members.size >= 1
                }

                override fun populateComponent(component: BaseComponent<*,*>, data: GeneratedSegmentData)
                {
                    // The cast holds because createComponent always supplies a
                    // CalnoRexComposite for this binder.
                    with(component as CalnoRexComposite) {
                        // The segment is set first and the model marked dirty afterwards, so the
                        // flag covers the new data.
                        model.segmentData = data

                        model.markDirty()
                    }
                }

                override fun toString() : String
                {
                    // This text is what the binder gives when converted to a string.
                    return "Members People Explorer"
                }
            }
        )

        val recyclerModel = RecyclerModel().apply {
            adapter = componentAdapter
            setMatchParentHeight()
            enableNestedScrolling = true
            layoutManager = LinearLayoutManager(context)
            isEmptyStateScrollable = true
        }

        val linkModel = ClipboardFieldModel().apply {
            setThemeContext(Network.current())

            componentStyle = InviteLinkClipboardFieldDarkStyle()

            fieldBackgroundColor = ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor)
        }

        // Copying the link triggers nothing beyond the field's own behavior.
        linkModel.onAfterCopied = MNAction { }

        val linkComponent = ClipboardFieldComponent(linkModel)

        // The request starts before the field is added to any container, and its result is
        // delivered to linkComponent through the SwitchConsumer. The empty error callback leaves
        // the field as it was.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            SwitchConsumer(linkComponent, 27),
            { }
        )

        // The choice is made once per setup, so a change in canInvite shows only after components
        // are set up again.
        val emptyStateComponent = if(Network.current().canInvite())
        {
            ContainerComponent.create().also { container ->
                container.setStyle(ContainerComponent.Style.CUSTOM)

                (container.model as ContainerModel).apply {
                    backgroundColor = ifDarkLight(MNColor.grey_1, MNColor.fillColor)
                    cornerRadius = R.dimen.pixel_8dp
                }

                container.addChild(
                    TextComponent.create(
                        R.string.people_explorer_empty_state_title,
                        TextStyle.TEXT_STYLE_1_BOLD,
                        ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor)
                    )
                )

                container.addChild(
                    TextComponent.create(
                        R.string.people_explorer_empty_state_description,
                        TextStyle.TEXT_STYLE_3_MEDIUM,
                        ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor)
                    ).apply {
                        withTopMarginRes(R.dimen.pixel_8dp)
                        withBottomMarginRes(R.dimen.pixel_16dp)
                    }
                )

                ImageComponent(ImageModel()).apply {
                    model.imageWidth = LayoutParams.MATCH_PARENT
                    model.imageHeight = LayoutParams.WRAP_CONTENT
                    model.imageResId = R.drawable.people_explorer_empty_state_gif
                    model.roundedCornersRadius = CornerRadius.singleRes(R.dimen.pixel_8dp)
                    scaleTypeCropTop = false
                }.also { container.addChild(it) }

                // The link field goes last, with a larger gap above it than the gaps between the
                // texts.
                linkComponent.withTopMarginRes(R.dimen.pixel_24dp)
                container.addChild(linkComponent)

            }.apply {
                // Margins space the card from the screen edges, and padding spaces its children
                // from the card's border.
                withVerticalMarginRes(R.dimen.pixel_24dp)
                withHorizontalMarginsRes(R.dimen.pixel_16dp)
                withVerticalPaddingRes(R.dimen.pixel_24dp)
                withHorizontalPaddingRes(R.dimen.pixel_16dp)
            }

        } else EmptyComponent(EmptyModel())

        // Whichever component was chosen above becomes the recycler's empty state.
        recyclerModel.emptyStateComponent = emptyStateComponent

        val recyclerComponent = RecyclerComponent(recyclerModel).apply {
            // A pull-to-refresh reloads the shared componentAdapter through the reload helper
            // below.
            model.setOnRefreshListener { reload(componentAdapter) }
        }

        addBodyComponent(recyclerComponent)
    }

    // Restarts paging from the loader's first page; the refresh spinner stops when it is done,
    // whether or not the fetch succeeded.
    private fun RecyclerComponent.reload(adapter: ComponentAdapter<*>) =
        adapter.forceRefresh({ model.endRefreshing() }, { model.endRefreshing() })
}
