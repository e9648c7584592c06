/*
 * Runs deferred UI callbacks by pairing a target object with an integer id. runThrows casts the
 * target to the type that the id expects and performs that id's step. Ids 0 to 3 drive profile
 * prompt cards, 4 to 7 and 9 update feed composites, and 8 builds the filter and sort lists of a
 * FeedQueryFragment. Ids 10 to 14 refresh lists, fragments and analytics, and 15 to 19 serve
 * live-broadcast screens. Id 20 and every id above it handle taps on attachments. Id 16
 * re-schedules itself through AppUtil.runAfterDelay, forming a polling loop that lasts while the
 * microphone meter records.
 */
package app.deferred2

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.FeedQueryActionConsumer
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import kotlin.math.log10

import timber.log.Timber

/**
 * Serializable action that runs one of several callbacks on [target]; [actionId] selects which one.
 */
class TargetedAction
    (val target: Any, val actionId: Int) : MNAction, Serializable {

    // Each branch first casts target to one concrete type, so a caller must pair each id with the
    // type its branch expects; any mismatch throws ClassCastException out of this method before
    // the branch does any work. Ids not matched by 0 to 28, including negative ones, reach the
    // final else branch.
    override fun runThrows() {
        when (actionId) {
            0 -> {
                // Ids 0 and 3 differ only in the card type and the fragment they hand to
                // launchPromptFragment; a fresh fragment instance is built on each run.
                val promptCard = target as SmallIntroPromptCard
                promptCard.launchPromptFragment(AddIntroFragment())
            }
            1 -> {
                // Ids 1 and 2 make the same call on the large and the small notification prompt
                // card.
                val promptCard = target as LargeNotificationPromptCard
                promptCard.goToTransitionState()
            }
            2 -> {
                val promptCard = target as SmallNotificationPromptCard
                promptCard.goToTransitionState()
            }
            3 -> {
                val promptCard = target as SmallSegmentPromptCard
                promptCard.launchPromptFragment(SearchSegmentFragment())
            }
            4 -> {
                val articleComposite = target as ArticleComposite
                val articleCompositeModel = articleComposite.model as ArticleCompositeModel
                // The callback is optional on the model; when it is null this branch does nothing.
                val webLoadedLambda = articleCompositeModel.onWebViewWindowLoaded
                if (webLoadedLambda != null) {
                    webLoadedLambda.run()
                }
            }
            5 -> {
                // Both casts must hold: the component's wrapped view has to be an IconWithTextView
                // for hideSpinner to be reached.
                val viewComponent = target as ViewComponent<*>
                (viewComponent.wrappedView as IconWithTextView).hideSpinner()
            }
            6 -> {
                val eventInfoComposite = target as EventInfoComposite
                // The model is signalled before onPopulateView runs, so the repopulated view reads
                // the model after the change has been signalled.
                eventInfoComposite.model.signalStateChanged()
                eventInfoComposite.onPopulateView()
            }
            7 -> {
                val pollComposite = target as PollComposite<*, *, *>
                // The poll model is reached through the composite's poll component, not through
                // the composite itself.
                val pollModel = pollComposite.pollComponent.model as PollModel<*>
                pollModel.markIdle()
                // Closes the loading dialog after the model is marked idle, on this branch's only
                // path.
                LoadingDialog.close()
            }
            8 -> {
                val FeedQueryFragment = target as FeedQueryFragment
                // Both lists must be non-empty to continue; if either the filters or the sorts are
                // missing, the dialog is closed and an error is shown. For example, three filters
                // and zero sorts still take this early exit.
                if (!FeedQueryFragment.space.feedFeature.hasFeedFilters()
                    || !FeedQueryFragment.space.feedFeature.hasFeedSorts()
                ) {
                    Timber.d("Filter and/or sort came back empty from the server")
                    // Closing the dialog before returning keeps it from staying open on the error
                    // path, just as the normal path closes it at the end.
                    LoadingDialog.close()
                    DialogUtil.showError(R.string.error_try_again)
                    return
                }

                // Runs before the loops below query filter.hasFilter and filter.isSort, so those
                // checks see the state after synchronizing with the space.
                FeedQueryFragment.filter.synchronize(FeedQueryFragment.space)

                // Only a Network space gets the description text and the 20dp divider above the
                // filter heading; other spaces start directly with the heading.
                if (FeedQueryFragment.space is Network) {
                    FeedQueryFragment.filterContainer.addChild(
                        TextComponent.create(
                            R.string.filters_description,
                            TextStyle.TEXT_STYLE_3_GREY_4_REGULAR,
                            null,
                            1
                        )
                    )
                    FeedQueryFragment.filterContainer.addChild(DividerComponent.spaceDivider20dp())
                }

                // Collects the filter checkboxes in the same order they are added to the
                // container, so positions in the group match the on-screen order.
                val filterComponents = mutableListOf<CheckBoxComponent>()
                FeedQueryFragment.filterContainer.addChild(
                    TextComponent.create(
                        R.string.filter_by_ellipsis,
                        TextStyle.SUBTEXT_GREY_1
                    )
                )
                FeedQueryFragment.filterContainer.addChild(DividerComponent.spaceDivider10dp())
                for (filter in FeedQueryFragment.space.feedFeature.feedFilters) {
                    val component =
                        CheckBoxComponent(CheckBoxModel())
                    // Each box starts checked or unchecked according to the current query, and
                    // carries the filter object itself as its data tag.
                    component.model
                        .setText(filter.name)
                        .toggleChecked(FeedQueryFragment.filter.hasFilter(filter.id))
                        .setDataTag(filter).setStyle(CheckBoxModel.STYLE_CHECKBOX)

                    // Network spaces use the network colour style, while any other space also
                    // passes itself as the theme context for the space colour style. The same
                    // choice is repeated for the sort buttons below.
                    if (FeedQueryFragment.space is Network) {
                        component.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                    } else {
                        component.model.setThemeContext(FeedQueryFragment.space).setColorStyle(
                            CheckBoxModel.ColorStyle.SPACE
                        )
                    }
                    filterComponents.add(component)

                    FeedQueryFragment.filterContainer.addChild(component)
                }
                // Filters form a group in selection mode 1 with checkbox style, and their toggles
                // go to FeedQueryActionConsumer with id 2. The result is stored on the fragment so
                // later toggles can reach it.
                FeedQueryFragment.filterGroup = CheckboxGroup(filterComponents).setSelectionMode(
                    1
                ).setToggleHandler(
                    FeedQueryActionConsumer(
                        FeedQueryFragment,
                        2
                    )
                )

                FeedQueryFragment.sortContainer.addChild(
                    TextComponent.create(
                        R.string.sort_by_ellipsis,
                        TextStyle.SUBTEXT_GREY_1
                    )
                )
                FeedQueryFragment.sortContainer.addChild(DividerComponent.spaceDivider10dp())

                // Defaults to the first sort when no sort matches the current query. For example,
                // with sorts A, B and C and isSort true only for B, the loop sets it to 1. If
                // several sorts match, the last one wins.
                var toggledIndex = 0
                val sortComponents = mutableListOf<CheckBoxComponent>()
                // Counts each sort's position; it stays equal to the index of the component in
                // sortComponents because both advance once per sort.
                var iterator = 0
                for (sort in FeedQueryFragment.space.feedFeature.feedSorts) {
                    val component =
                        CheckBoxComponent(CheckBoxModel())
                    // Sorts use radio style, unlike the filter checkboxes, and are not pre-checked
                    // individually; toggleIndex on the group marks the chosen one.
                    component.model.setText(sort.name).setDataTag(sort).setStyle(CheckBoxModel.STYLE_RADIO)

                    if (FeedQueryFragment.space is Network) {
                        component.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                    } else {
                        component.model.setThemeContext(FeedQueryFragment.space).setColorStyle(
                            CheckBoxModel.ColorStyle.SPACE
                        )
                    }
                    FeedQueryFragment.sortContainer.addChild(component)
                    sortComponents.add(component)

                    if (FeedQueryFragment.filter.isSort(sort.id)) {
                        toggledIndex = iterator
                    }

                    iterator++
                }

                // Sorts form a group in selection mode 0, start on toggledIndex, and send toggles
                // to FeedQueryActionConsumer with id 1.
                FeedQueryFragment.sortGroup =
                    CheckboxGroup(sortComponents)
                        .setSelectionMode(0)
                        .toggleIndex(toggledIndex)
                        .setToggleHandler(
                            FeedQueryActionConsumer(
                                FeedQueryFragment,
                                1
                            )
                        )

                // Updates the badge only after both groups are built and assigned, and then closes
                // the loading dialog.
                FeedQueryFragment.updateFloatingBadge()
                LoadingDialog.close()
            }
            9 -> {
                (target as ComposerBarModel).markIdle()
            }
            10 -> {
                // The log and the refresh run on every call for this id; notifyDataSetChanged
                // rebinds the whole list rather than one row.
                val commentAdapter = target as CommentAdapter
                Timber.d("Comment Deleted")
                commentAdapter.notifyDataSetChanged()
            }
            11 -> {
                val feedCard = target as FeedCard
                // The card is passed to the static Feed.removeCard rather than removing itself.
                Feed.removeCard(feedCard)
            }
            12 -> {
                (target as SolmeBexCollectionFragment).recyclerComponent.toggleRecyclerRefreshing(false)
            }
            13 -> {
                (target as AmbassadorFragment).updateViews()
            }
            14 -> {
                // spaceId goes through toLong before toString, so the id string is written in long
                // form. For example, a value of 42 yields "42".
                val levelDetailFragment = target as LevelDetailFragment
                val id = levelDetailFragment.spaceId.toLong().toString()
                // The network id in the event comes from Network.current() at run time, not from
                // the fragment.
                val network = Network.current()
                LegacyAnalytics.sendSharedEvent(
                    "shared from level details",
                    "create",
                    "space",
                    id,
                    "referral link",
                    network.id
                )
            }
            15 -> {
                val liveBroadcastMediaSetupComposite = target as LiveBroadcastMediaSetupComposite
                // The text change is followed by markDirty so that the indicator is rendered again
                // with the new string.
                val textModel: TextModel = liveBroadcastMediaSetupComposite.micStatusIndicator.model
                textModel.setText(R.string.detected)
                textModel.markDirty()
                // The meter's value must be a ViewComponent to be placed as the right component of
                // the notifications label.
                liveBroadcastMediaSetupComposite.notificationsLabel.setRightComponent(liveBroadcastMediaSetupComposite.microphoneMeter.value as ViewComponent<*>)
            }
            16 -> {
                // While recording, reports the level in decibels and polls again after 200 ms
                val microphoneMeter = target as MicrophoneMeter
                // When recording has stopped, nothing is rescheduled, which ends the loop. A null
                // recorder skips the reading but still reschedules.
                if (microphoneMeter.isRecording) {
                    val recorder = microphoneMeter.recorder
                    if (recorder != null) {
                        val amplitude = recorder.maxAmplitude.toDouble()
                        // Zero amplitude is skipped because log10(0) is negative infinity. A max
                        // amplitude of 1000 gives log10 of 3, so 60 is reported; an amplitude of 1
                        // reports 0.
                        if (amplitude > 0) {
                            microphoneMeter.levelConsumer.accept(log10(amplitude) * 20)
                        }
                    }
                    // Each tick schedules a new action with the same meter and id 16, so the meter
                    // is read about five times per second until recording stops.
                    AppUtil.runAfterDelay(200, TargetedAction(microphoneMeter, 16))
                }
            }
            17 -> {
                // Ids 17 and 18 run the same two steps on different fragments: they toggle the
                // secondary right item of the title and hide the search bar.
                val inviteSpeakerFragment = target as InviteSpeakerFragment
                inviteSpeakerFragment.titleComponent.model.toggleSecondaryRightVisible()
                val searchModel: SearchBarModel = inviteSpeakerFragment.searchBarComponent.model
                searchModel.gone()
            }
            18 -> {
                val liveSpaceParticipantsFragment = target as LiveSpaceParticipantsFragment
                liveSpaceParticipantsFragment.titleComponent.model.toggleSecondaryRightVisible()
                val searchModel: SearchBarModel =
                    liveSpaceParticipantsFragment.searchBarComponent.model
                searchModel.gone()
            }
            19 -> {
                val liveAttendeeAvatar = target as LiveAttendeeAvatar
                val person = liveAttendeeAvatar.person
                // Opens the profile for the attendee's person id; a new fragment is created and
                // shown on each run.
                ProfileFragment.createForUser(person.id).show()
            }
            20 -> {
                val fileAttachmentComponent = target as FileAttachmentComponent
                val model = fileAttachmentComponent.model as FileAttachmentModel
                // A click handler set on the model takes precedence; only when none is set does
                // the file download in the background.
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(model.fileAttachment))
                }
            }
            21 -> {
                val component = target as CollectionLinkAttachmentComponent
                val componentModel = component.model as CollectionLinkAttachmentModel
                // Without a click handler, the read event is sent before navigating to the
                // collection by its id.
                if (componentModel.hasClickHandler()) {
                    componentModel.signalClick()
                } else {
                    componentModel.collectionAttachment.sendReadEventForNorbeRex()
                    sendNavigationCommand(
                        NavigateToSolmeBexCollection(
                            componentModel.collectionAttachment.collectionId
                        )
                    )
                }
            }
            // Ids 22 to 28 and the else branch follow one pattern, in pairs of default and small
            // components that share a model type. Each defers to the model's click handler when
            // present; otherwise it sends the attachment's read event and then opens its url
            // through UrlUtil.handleUrl.
            22 -> {
                val eventLinkAttachmentComponent = target as EventLinkAttachmentDefaultComponent
                val model = eventLinkAttachmentComponent.model as EventLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.eventLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.eventLinkAttachment.url)
                }
            }
            23 -> {
                // Same steps as id 22, for the small event component.
                val eventLinkAttachmentComponent = target as EventLinkAttachmentSmallComponent
                val model = eventLinkAttachmentComponent.model as EventLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.eventLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.eventLinkAttachment.url)
                }
            }
            24 -> {
                // External link attachments, default component, follow the same handler-or-url
                // order.
                val externalLinkAttachmentComponent = target as ExternalLinkAttachmentDefaultComponent
                val model = externalLinkAttachmentComponent.model as ExternalLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.externalLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.externalLinkAttachment.url)
                }
            }
            25 -> {
                // Small external link component, handled the same way as id 24.
                val externalLinkAttachmentComponent = target as ExternalLinkAttachmentSmallComponent
                val model = externalLinkAttachmentComponent.model as ExternalLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.externalLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.externalLinkAttachment.url)
                }
            }
            26 -> {
                // Internal link attachments, default component; the url still goes through
                // UrlUtil.handleUrl.
                val internalLinkAttachmentComponent = target as InternalLinkAttachmentDefaultComponent
                val model = internalLinkAttachmentComponent.model as InternalLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.internalLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.internalLinkAttachment.url)
                }
            }
            27 -> {
                // Small internal link component, handled the same way as id 26.
                val internalLinkAttachmentComponent = target as InternalLinkAttachmentSmallComponent
                val model = internalLinkAttachmentComponent.model as InternalLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.internalLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.internalLinkAttachment.url)
                }
            }
            28 -> {
                // Plan link attachments, default component; the read event precedes opening the
                // url.
                val planLinkAttachmentComponent = target as PlanLinkAttachmentDefaultComponent
                val model = planLinkAttachmentComponent.model as PlanLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.planLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.planLinkAttachment.url)
                }
            }
            else -> {
                // Handles the small plan link component. Because this is the else branch, it is
                // also reached by any unmatched id, and the cast then throws unless target is of
                // this type.
                val planLinkAttachmentComponent = target as PlanLinkAttachmentSmallComponent
                val model = planLinkAttachmentComponent.model as PlanLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.planLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(model.planLinkAttachment.url)
                }
            }
        }
    }

}
