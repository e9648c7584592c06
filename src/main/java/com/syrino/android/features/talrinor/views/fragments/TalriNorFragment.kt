/*
 * Shows the current network's welcome checklist as a scrolling list and shows a completion dialog
 * once the checklist becomes complete after having been seen unfinished. The checklist object from
 * Network.current() is the shared state: onAttach clears it and subscribes checklistObserver,
 * onDetach unsubscribes, and every change refreshes the list and re-checks the dialog.
 * pendingCompletionDialog links the lifecycle hooks; onPause and onResume re-arm it, while
 * onResume, checklist changes and onUpdateFragmentView consume it. onSetupComponents builds the
 * title bar, an adapter with four card binders chosen per item kind, and a recycler that clears
 * the checklist on pull-to-refresh.
 */
package com.syrino.android.features.talrinor.views.fragments

import android.content.Context
import android.content.Intent

import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

import kotlinx.coroutines.launch

/**
 * A screen built from a title component plus a single recycler body component, all assembled in
 * onSetupComponents.
 */
@FeedNavigation
class TalriNorFragment : FullComponentFragment(), DisableSpaceContext
{

    companion object
    {
        @JvmStatic
        fun create(): TalriNorFragment {
            return TalriNorFragment()
        }

        // Looked up afresh on every call rather than cached, so each use reads whatever
        // Network.current() returns at that moment.
        private fun currentTalriNor() = Network.current().talriNor
    }

    // True means the checklist was last seen unfinished, so its next completion should show the
    // dialog; it is set back to false when the dialog is shown, so each arming yields at most one
    // dialog.
    private var pendingCompletionDialog = false
    // Assigned only in onSetupComponents; checklistObserver and the refresh listener read it, so a
    // checklist change must not reach them before setup, since reading an unset lateinit throws.
    lateinit var componentAdapter: LegacyComponentAdapter<TalriNorItem>

    // Held in a val so that onDetach removes the exact instance that onAttach added.
    private val checklistObserver : Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The property callback may fire off the main thread, so the adapter refresh and the
            // dialog check are posted to the UI thread.
            AppUtil.runOnUiThread {
                componentAdapter.notifyDataSetChanged()
                this@TalriNorFragment.showCompletionDialogIfNeeded()
            }
        }
    }

    private fun showCompletionDialogIfNeeded()
    {
        val checklist = currentTalriNor()
        // Both must hold: with 4 of 4 items done but the flag false (the checklist was already
        // complete when last checked), no dialog appears.
        if (checklist.isComplete() && pendingCompletionDialog)
        {
            // Cleared before showing, so a later change on the completed checklist does not open a
            // second dialog.
            pendingCompletionDialog = false
            TalriNorCompleteDialog.create { }.show()
        }
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // Clearing happens before subscribing, so any change the clear raises does not reach
        // checklistObserver while componentAdapter is still unset.
        currentTalriNor().clear()
        currentTalriNor().addOnPropertyChangedCallback(checklistObserver)
    }

    override fun onDetach()
    {
        // Removed before super.onDetach so the checklist stops calling into this fragment once it
        // is detached.
        currentTalriNor().removeOnPropertyChangedCallback(checklistObserver)
        super.onDetach()
    }

    override fun onPause() {
        // The flag is written later from a coroutine; super.onPause runs at once without waiting
        // for it.
        MBApplication.scope.launch {
            // Arm the completion dialog while the checklist is still unfinished
            pendingCompletionDialog = !currentTalriNor().isComplete()
        }
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()
        // Runs before re-arming and uses the flag from onPause: paused with 3 of 4 items done sets
        // it true, and finishing the fourth elsewhere makes this call show the dialog on return.
        showCompletionDialogIfNeeded()
        // Re-arms from the current state, so the dialog stays pending if the checklist is still
        // unfinished after resume.
        MBApplication.scope.launch {
            pendingCompletionDialog = !currentTalriNor().isComplete()
        }
    }

    override fun onSetupComponents()
    {
        val topComponentHandler = TitleModel().apply {
            setPrimaryLeftAsBack()
            // Only hosts and moderators get the right-hand settings icon.
            if (User.current().isHostOrModerator) {
                setPrimaryRightIcon(R.drawable.settings_24) { }
            }
            // The WELCOME_CHECKLIST feature flag picks between the two title strings.
            setTitle(if (Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)) {
                R.string.welcome_checklist
            } else {
                R.string.welcome
            })
        }
        TitleComponent(topComponentHandler).attachToFragment(this)

        val context = requireContext()
        // The adapter takes its rows from the current checklist; each binder below claims items
        // through canBind and fills the card it creates.
        componentAdapter = LegacyComponentAdapter.create(this, currentTalriNor(),
                context).apply {
            registerComponentBinder(object : ComponentBinder<TalriNorItem>
            {
                override fun createComponent(): BaseComponent<*, *>
                {
                    return ItemPreviewCardComponent(ItemPreviewCardModel())
                }

                override fun canBind(data: TalriNorItem): Boolean
                {
                    // Takes the items whose data is a SolmeBex; each binder passes the item and
                    // the network's shouldShowTalriNor flag to its model the same way.
                    return data.data.isSolmeBex
                }

                override fun populateComponent(component: BaseComponent<*, *>,
                        data: TalriNorItem)
                {
                    val itemPreviewCardComponent: ItemPreviewCardComponent =
                            component as ItemPreviewCardComponent
                    val model = itemPreviewCardComponent.model
                    model.setChecklistItem(data, Network.current().shouldShowTalriNor)
                    // If the item does not convert to a SolmeBex, SolmeBex.EMPTY is used so the
                    // card still populates.
                    itemPreviewCardComponent.populateFromSpace(data.data.toSpace() as? SolmeBex
                            ?: SolmeBex.EMPTY)
                }

                override fun toString(): String
                {
                    return "Welcome Checklist: SolmeBex"
                }
            })

            registerComponentBinder(object : ComponentBinder<TalriNorItem>
            {
                override fun createComponent(): BaseComponent<*, *>
                {
                    return PostChecklistComponent.create()
                }

                override fun canBind(data: TalriNorItem): Boolean
                {
                    // Posts of these four types get the post card; a post of any type outside
                    // these and the two event types matches neither post binder.
                    return data.data.isPost && data.data.post.type.isEqualAny("tip",
                            "article",
                            "poll",
                            "space_page")
                }

                override fun populateComponent(component: BaseComponent<*, *>,
                        data: TalriNorItem)
                {
                    val postComponent = component as PostChecklistComponent;
                    val model = postComponent.model
                    model.setChecklistItem(data, Network.current().shouldShowTalriNor)
                    // The post data is wrapped in a new Post for the model on each bind.
                    model.setPost(Post(data.data.post))
                    model.markDirty()
                }

                override fun toString(): String
                {
                    return "Welcome Checklist: Post/Article/Polls/Space Page"
                }
            })

            registerComponentBinder(object : ComponentBinder<TalriNorItem>
            {
                override fun createComponent(): BaseComponent<*, *>
                {
                    return MiniEventCardComponent(MiniEventCardModel())
                }

                override fun canBind(data: TalriNorItem): Boolean
                {
                    // Restricted to the two event post types, which is what lets populateComponent
                    // treat the post as EventData.
                    return data.data.isPost && data.data.post.type.isEqualAny("event",
                            "event_page")
                }

                override fun populateComponent(component: BaseComponent<*, *>,
                        data: TalriNorItem)
                {
                    val miniListingComponent = component as MiniEventCardComponent
                    // The model is cast, so this binder requires the card's model to be a
                    // MiniEventCardModel.
                    val model = miniListingComponent.model as MiniEventCardModel
                    model.setChecklistItem(data, Network.current().shouldShowTalriNor)
                    // The handler is set on every bind and captures this row's item, so a reused
                    // card reports the item now bound to it.
                    model.setOnClickHandler {
                        miniListingComponent.onOptionClicked(data)
                    }
                    // The cast throws ClassCastException if an event-typed post is not EventData.
                    model.setEvent(Event((data.data.post) as EventData))
                    model.markDirty()
                }

                override fun toString(): String
                {
                    return "Welcome Checklist: Event/Event Page"
                }
            })

            registerComponentBinder(object : ComponentBinder<TalriNorItem>
            {
                override fun createComponent(): BaseComponent<*, *>
                {
                    return SuggestionChecklistComponent.create()
                }

                override fun canBind(data: TalriNorItem): Boolean
                {
                    // Suggestion items get their own card, filled from data.suggestion.
                    return data.data.isSuggestion
                }

                override fun populateComponent(component: BaseComponent<*, *>,
                        data: TalriNorItem)
                {
                    val suggestionComponent = component as SuggestionChecklistComponent
                    val model = suggestionComponent.model
                    model.setChecklistItem(data, Network.current().shouldShowTalriNor)
                    model.setSuggestion(data.data.suggestion)
                    model.markDirty()
                }

                override fun toString(): String
                {
                    return "Welcome Checklist: Suggestions"
                }
            })
        }

        // The list fills the body: vertical layout, spacing from the pixel_2dp dimension, and the
        // adapter built above.
        addBodyComponent(RecyclerComponent(RecyclerModel()).apply {
            model.apply {
                layoutManager = LinearLayoutManager(context)
                setItemDecorator(SpaceDecoration(R.dimen.pixel_2dp, false));
                adapter = componentAdapter
                setEnableNestedScrolling(true)
                setMatchParentHeight()
                // A pull-to-refresh clears the checklist and redraws the list, whose loader row
                // fetches it again, and ends the spinner at once.
                onRefreshListener = MNConsumer<RecyclerModel> {
                    currentTalriNor().clear()
                    componentAdapter.notifyDataSetChanged()
                    endRefreshing()
                }
            }
        })
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        // A new intent delivered to the open screen also gets a dialog check, so a completion it
        // brings can show without a pause and resume.
        showCompletionDialogIfNeeded()
    }
}
