/*
 * Routes a view click to one of many unrelated handlers, chosen by the integer case index fixed at
 * construction, so one listener class serves snackbars, adapters, composer components, badges,
 * dialogs and a wallet connection. The receiver and payload are stored untyped, and each branch
 * casts them to the types it expects, so the index and the two objects must be chosen together
 * when the listener is built. Most branches check a guard on the receiver, such as an enabled or
 * busy flag, and then pass the payload to a callback, analytics event, dialog or network call. The
 * listener keeps no state of its own between clicks, so each click reads the receiver's current
 * state.
 */
package com.google.android.material.snackbar

import app.camera.callbacks.AnalyticsSource
import checklist.LockableComponentAction
import app.support.LinkOrImageAction
import app.calnorex.lambdas.AvatarInviteResultHandler
import tabmenu.TabMenuAction
import app.tabs.internal.TabEntry

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.isInstanceOf

import kotlinx.coroutines.launch

/**
 * Shared click listener; [caseIndex] selects which call site's behaviour runs
 * with the given [receiver] and [payload].
 */
class ClickDispatchListener(
  val receiver: Any,
  val payload: Any,
  val caseIndex: Int
) : android.view.View.OnClickListener {
  /**
   * Casts happen on each click, so a receiver or payload of the wrong type for its index throws
   * ClassCastException only when the view is tapped, not when the listener is created.
   */
  override fun onClick(v: android.view.View) {
    // Indexes 0 to 21 each have their own branch, and every other value, including negatives,
    // falls through to the wallet branch at the end.
    when (caseIndex) {
      0 -> {
         val snackbar = receiver as com.google.android.material.snackbar.Snackbar
         (payload as android.view.View.OnClickListener).onClick(v)
         snackbar.dispatchDismiss(1)
      }
      1 -> {
         val adapter = receiver as com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
         val data = payload as com.syrino.android.data.json.PromptData
         // Only cards with more than one prompt mark a prompt as handling. Single-prompt cards go
         // straight to analytics and the link.
         if (adapter.advertisementCard.hasMultiplePrompts()) {
           adapter.advertisementCard.promptSet.markPromptAsHandling()
         }
         // The ad click is reported before the link is handled, with the advertisement id
         // converted to a string.
         com.syrino.android.app.analytics.legacy.LegacyAnalytics.sendAdClickEvent(data.advertisementId.toString(), AnalyticsSource(2))
         com.syrino.android.app.navigation.deeplink.DeepLinkManager.handleLink(data.link, true, true, true)
      }
      2 -> {
         val adapter = receiver as com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
         val mention = payload as com.syrino.android.data.models.MemberMention
         timber.log.Timber.d("Selected At-Mention: %s", mention.fullName)
         // The chosen mention goes to the adapter's result handler through safeInvoke rather than
         // a direct call.
         com.syrino.android.app.callbacks.MNCallback.safeInvoke(adapter.resultSelectedHandler, mention)
      }
      3 -> {
         val estate = receiver as com.syrino.android.ui.views.CustomEditText
         val component = payload as com.syrino.android.features.content.composer.component.ComposerComponent
         // Suggestions are hidden in two cases: when getQueryTokenIfValid returns null, or when it
         // returns a token that is not equal to the draft's stored suggestions query. A token
         // equal to the stored query leaves them shown.
         var visibleQuery: com.linkedin.android.spyglass.tokenization.QueryToken? = null
         val query = estate.getQueryTokenIfValid()
         if (query != null) {
           visibleQuery = query
           if (query != component.model.draftPost.suggestionsQuery) {
             component.hideSuggestions()
           }
         }
         if (visibleQuery == null) {
           component.hideSuggestions()
         }
      }
      4 -> (receiver as com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent).also { component ->
          (payload as com.syrino.android.data.json.ObbeRiaTypeData).also { data ->
              (component.model as com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel).onEventOptionClick?.accept(data.type)
              // The option type always reaches the click consumer if one is set, but the menu is
              // reset only when the model asks for it.
              if (component.model.resetMenuOnEventClick) {
                  // Returns the animator to its root page. A ScrollView root is scrolled back to
                  // the top, and both animations are cleared before the switch so the change is
                  // not animated. If there is no child at that index, nothing is reset.
                  val child = component.binding.menuViewAnimator.getChildAt(component.rootChildIndex)
                  if (child != null) {
                      if (child.isInstanceOf(android.widget.ScrollView::class)) {
                          child.scrollTo(0, 0)
                      }
                      component.binding.menuViewAnimator.setInAnimation(null)
                      component.binding.menuViewAnimator.setOutAnimation(null)
                      component.binding.menuViewAnimator.displayedChild = component.rootChildIndex
                  }
              }
          }
      }
      5 -> {
         val data = payload as com.syrino.android.data.json.CheerData
         // Only the payload is used here, and the profile opened belongs to the cheer's user.
         com.syrino.android.features.detail.components.LegacyCheerBarComponent.openMemberProfile(data.user)
      }
      6 -> {
         val component = receiver as com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
         // The clicked view is cast to AsyncCircularImageView, so this case only works on
         // listeners attached to such views.
         component.onAvatarSelected(payload as com.syrino.android.data.json.MemberData, v as com.syrino.android.ui.views.AsyncCircularImageView)
      }
      7 -> {
         val component = receiver as com.syrino.android.features.feed.components.TagComponent
         val action = payload as com.syrino.android.app.callbacks.MNAction
         // Clicks on a disabled tag are ignored, and the action runs only while the model is
         // enabled.
         if (component.model.isEnabled) {
           com.syrino.android.app.callbacks.MNCallback.safeInvoke(action)
         }
      }
      8 -> {
         val component = receiver as com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
         val choice = payload as com.syrino.android.data.json.ChoiceData
         // Clicks are dropped while the model reports busy, and a null listener makes the click a
         // no-op.
         if (!component.model.isBusy) {
           component.choiceClickListener?.accept(component, choice)
         }
      }
      9 -> {
         val fragment = receiver as com.syrino.android.features.members.screens.SpaceMembersFragment
         val view = payload as com.syrino.android.ui.views.BadgeView
         // Adds one dialog action per tab, each holding its tab index and the badge view, then
         // shows the dialog. Every entry must be a MemberListTab, because a null or other type
         // throws at the cast. Case 20 instead falls back to an empty title.
         com.syrino.android.ui.dialogs.SmallDialogBuilder().also { builder ->
             for (index in fragment.tabs.indices) {
                 builder.addAction(
                     com.syrino.android.data.models.ActionWithTitle(
                         com.syrino.android.app.models.strings.MNString.fromString((fragment.tabs[index] as com.syrino.android.features.members.screens.MemberListTab).title),
                         TabMenuAction(fragment, index, view, 1)
                     )
                 )
             }
         }.show()
      }
      10 -> {
         val binding = receiver as com.syrino.android.databinding.ComponentAvatarDetailBinding
         val component = payload as com.syrino.android.features.calnorex.components.AvatarDetailComponent
         // The spinner is shown before the referral link request. Both result handlers wrap the
         // same binding and differ only by their integer argument.
         binding.inviteButton.showSpinner()
         com.syrino.android.app.network.NetworkPresenter.getReferralLink(
             component,
             (component.model as com.syrino.android.features.calnorex.components.AvatarDetailModel).owningSpace.id,
             AvatarInviteResultHandler(binding, 0),
             AvatarInviteResultHandler(binding, 1)
         )
         // The share event is logged whenever the model has one, after the request call and
         // whatever its result.
         val event = (component.model as com.syrino.android.features.calnorex.components.AvatarDetailModel).inviteButtonShareAnalyticsEventModel
         if (event != null) {
           event.logEvent()
         }
      }
      11 -> {
         val model = receiver as com.syrino.android.features.calnorex.components.CalnoRexComponentModel
         val component = payload as com.syrino.android.features.calnorex.components.CalnoRexComponent
         // A new member flagged as an invite placeholder becomes the selected avatar. The
         // analytics event is logged first, and markDirty follows the assignment.
         com.syrino.android.data.json.MemberData().apply { isInvitePlaceholder = true }.also { placeholder ->
             component.initializeClickAnalyticEvent(
                 com.syrino.android.app.analytics.ClickEvent.MEMBERS_EXPLORE_PLACEHOLDER,
                 com.syrino.android.app.analytics.ObjectType.BUTTON,
                 com.syrino.android.app.analytics.ClickEvent.MEMBERS_EXPLORE_PLACEHOLDER.clickEventName
             ).logEvent()
             model.selectedAvatar = placeholder
             model.markDirty()
         }
      }
      12 -> {
         val data = receiver as com.syrino.android.data.json.MemberData
         val component = payload as com.syrino.android.features.calnorex.components.PeopleGraphComponent
         // Taps on the current user do nothing. Otherwise the tapped member becomes the selection,
         // and the logged id is read back from that selection, so it equals this member's id.
         if (!data.isCurrentUser) {
           component.model.selectedPerson = data
           component.model.markDirty()
           component.createClickAnalyticsEvent(
               com.syrino.android.app.analytics.ClickEvent.PROFILE_PEOPLE_GRAPH_USER,
               component.model.selectedPerson.id.toString()
           ).logEvent()
         }
      }
      13 -> {
         val fragment = receiver as com.syrino.android.features.profile.screens.AddIntroFragment
         val model = payload as com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
         // The spinner starts before the loader runs. The loader is launched in the fragment's
         // lifecycleScope, so it is cancelled when that lifecycle is destroyed.
         fragment.binding.aiGeneratorButton.also { button ->
             button.showSpinner(true)
             com.syrino.android.features.profile.screens.AboutMeQuestionsLoader(
                 fragment,
                 model,
                 button
             ).also { loader -> fragment.lifecycleScope.launch { loader() } }
         }
      }
      14 -> {
         val adapter = receiver as com.syrino.android.features.profile.screens.CoverPhotoAdapter
         val url = payload as String
         // The chosen url is written to the current user before the adapter's dialog is closed.
         com.syrino.android.data.models.User.current().newCannedBackground = url
         adapter.dialog.dismiss()
      }
      15 -> {
         val debouncer = receiver as com.syrino.android.app.callbacks.MNDebouncer
         val component = payload as com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent<*, *>
         // The debouncer wraps the component action, which is run at once, and whether it executes
         // depends on the debouncer's lock.
         debouncer.lockableAction(LockableComponentAction(component)).run()
      }
      16 -> {
         val component = receiver as com.syrino.android.ui.components.BadgeFlowComponent
         val badge = payload as com.syrino.android.models.view.BadgeModel
         // The three badge cases share a rule: a click is passed on only while the model is
         // enabled, and a null handler turns it into a no-op.
         if (component.model.isEnabled) {
           component.badgeClickHandler?.accept(badge)
         }
      }
      17 -> {
         val component = receiver as com.syrino.android.ui.components.BadgeListComponent
         val badge = payload as com.syrino.android.models.view.BadgeModel
         if (component.badgeListModel.isEnabled) {
           component.badgeListModel.onBadgeClickHandler?.accept(badge)
         }
      }
      18 -> {
         val component = receiver as com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
         val badge = payload as com.syrino.android.models.view.BadgeModel
         // Here the model itself is told about the click, with no nullable handler in between.
         if ((component.model as com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel).isEnabled) {
           (component.model as com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel).signalBadgeClick(badge)
         }
      }
      19 -> {
         // Only the payload url is used, and the dialog offers a single save action for it.
         val url = payload as String
         timber.log.Timber.d("More Options Clicked")
         com.syrino.android.ui.dialogs.SmallDialogBuilder().also { builder ->
             builder.addAction(
                 ActionWithTitle(
                     R.string.save, LinkOrImageAction(url, 1)
                 )
             )
         }.show()
      }
      20 -> {
         val fragment = receiver as com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
         val view = payload as com.syrino.android.ui.views.BadgeView
         com.syrino.android.ui.dialogs.SmallDialogBuilder().also { builder ->
             for (index in 0 until fragment.childTabs.size) {
                 builder.addAction(
                     com.syrino.android.data.models.ActionWithTitle(
                         com.syrino.android.app.models.strings.MNString.fromString((fragment.childTabs[index] as TabEntry?)?.title ?: ""),
                         TabMenuAction(fragment, index, view, 2)
                     )
                 )
             }
         }.show()
      }
      21 -> {
         val overlay = receiver as com.syrino.android.ui.overlays.tips.TipWithButton
         val action = payload as com.syrino.android.app.callbacks.MNAction
         // The tip is dismissed before its action runs.
         overlay.dismiss()
         com.syrino.android.app.callbacks.MNCallback.safeInvoke(action)
      }
      else -> {
         val kit = receiver as dev.pinkroom.walletconnectkit.WalletConnectKit
         val button = payload as dev.pinkroom.walletconnectkit.WalletConnectButton
         // Any stored session is removed first, so each click creates a new session from the
         // button instead of reusing an old one.
         if (kit.isSessionStored()) {
           kit.removeSession()
         }
         kit.createSession(button)
      }
    }
  }
}
