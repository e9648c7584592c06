/*
 * Builds and shows the app's small modal dialogs and action menus, and reports the user's choice
 * back through MNAction and MNConsumer callbacks rather than return values. Nearly every method
 * creates a SmallDialogBuilder, sometimes around a SmallDialog it keeps so it can attach a dismiss
 * listener or dismiss itself, adds actions or left and right gutter buttons, then calls show().
 * Several menus lead into each other: member report goes from reason to confirmation and back, the
 * root post menu opens the additional post menu, and the member and pair-conversation menus open a
 * block-and-report submenu. Menus that report something on dismiss share a local flag or an
 * AtomicInteger between their action lambdas and the dismiss listener, so an action must update
 * that state before the dialog closes. Error helpers all end in showError(MNString), which
 * supplies a fallback subtitle.
 */
package com.syrino.android.ui.utils

import android.app.Activity
import app.actions3.PostCardMenuAction
import app.actions3.PostEditMuteAction
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes

import app.actions3.MemberRelationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.MediaType
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMenuItemData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

/**
 * A collection of commonly used dialogs in the app.
 */
object DialogUtil
{
    // Takes one of two paths. When every requested type is an image or video it hands off to the
    // media gallery helper. Otherwise it launches the system content picker and handles the result
    // on the given dialog. The picker path calls onDismiss only for a successful pick with a URI.
    // A cancelled pick, a missing URI or a result for another request code produces no call from
    // this method.
    @JvmStatic
    fun showFileChooser(dialog: MBDialog, mimeTypes: Array<String>, onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        // The isNotEmpty guard is needed because all on an empty array returns true. For example,
        // ["image/png", "video/mp4"] takes the gallery path if MimeType classifies both types as
        // image or video, while ["image/png", "application/pdf"] and an empty array take the
        // picker path.
        val allTypesAreImageVideo = mimeTypes.isNotEmpty() && mimeTypes.all { MimeType.isImageOrVideoType(it) }

        if (allTypesAreImageVideo)
        {
            ExternalServiceHelper.openMediaGallery(mimeTypes, dialog, onDismiss)
        }
        else
        {
            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
            fileIntent.type = "*/*"

            if (mimeTypes.isNotEmpty() && mimeTypes.first() != "*/*")
            {
                fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }

            // A fresh request code lets the handler ignore results that belong to other launches
            // on the same dialog.
            val requestCode = IdFactory.generateActivityResultRequestCode()

            // The handler must be registered before startActivityForResult below, or the result
            // could arrive with nothing to receive it.
            dialog.setActivityResultHandler { resultRequestCode, resultCode, data ->
                if (resultRequestCode != requestCode) return@setActivityResultHandler
                // A non-OK result, such as the user backing out, returns without calling
                // onDismiss. Callers that need a signal on cancel get it from their own dismiss
                // listener.
                if (resultCode != Activity.RESULT_OK) return@setActivityResultHandler

                data?.data?.let {
                    // Builds the file description from the returned URI, using the dialog's
                    // context to resolve it.
                    onDismiss.accept(MNOptional.of(LocalFileInfo.fromUri(dialog.requireContext(), it)))
                }
            }

            dialog.startActivityForResult(fileIntent, requestCode)
        }
    }

    // Offers a camera capture and a photo library pick. Both report through onSelection, and the
    // dismiss listener covers the case where the user closes the dialog without choosing. The
    // caller receives exactly one of those two reports.
    @JvmStatic
    fun showImageChooserDialog(onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        // Reports an empty result when the dialog is closed without a selection
        var isHandled = false
        dialog.addOnDismissListener { if (!isHandled) onDismiss.accept(MNOptional.empty()) }
        // Runs when a helper delivers a result. isHandled is set before dismiss() because
        // dismissing fires the listener above; the reverse order would report an empty result
        // first and then the real one.
        val onSelection = MNConsumer<MNOptional<LocalFileInfo>> { result ->
            isHandled = true
            dialog.dismiss()
            onDismiss.accept(result)
        }
        builder
            .addAction(
                ActionWithTitle(
                    R.string.take_photo,
                    MNAction { ExternalServiceHelper.openCameraToTakePhoto(dialog, onSelection) },
                    false
                )
            )
            .addAction(ActionWithTitle(
                R.string.photo_library,
                MNAction { ExternalServiceHelper.openPhotoGallery(dialog, onSelection) },
                false
            ))
            .show()
    }

    // Last step of the report flow. The title names the person. The Back gutter reopens the reason
    // dialog with the same cardId and details. The Report gutter sends the report through
    // User.current().reportMember, with type set to the reason string chosen in the previous
    // dialog.
    fun showReportMemberConfirmDialog(person: Person, type: String, cardId: Long?, details: String?)
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withTitle(MNString.fromStringRes(R.string.report_member_title_confirmation_template, person.firstName))
        dialogBuilder.withGutters(
            ActionWithTitle(
                R.string.back,
                MNAction { showReportReasonDialog(person, cardId, details) }
            ),
            ActionWithTitle(
                R.string.report,
                MNAction { User.current().reportMember(person, type, cardId, details) }
            )
        )
        dialogBuilder.show()
    }

    // Entry point of the report flow, opened from addReportMemberAction. Each reason maps to a
    // fixed type string passed on to the confirmation dialog: offensive, spam, impersonation or
    // other. The cardId and details arguments pass through unchanged.
    fun showReportReasonDialog(person: Person, cardId: Long?, details: String?)
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withTitle(MNString.fromStringRes(R.string.why_report_member_subtitle_template, person.firstName))
        dialogBuilder.addAction(ActionWithTitle(
            R.string.they_are_offensive,
            MNAction { showReportMemberConfirmDialog(person, "offensive", cardId, details) }
        ))
        dialogBuilder.addAction(ActionWithTitle(
            R.string.they_are_spamming,
            MNAction { showReportMemberConfirmDialog(person, "spam", cardId, details) }
        ))
        dialogBuilder.addAction(ActionWithTitle(
            R.string.they_are_pretending,
            MNAction { showReportMemberConfirmDialog(person, "impersonation", cardId, details) }
        ))
        dialogBuilder.addAction(ActionWithTitle(
            R.string.other,
            MNAction { showReportMemberConfirmDialog(person, "other", cardId, details) }
        ))
        dialogBuilder.show()
    }

    // ADD_CALENDAR gets a different layout: "only this event" first, then a "sync to calendar"
    // entry that always shows the down arrow. Every other action lists "all events" before "only
    // this event".
    @JvmStatic
    fun showSingleVsAllInstanceDialog(
        action: Int,
        isTerminalAction: Boolean,
        onSingleEventClickHandler: MNAction,
        onAllEventsClickHandler: MNAction
    )
    {
        val dialogBuilder = SmallDialogBuilder()
        // The title comes from the action code. The same code picks one of the two layouts below.
        dialogBuilder.withTitle(RepeatEventAction.getDisplayString(action))

        if (action == RepeatEventAction.ADD_CALENDAR)
        {
            // When isTerminalAction is false, the down arrow is added to the label. The sync entry
            // below adds it unconditionally.
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.only_this_event).withConditionalDownArrow(!isTerminalAction),
                onSingleEventClickHandler
            ))
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.sync_to_calendar).withConditionalDownArrow(true),
                onAllEventsClickHandler
            ))
        }
        else
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.all_events_in_series).withConditionalDownArrow(!isTerminalAction),
                onAllEventsClickHandler
            ))
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.only_this_event).withConditionalDownArrow(!isTerminalAction),
                onSingleEventClickHandler
            ))
        }

        dialogBuilder.show()
    }

    // The dialog cannot be dismissed and does not close on an outside tap, so its only exits are
    // the two gutters. Each gutter calls dialog.dismiss() itself and then runs its callback, which
    // defaults to a no-op.
    @JvmStatic
    @JvmOverloads
    fun showUndismissableError(
        title: MNString,
        error: CommandError,
        leftGutterTitle: MNString,
        rightGutterTitle: MNString,
        onLeftGutter: MNAction = MNAction {},
        onRightGutter: MNAction = MNAction {}
    )
    {
        val dialog = SmallDialog()
        dialog.enableDismiss(false)
        val builder = SmallDialogBuilder(dialog)

        builder.withTitle(title)
        builder.withAutoDismissOnOutsideClick(false)
        // Only a null message triggers the fallback text. A message that is present but blank is
        // shown as it is, unlike showError(CommandError), which skips the dialog for blank
        // messages.
        builder.withSubtitle(
            error.message?.let { MNString.fromString(it) } ?: MNString.fromStringRes(R.string.error_try_again_later)
        )
        builder.withGutters(
            ActionWithTitle(leftGutterTitle, MNAction { dialog.dismiss(); onLeftGutter.run() }),
            ActionWithTitle(rightGutterTitle, MNAction { dialog.dismiss(); onRightGutter.run() })
        )

        builder.show()
    }

    // Menu for a group conversation. The mute entry requires the conversation-muting feature flag.
    // The mute and archive entries both require a non-empty conversation found by id and a
    // non-negative id. Notification settings is always listed. Choices are reported as "MUTE" or
    // "ARCHIVE".
    @JvmStatic
    fun showGroupConversationMoreMenu(conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val dialogBuilder = SmallDialogBuilder()
        val conversation = Conversations.findConversationById(conversationId)
        val isConversationMutingEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        // A conversation that is not found gives null here, which compares unequal to false, so
        // the menu then lists only notification settings. For example, id -1 with a found,
        // non-empty conversation still gets no mute or archive entry.
        if (conversation?.isEmpty == false)
        {
            if (isConversationMutingEnabled) addMuteConversationAction(conversationId, isMuted, dialogBuilder, onSelectionTapped)

            if (conversationId >= 0)
            {
                // Archives first, then reports "ARCHIVE", so the caller sees the archived state
                // when it reacts.
                dialogBuilder.addAction(ActionWithTitle(
                    R.string.archive_conversation,
                    MNAction { Conversations.archiveConversation(conversationId); onSelectionTapped.accept("ARCHIVE") }
                ))
            }
        }
        dialogBuilder.addAction(ActionWithTitle(
            R.string.notification_settings,
            MNAction { FragmentNavigator.showNotificationSettings() }
        ))
        // No gutter is ever set here. This flag asks the builder to supply its cancel entry in
        // that case.
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // Menu for a one-to-one conversation. The follow toggle is always first. Mute and archive
    // follow under the same rules as the group menu. Then come the More submenu and notification
    // settings.
    @JvmStatic
    fun showPairConversationMoreMenu(person: Person, conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val dialogBuilder = SmallDialogBuilder()
        val conversation = Conversations.findConversationById(conversationId)
        val isConversationMutingEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)

        val hasExistingConversation = conversation?.isEmpty == false
        addFollowMemberAction(person, dialogBuilder, onSelectionTapped)
        if (hasExistingConversation)
        {
            if (isConversationMutingEnabled) addMuteConversationAction(conversationId, isMuted, dialogBuilder, onSelectionTapped)

            if (conversationId >= 0)
            {
                dialogBuilder.addAction(ActionWithTitle(
                    R.string.archive_conversation,
                    MNAction { Conversations.archiveConversation(conversationId); onSelectionTapped.accept("ARCHIVE") }
                ))
            }
        }
        // The submenu is built when tapped, not up front. Its block or unblock label therefore
        // reflects the block list at that moment. Its report entry passes the conversation id as
        // the card id and "Conversation" as the details.
        dialogBuilder.addAction(ActionWithTitle(R.string.more_down_arrow, MNAction {
            val moreBuilder = SmallDialogBuilder()
            addBlockMemberAction(person, moreBuilder, onSelectionTapped)
            addReportMemberAction(moreBuilder, person, conversationId, "Conversation")
            moreBuilder.show()
        }))
        dialogBuilder.addAction(ActionWithTitle(
            R.string.notification_settings,
            MNAction { FragmentNavigator.showNotificationSettings() }
        ))
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // Unlike the group and pair menus, this one does not look up the conversation. The only
    // condition on mute is the feature flag, plus the non-negative id check inside the helper.
    @JvmStatic
    fun showAllMemberChatConversationMoreMenu(conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val isConversationMutingEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        val dialogBuilder = SmallDialogBuilder()
        if (isConversationMutingEnabled) addMuteConversationAction(conversationId, isMuted, dialogBuilder, onSelectionTapped)

        dialogBuilder.addAction(ActionWithTitle(
            R.string.notification_settings,
            MNAction { FragmentNavigator.showNotificationSettings() }
        ))
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // No feature flag is checked here. Whether mute appears depends only on the id check inside
    // addMuteConversationAction.
    @JvmStatic
    fun showThreadConversationMoreMenu(conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val dialogBuilder = SmallDialogBuilder()
        addMuteConversationAction(conversationId, isMuted, dialogBuilder, onSelectionTapped)
        dialogBuilder.addAction(ActionWithTitle(
            R.string.notification_settings,
            MNAction { FragmentNavigator.showNotificationSettings() }
        ))
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // A negative id adds nothing. The label follows isMuted, but the action only reports "MUTE";
    // the caller performs the mute or unmute.
    private fun addMuteConversationAction(conversationId: Long, isMuted: Boolean, dialogBuilder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>)
    {
        if(conversationId >= 0)
        {
            dialogBuilder.addAction(ActionWithTitle(
                if(isMuted) R.string.unmute_conversation else R.string.mute_conversation,
                MNAction { onSelectionTapped.accept("MUTE") }
            ))
        }
    }

    // The label and the request (MemberRelationAction: 2 unblocks, 3 asks, then blocks) come from the
    // current user's block list when the menu is built; "BLOCK" is reported once it is done.
    fun addBlockMemberAction(person: Person, dialogBuilder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>)
    {
        if (User.current().hasBlacklistedMember(person.id))
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.unblock_name_template, person.firstName),
                MemberRelationAction(person, onSelectionTapped, 2)
            ))
        }
        else
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.block_name_template, person.firstName),
                MemberRelationAction(person, onSelectionTapped, 3)
            ))
        }
    }

    // MemberRelationAction unfollows (0) or follows (1), then reports "FOLLOW", depending on the current follow state when the
    // menu is built.
    private fun addFollowMemberAction(person: Person, dialogBuilder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>)
    {
        if (User.current().hasFollowedMember(person.id))
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.unfollow_name_template, person.firstName),
                MemberRelationAction(person, onSelectionTapped, 0)
            ))
        }
        else
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.follow_name_template, person.firstName),
                MemberRelationAction(person, onSelectionTapped, 1)
            ))
        }
    }

    // Adds the entry that opens the report-reason dialog. cardId and details travel through the
    // reason and confirmation dialogs to reportMember unchanged.
    fun addReportMemberAction(dialogBuilder: SmallDialogBuilder, person: Person, cardId: Long?, details: String?)
    {
        dialogBuilder.addAction(ActionWithTitle(
            MNString.fromStringRes(R.string.report_name_template, person.firstName),
            MNAction { showReportReasonDialog(person, cardId, details) }
        ))
    }

    // Member menu for a space context. It holds the follow toggle, a chat entry when
    // canChatWithCurrentUser allows it, and a More submenu built on tap. The submenu's report
    // entry uses spaceContextId as the card id and "Space" as the details.
    @JvmStatic
    fun showMemberMoreOptions(person: Person, spaceContextId: Long, onSelectionTapped: MNConsumer<String>)
    {
        val dialogBuilder = SmallDialogBuilder()
        addFollowMemberAction(person, dialogBuilder, onSelectionTapped)
        if (person.canChatWithCurrentUser())
        {
            dialogBuilder.addAction(ActionWithTitle(
                R.string.chat, MNAction { FragmentNavigator.showChat(person) }
            ))
        }
        dialogBuilder.addAction(ActionWithTitle(R.string.more_down_arrow, MNAction {
            val moreBuilder = SmallDialogBuilder()
            addBlockMemberAction(person, moreBuilder, onSelectionTapped)
            addReportMemberAction(moreBuilder, person, spaceContextId, "Space")
            moreBuilder.show()
        }))
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // A comment author's options in the comment's more menu: block or unblock, told to
    // onSelectionTapped.
    @JvmStatic
    fun addPersonOptions(person: Person, dialogBuilder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>) =
        addBlockMemberAction(person, dialogBuilder, onSelectionTapped)

    // Options on a piece of content (its id and kind, such as "Comment"): reporting its author.
    @JvmStatic
    fun addContentOptions(dialogBuilder: SmallDialogBuilder, person: Person, contentId: Long?, details: String?) =
        addReportMemberAction(dialogBuilder, person, contentId, details)

    // After an accepted invite, the first referred member is shown as joined.
    @JvmStatic
    fun showInviteAcceptedDialog(referredMembers: ListData<MemberData>)
    {
        // An empty list shows nothing. Members after the first are ignored.
        referredMembers.items.firstOrNull()?.let { ReferredUserJoinedFragment.create(it).show() }
    }

    // The members that a notification names; tapping one opens that member's profile.
    @JvmStatic
    fun showNotificationMembers(members: ListData<MemberData>)
    {
        val dialogBuilder = SmallDialogBuilder()
        // Adds one entry per member, in list order. Each lambda captures that iteration's Person,
        // so every entry opens its own profile. An empty list leaves only the builder's cancel
        // entry.
        for (member in members.items)
        {
            val person = Person.create(member)
            dialogBuilder.addAction(ActionWithTitle(MNString.fromString(person.fullName), MNAction { FragmentNavigator.showProfile(person) }))
        }
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // The chat list's settings: showing or hiding muted conversations (saved for the user and told
    // to onShowMutedChanged) and the chat settings screen, where private chat is switched.
    @JvmStatic
    fun showConversationListSettingsMenu(showMutedToggle: Boolean, showPrivateChatToggle: Boolean, onShowMutedChanged: MNConsumer<Boolean>)
    {
        val user = User.current()
        val dialogBuilder = SmallDialogBuilder().withTitle(R.string.chat_settings)
        if (showMutedToggle)
        {
            // Holds the value the toggle will set, which is the inverse of the current setting,
            // and is fixed when the menu is built. For example, if muted conversations are
            // currently shown, showMuted is false, the label reads hide_muted_conversations, and
            // the tap passes false.
            val showMuted = !user.isShowMutedConversationsEnabled()
            dialogBuilder.addAction(ActionWithTitle(
                if (showMuted) R.string.show_muted_conversations else R.string.hide_muted_conversations,
                MNAction {
                    // The local toggle comes first, then commitChanges persists it through the
                    // navigator's subscription handler, and only then is the caller told the new
                    // value.
                    user.toggleShowMutedConversations(showMuted, true)
                    user.commitChanges(FragmentNavigator.subscriptionHandler)
                    onShowMutedChanged.accept(showMuted)
                }
            ))
        }
        if (showPrivateChatToggle)
        {
            dialogBuilder.addAction(ActionWithTitle(R.string.settings_chat, MNAction { SettingsChatFragment().show() }))
        }
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // Asks a non-member to join the space that the tag names; once joined, the fragment updates.
    @JvmStatic
    fun showJoinSpaceDialog(fragment: MBFragment, tag: Tag) =
        showJoinOwningSpaceDialog(tag, MNAction { fragment.updateViewIfReady() })

    // Both overloads turn their input into a display name, space type and id for the shared join
    // dialog. This one wraps the plain space name in an MNString.
    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onSuccess: MNAction) =
        showJoinToContributeDialog(MNString.fromString(space.name), space.type, space.id, onSuccess)

    // A Tag already carries an MNString name, and its space type comes from toSpaceType().
    @JvmStatic
    fun showJoinOwningSpaceDialog(tag: Tag, onSuccess: MNAction) =
        showJoinToContributeDialog(tag.name, tag.toSpaceType(), tag.id, onSuccess)

    // The Cancel gutter has no action of its own. Join asks User.current().joinSpace to join,
    // passing action as its success callback, so the caller's follow-up runs only after the join
    // request.
    private fun showJoinToContributeDialog(string: MNString, spaceType: String, spaceId: Long, action: MNAction)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(R.string.join_now_to_contribute)
        builder.withSubtitle(MNString.fromStringRes(R.string.to_contribute_need_be_member_template, string))
        builder.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.join, MNAction { User.current().joinSpace(spaceType, spaceId, action) })
        )
        builder.show()
    }

    // Main post menu. A non-member first gets the join dialog, whose success callback re-enters
    // this method with the same arguments, so the menu opens once joined. Entries are added in a
    // fixed order, each behind its own permission or card-type check. Cheer and comment report
    // directly through onDismiss, and the dismiss listener separately reports the stored result.
    @JvmStatic
    fun showRootMoreMenu(context: Context, card: PostCard, feedContext: Int, onDismiss: MNConsumer<MoreMenuResult>)
    {
        if (!card.owningSpaceTag.isMember)
        {
            showJoinOwningSpaceDialog(card.owningSpaceTag, MNAction { showRootMoreMenu(context, card, feedContext, onDismiss) })
            return
        }

        // Acts as a mutable box shared by the dismiss listener and each PostCardMenuAction. It
        // starts at 0, so closing the menu without one of those actions reports MoreMenuResult(0).
        val result = AtomicInteger(0)

        val dialog = SmallDialog()
        // Save and mute run through PostCardMenuAction, which sets the result to 100 and reports
        // its own outcome once its request ends.
        dialog.addOnDismissListener { onDismiss.accept(MoreMenuResult(result.get())) }

        val dialogBuilder = SmallDialogBuilder(dialog)

        // Cheering is hidden for course items and for cards with cheering disabled. The label
        // flips on whether the current user has already cheered.
        if(!card.isCourseItem && card.cheeringEnabled)
        {
            dialogBuilder.addAction(
                ActionWithTitle(
                    if (card.hasCurrentUserCheered) R.string.uncheer else R.string.cheer,
                    MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.CHEER)) }
                )
            )
        }

        dialogBuilder.addAction(ActionWithTitle(R.string.comment, MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.COMMENT)) }))

        // Non-null only for event cards. It drives the calendar entry and the down arrows on the
        // message, settings and edit entries.
        val event = (card as? EventCard)?.event
        if (event != null)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.add_to_calendar).withConditionalDownArrow(event.isRecurring),
                MNAction { event.addToCalendar(FragmentNavigator.subscriptionHandler) }
            ))
        }

        // Course items get neither save nor mute. Both labels include the card's friendly post
        // type and flip on the current bookmark or mute state.
        if(!card.isCourseItem)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(
                    if (card.hasCurrentUserBookmarked) R.string.unsave_post_template else R.string.save_post_template,
                    card.postTypeFriendly
                ),
                PostCardMenuAction(result, card, onDismiss, 0)
            ))
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(
                    if (card.hasCurrentUserMuted) R.string.unmute_post_template else R.string.mute_post_template,
                    card.postTypeFriendly
                ),
                PostCardMenuAction(result, card, onDismiss, 1)
            ))
        }

        val eventCard = (card as? EventCard)
        // Messaging requires both the message permission and RSVP being enabled on the event. The
        // == true check also smart-casts eventCard to non-null for the second condition.
        if (eventCard?.canCurrentUserMessage == true && eventCard.event.rsvpEnabled)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.send_message).withConditionalDownArrow(event?.isRecurring == true),
                MNAction { FragmentNavigator.showEventMessage(card) }
            ))
        }

        if (eventCard?.canCurrentUserEditSettings == true)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.event_settings).withConditionalDownArrow(event?.isRecurring == true),
                MNAction { FragmentNavigator.showEventSettings(card) }
            ))
        }

        if (card.canCurrentUserEdit)
        {
            // Recurring events set needsAlert, which adds the down arrow and is passed to
            // PostEditMuteAction.
            val needsAlert = event?.isRecurring == true
            val string = MNString.fromStringRes(R.string.edit).withConditionalDownArrow(needsAlert)
            dialogBuilder.addAction(ActionWithTitle(string, PostEditMuteAction(card, needsAlert, onDismiss)))
        }

        // Moving is limited to editors and excluded for the three post types listed.
        if (card.canCurrentUserEdit && card.postType != "space_page" && card.postType != "event_page" &&
            card.postType != "introduction")
        {
            dialogBuilder.addAction(ActionWithTitle(R.string.move, MNAction { FragmentNavigator.showIxmeRel(card) }))
        }

        // A card that is not a CourseItemCard yields null, and null != true, so it passes. Only
        // course lessons are excluded. For example, a shareable plain PostCard gets a share entry,
        // while a shareable CourseItemCard that is a lesson does not.
        if(((card as? CourseItemCard).let { it?.isCourseLesson() != true }) && card.canCurrentUserShare)
        {
            // Recurring events use the arrowed share label. In every branch, a public network with
            // a public owning space opens the share sheet directly, and any other case shows a
            // confirmation first with shareSingleInstance set to false.
            if (eventCard?.isRecurring == true)
            {
                if (Network.current().isPublic && card.owningSpaceTag.isPrivacy("public"))
                {
                    dialogBuilder.addAction(
                        ActionWithTitle(
                            R.string.share_down_arrow,
                            MNAction { AppUtil.launchShareCard(context, card) }
                        )
                    )
                }
                else
                {
                    dialogBuilder.addAction(
                        ActionWithTitle(
                            R.string.share_down_arrow,
                            MNAction { showShareConfirmationDialog(context, card, false) }
                        )
                    )
                }
            }
            else if (Network.current().isPublic && card.owningSpaceTag.isPrivacy("public"))
            {
                dialogBuilder.addAction(ActionWithTitle(
                    R.string.share,
                    MNAction { AppUtil.launchShareCard(context, card) }
                ))
            }
            else
            {
                dialogBuilder.addAction(ActionWithTitle(
                    R.string.share,
                    MNAction { showShareConfirmationDialog(context, card, false) }
                ))
            }
        }

        // Course items get no More entry. For other cards it opens the additional menu with the
        // same feedContext and onDismiss.
        if(!card.isCourseItem)
        {
            dialogBuilder.addAction(ActionWithTitle(R.string.more_down_arrow, MNAction { showAdditionalMoreMenu(card, feedContext, onDismiss) }))
        }

        dialogBuilder.show()
    }

    // Menu on an event's RSVP list. View event is always listed. Send message, shown only when
    // messaging is allowed, opens with the given RSVP response preselected. The filtered calendar
    // entry, for recurring events only, reports the event's series id.
    @JvmStatic
    fun showRsvpMembersListMoreMenu(
        card: EventCard,
        preSelectedOption: RsvpResponse,
        onShowFilteredCalendar: MNConsumer<String>
    )
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.addAction(
            ActionWithTitle(
                R.string.view_event,
                MNAction { FragmentNavigator.showPost(card) }
            )
        )

        if (card.canCurrentUserMessage)
        {
            dialogBuilder.addAction(
                ActionWithTitle(
                    R.string.send_message,
                    MNAction { FragmentNavigator.showEventMessage(card, preSelectedOption) }
                )
            )
        }

        if (card.isRecurring)
        {
            dialogBuilder.addAction(
                ActionWithTitle(
                    R.string.view_filtered_calendar,
                    MNAction { onShowFilteredCalendar.accept(card.event.seriesId) }
                )
            )
        }

        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    @JvmStatic
    fun showBoostContextualError(
        error: CommandError,
        suppressDefaultError: Boolean = false,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null
    )
    {
        // Dispatches on HTTP status. For example, 402 gives the host limit dialog with an upgrade
        // path, 422 gives the member limit dialog, and 500 with suppressDefaultError true shows
        // nothing and runs onDismiss immediately.
        when (error.status)
        {
            402 -> showBoostReachedLimitToHost(
                error,
                onDismiss,
                onPreUpgradeNavigation
            )
            422 -> {
                val dialog = SmallDialog()
                // Every exit from this dialog, including the okay gutter, ends in the dismiss
                // listener, so onDismiss runs once per showing.
                dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
                val builder = SmallDialogBuilder(dialog)
                builder.withTitle(R.string.error_boost_limit_member)
                builder.withSubtitle(error.message)
                builder.withGutter(ActionWithTitle(R.string.okay))
                builder.show()
            }
            else -> {
                if (!suppressDefaultError)
                {
                    // Delegates to showError(CommandError), which itself skips the dialog and only
                    // runs onDismiss when the message is null or blank.
                    showError(error, onDismiss)
                }
                else
                {
                    onDismiss?.run()
                }
            }
        }
    }

    // Continue sets isHandled and asks User.current().unblockMember to unblock, passing onUnblock
    // to that call, so onUnblock runs from the unblock request rather than from this dialog.
    fun showChatBlockedMemberWarning(member: PersonThinData, onUnblock: MNAction? = null, onCancel: MNAction? = null)
    {
        val dialog = SmallDialog()
        // Closing the dialog without a choice runs onCancel. Cancel runs it from its action.
        var isHandled = false
        dialog.addOnDismissListener { if (!isHandled) MNCallback.safeInvoke(onCancel) }

        SmallDialogBuilder(dialog)
            .withTitle(R.string.chat_with_blocked_member_text)
            .withSubtitle(MNString.fromStringRes(R.string.chat_with_blocked_member_title_template, member.fullName))
            .withGutters(
                ActionWithTitle(R.string.cancel, MNAction { isHandled = true; MNCallback.safeInvoke(onCancel) }),
                ActionWithTitle(R.string.continue_text, MNAction { isHandled = true; User.current().unblockMember(member, onUnblock) })
            )
            .show()
    }

    // The right gutter's label depends on whether the network can upgrade its billing plan, but
    // both labels lead to the same action. onPreUpgradeNavigation can veto navigation. For
    // example, null or a true result opens the upgrade screen, while a false result stays put.
    // onDismiss runs from the dismiss listener.
    fun showBoostReachedLimitToHost(
        error: CommandError,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null
    )
    {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(R.string.error_boost_limit_host)
        builder.withSubtitle(error.message)
        builder.withGutters(
            ActionWithTitle(R.string.close),
            ActionWithTitle(
                if (Network.current().canUpgradeBillingPlan) R.string.upgrade else R.string.host_help,
                MNAction { if (onPreUpgradeNavigation?.run() != false) FragmentNavigator.showBillingPlanUpgrade() }
            )
        )
        builder.show()
    }

    // The error message becomes the title and a fixed explanation the subtitle. onDismiss runs on
    // dismiss.
    @JvmStatic
    fun showBoostReachedLimitForMemberJoin(error: CommandError, onDismiss: MNAction? = null)
    {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(error.message)
        builder.withSubtitle(R.string.error_boost_limit_live_member_join_message)
        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.show()
    }

    // Shares a single event instance only when shareSingleInstance is true and the card is an
    // EventCard. Every other combination shares the whole card. Calls from the root menu always
    // pass false.
    @JvmStatic
    fun showShareConfirmationDialog(context: Context, card: PostCard, shareSingleInstance: Boolean)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(R.string.confirm_share)
        builder.withSubtitle(MNString.fromStringRes(R.string.confirm_share_subtitle_template, card.owningSpaceTag.name))
        builder.withGutters(
            ActionWithTitle(R.string.cancel, MNAction { dialog.dismiss() }),
            ActionWithTitle(R.string.share, MNAction { if (shareSingleInstance && card is EventCard) AppUtil.launchShareEventInstanceCard(context, card) else AppUtil.launchShareCard(context, card) })
        )
        builder.show()
    }

    // The dark loading overlay covers the request and is closed on both outcomes. On success
    // onSuccess runs first, so the caller can record state, and then onResult gets HIDE. On
    // failure the error is shown and onResult is not called.
    fun blacklistPost(card: PostCard, types: BlacklistTypes, onSuccess: MNAction, onResult: MNConsumer<MoreMenuResult>)
    {
        LoadingDialog.showDark()
        User.current().togglePostBlacklist(
            FragmentNavigator.subscriptionHandler,
            card.postId,
            types,
            true,
            {
                LoadingDialog.close()
                onSuccess.run()
                onResult.accept(MoreMenuResult(MoreMenuResult.HIDE))
            },
            { error ->
                LoadingDialog.close()
                showError(error)
            }
        )
    }

    // Like the root menu, delete, report and block run through PostCardMenuAction, which reports
    // its own outcome; the stored result reported on dismiss is 0 when nothing was chosen.
    @JvmStatic
    fun showAdditionalMoreMenu(
        card: PostCard,
        feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>
    )
    {
        // Hiding from the activity feed is offered only when the given feed context is valid.
        val shouldShowPostReportOption = FeedContext.isValidContext(feedContext)
        val result = AtomicInteger(0)

        val dialog = SmallDialog()
        dialog.addOnDismissListener { onDismiss.accept(MoreMenuResult(result.get())) }

        val dialogBuilder = SmallDialogBuilder(dialog)

        // Delete uses a different PostCardMenuAction constructor from the other entries. The down
        // arrow marks recurring event cards.
        if (card.canCurrentUserDelete)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.delete_post_template, card.postTypeFriendly)
                    .withConditionalDownArrow(card is EventCard && card.isRecurring),
                PostCardMenuAction(onDismiss, card, result)
            ))
        }

        // Reporting the post, blocking its creator and reporting the creator are each offered only
        // on other people's posts.
        if (!card.isCurrentUserPost)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.report_post_template, card.postTypeFriendly),
                PostCardMenuAction(result, card, onDismiss, 3)
            ))
        }

        if (!card.isCurrentUserPost)
        {
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(
                    R.string.block_member_title_template,
                    card.creator.firstName
                ),
                PostCardMenuAction(result, card, onDismiss, 4)
            ))
        }

        if (!card.isCurrentUserPost)
        {
            // Starts the member report flow with the post id as the card id and "Post" as the
            // details.
            addReportMemberAction(dialogBuilder, Person.create(card.creator), card.postId, "Post")
        }

        if (!card.isCurrentUserPost && shouldShowPostReportOption)
        {
            // Success runs the inner action, which stores HIDE in result, and blacklistPost then
            // reports HIDE to onDismiss. When the dialog later closes, the dismiss listener also
            // reports HIDE instead of 0.
            dialogBuilder.addAction(ActionWithTitle(
                MNString.fromStringRes(
                    R.string.hide_from_activity_feed,
                    card.postTypeFriendly
                ),
                MNAction { blacklistPost(card, BlacklistTypes.FEED, MNAction { result.set(MoreMenuResult.HIDE) }, onDismiss) }
            ))
        }
        // Always listed. It copies the post id as its decimal text.
        dialogBuilder.addAction(
            ActionWithTitle(
                MNString.fromStringRes(R.string.copy_post_id_template, card.postTypeFriendly),
                MNAction { AppUtil.setClipboardText(card.postId.toString()) }
            )
        )

        dialogBuilder.show()
    }

    // Comment menu. Share follows the same public-network and public-space rule as posts, but goes
    // through the comment overload. Edit and delete appear for the space's hosts and moderators or
    // the comment's author. Reply is always listed. More opens the comment report screen for
    // comments not written by the user.
    fun showCommentMoreDialog(context: Context, card: PostCard, comment: Comment, onEdit: MNAction, onReply: MNAction, onDelete: MNAction)
    {
        val dialog = SmallDialog()
        val dialogBuilder = SmallDialogBuilder(dialog)

        val canEditOrDelete = card.owningSpaceTag.isHostOrModerator || comment.isUserComment

        if (Network.current().isPublic && card.owningSpaceTag.isPrivacy("public"))
        {
            dialogBuilder.addAction(ActionWithTitle(
                R.string.share,
                MNAction { AppUtil.launchShareCard(context, comment) }
            ))
        }
        else
        {
            dialogBuilder.addAction(ActionWithTitle(
                R.string.share,
                MNAction { showShareConfirmationDialog(context, comment) }
            ))
        }

        if (canEditOrDelete)
        {
            dialogBuilder.addAction(ActionWithTitle(R.string.edit, MNAction { onEdit.run() }))
        }

        dialogBuilder.addAction(ActionWithTitle(R.string.reply, MNAction { onReply.run() }))

        if (canEditOrDelete)
        {
            dialogBuilder.addAction(ActionWithTitle(R.string.delete, MNAction { onDelete.run() }))
        }

        if (!comment.isUserComment)
        {
            dialogBuilder.addAction(ActionWithTitle(R.string.more_down_arrow, MNAction { FragmentNavigator.showCommentReport(comment) }))
        }

        Timber.d("Showing Comment More Dialog...")
        dialogBuilder.show()
    }

    // Cancel dismisses the dialog explicitly. Delete only runs onConfirm.
    @JvmStatic
    fun showCommentDeleteConfirm(onConfirm: MNAction)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder
            .withTitle(R.string.confirm_delete_comment)
            .withGutters(
                ActionWithTitle(R.string.cancel, MNAction { dialog.dismiss() }),
                ActionWithTitle(R.string.delete, MNAction { onConfirm.run() })
            )

        Timber.d("Showing Comment Delete Confirmation...")
        builder.show()
    }

    // Builds a yes-or-no dialog from JS-supplied data. A blank or null title or message is left
    // out. The title has its HTML stripped, while the message is passed through as it is.
    @JvmStatic
    fun showConfirmationDialog(menuData: JSConfirmDialogData, onSelection: MNConsumer<Boolean>)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        if (menuData.title.isNotBlankOrNull())
        {
            builder.withTitle(HtmlUtil.stripHtml(menuData.title))
        }

        if (menuData.message.isNotBlankOrNull())
        {
            builder.withSubtitle(menuData.message)
        }

        // The left gutter, which reports false, takes its text from rejectTitle, and the right,
        // which reports true, from confirmTitle. A blank title falls back to Cancel or Okay.
        val cancelMessage = if (menuData.rejectTitle.isBlank()) MNString.fromStringRes(R.string.cancel)
                            else MNString.fromString(menuData.rejectTitle)

        val okMessage = if (menuData.confirmTitle.isBlank()) MNString.fromStringRes(R.string.okay)
                            else MNString.fromString(menuData.confirmTitle)

        builder.withGutters(
            ActionWithTitle(cancelMessage, MNAction { onSelection.accept(false) }),
            ActionWithTitle(okMessage, MNAction { onSelection.accept(true) })
        )

        Timber.d("Showing Confirmation Dialog...")
        builder.show()
    }

    // The left gutter, No, keeps the draft through onKeep. The right gutter, Yes, runs onDiscard.
    @JvmStatic
    fun showDraftDirtyDiscardDialog(onDiscard: MNAction, onKeep: MNAction)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(R.string.confirm_abandon_changes)
        builder.withGutters(
            ActionWithTitle(R.string.no, MNAction { onKeep.run() }),
            ActionWithTitle(R.string.yes, MNAction { onDiscard.run() })
        )
        builder.show()
    }

    @JvmStatic
    fun showProfileEventsListMoreMenu(person: Person)
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.addAction(ActionWithTitle(
            R.string.all_events,
            MNAction { FragmentNavigator.showAllEvents() }
        ))
        // The current user sees a plain view-profile label. Anyone else's profile label includes
        // their first name.
        dialogBuilder.addAction(ActionWithTitle(
            if (person.isCurrentUser) MNString.fromStringRes(R.string.view_profile)
            else MNString.fromStringRes(R.string.users_profile_template, person.firstName),
            MNAction { FragmentNavigator.showProfile(person) }
        ))
        dialogBuilder.withCancelIfGutterEmpty(true)
        dialogBuilder.show()
    }

    // A GreenRoom gets only a hide entry. Other spaces always get details, then invite, go live,
    // chat mute, personal settings and group management, each behind its own permission or
    // membership check.
    fun showSpaceMoreMenu(space: OwnableSpace)
    {
        val spaceId = space.id
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        when (space)
        {
            is GreenRoom ->
            {
                builder.addAction(
                    ActionWithTitle(MNString.fromStringRes(R.string.hide), MNAction { User.current().hideGreenRoom(space, spaceId) })
                )
            }
            else         ->
            {
                builder.addAction(
                    ActionWithTitle(MNString.fromStringRes(R.string.see_details), MNAction { FragmentNavigator.showSpaceDetails(space) })
                )

                if (space.canInvite())
                {
                    builder.addAction(
                        ActionWithTitle(MNString.fromStringRes(R.string.invite), MNAction { FragmentNavigator.showSpaceInvite(spaceId) })
                    )
                }

                if (space.canCurrentUserGoLive)
                {
                    builder.addAction(
                        ActionWithTitle(R.string.go_live, MNAction { FragmentNavigator.showGoLive(space) })
                    )
                }

                // The chat entry needs a SolmeBex space whose chat feature exists and is enabled.
                // Any other space type leaves chat null.
                val solmeBex = space as? SolmeBex
                val chat = solmeBex?.chatFeature

                if (chat != null && chat.isEnabled)
                {
                    val conversation = Conversations.findConversationById(spaceId)
                    // Prefers the loaded conversation's mute state and falls back to the user's
                    // stored flag for this space. For example, with no loaded conversation and a
                    // stored flag of true, isMuted is true, the label reads un_mute_chat_template,
                    // and the follow-up stores false.
                    val isMuted = conversation?.isMuted ?: User.current().hasMutedSpaceChatConversation(spaceId)
                    val title = if (isMuted) R.string.un_mute_chat_template else R.string.mute_chat_template
                    // Writes the opposite of the state read above. It is passed to toggleMute as
                    // its follow-up.
                    val onMuteToggled = MNAction { User.current().setMutedSpaceChatConversation(spaceId, !isMuted) }
                    builder.addAction(ActionWithTitle(
                        MNString.fromStringRes(title, chat.name),
                        MNAction { Conversations.toggleMute(conversation, spaceId, isMuted, onMuteToggled) },
                        true

                    ))
                }

                if (space.isMember())
                {
                    builder.addAction(
                        ActionWithTitle(MNString.fromStringRes(R.string.personal_settings), MNAction { FragmentNavigator.showSpaceNotificationSettings(spaceId) })
                    )
                }

                if (space.isHostOrModerator())
                {
                    builder.addAction(
                        ActionWithTitle(
                            space.groupManagementTitle,
                            MNAction { FragmentNavigator.showGroupManagement(space) }
                        )
                    )
                }
            }
        }
        builder.show()
    }

    @JvmStatic
    @JvmOverloads
    fun showError(message: String = "", onDismissed: MNAction? = null)
    {
        // Wraps the text and shares the MNString overload's fallback subtitle.
        showError(MNString.fromString(message), onDismissed)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(message: MNString, onDismissed: MNAction? = null)
    {
        // Uses a fixed title and a single okay gutter. onDismissed runs from the dismiss listener,
        // so it fires however the dialog closes.
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialogBuilder(dialog)

        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.withTitle(R.string.something_went_wrong)
        // A blank message falls back to a generic try-again text, so the subtitle is never empty.
        builder.withSubtitle(
            if (message.isNotBlank) message
            else MNString.fromStringRes(R.string.error_try_again_later)
        )
        builder.show()
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(
        title: MNString,
        subtitle: MNString = MNString.EMPTY,
        gutterText: MNString = MNString.fromStringRes(R.string.okay),
        onDismissed: MNAction? = null
    )
    {
        // When both texts are blank the method returns without showing anything, and onDismissed
        // is not called either.
        if (title.isBlank() && subtitle.isBlank()) return
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(title)
        builder.withSubtitle(subtitle)
        builder.withGutter(ActionWithTitle(gutterText))
        builder.show()
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(@StringRes titleResId: Int, @StringRes subtitleResId: Int = R.string.blank, leftGutter: ActionWithTitle, rightGutter: ActionWithTitle? = null, onDismissed: MNAction? = null)
    {
        // Resolves both string resources and delegates to the gutter overload below.
        showInfo(MNString.fromStringRes(titleResId), MNString.fromStringRes(subtitleResId), leftGutter, rightGutter, onDismissed)
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(title: MNString = MNString.EMPTY, subtitle: MNString = MNString.EMPTY, leftGutter: ActionWithTitle, rightGutter: ActionWithTitle? = null, onDismissed: MNAction? = null)
    {
        // Applies the same blank guard as the single-gutter overload. Without a right gutter only
        // the left one is set.
        if (title.isBlank() && subtitle.isBlank()) return
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(title)
        builder.withSubtitle(subtitle)
        if (rightGutter != null)
        {
            builder.withGutters(leftGutter, rightGutter)
        }
        else
        {
            builder.withGutter(leftGutter)
        }
        builder.show()
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(@StringRes titleResId: Int = R.string.blank, @StringRes subtitleResId: Int = R.string.blank, onDismissed: MNAction? = null)
    {
        // Passes only onDismissed by name, so the gutter text keeps its okay default.
        showInfo(MNString.fromStringRes(titleResId), MNString.fromStringRes(subtitleResId), onDismissed = onDismissed)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(@StringRes stringResId: Int, onDismiss: MNAction? = null)
    {
        showError(MNString.fromStringRes(stringResId), onDismiss)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(error: CommandError, onDismiss: MNAction? = null)
    {
        // A null or blank message shows no dialog and only runs onDismiss. Otherwise the check
        // guarantees the message is non-null for the call below.
        if (!error.message.isNullOrBlank())
        {
            showError(error.message!!, onDismiss)
        }
        else
        {
            MNCallback.safeInvoke(onDismiss)
        }
    }

    // Comment variant of the share confirmation. The subtitle names the space that owns the
    // comment's card.
    @JvmStatic
    fun showShareConfirmationDialog(context: Context, comment: Comment)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(R.string.confirm_share)
        builder.withSubtitle(MNString.fromStringRes(R.string.confirm_share_subtitle_template, comment.card.owningSpaceTag.name))
        builder.withGutters(
            ActionWithTitle(R.string.cancel, MNAction { dialog.dismiss() }),
            ActionWithTitle(R.string.share, MNAction { AppUtil.launchShareCard(context, comment) })
        )
        builder.show()
    }

    // Both entries dismiss the prompt through the same call and differ only in the boolean passed:
    // true for remind later, false for stop showing. Failures show the error, and onDismissed runs
    // as the request's success callback.
    @JvmStatic
    fun showPromptDismissDialog(handler: SubscriptionHandler, promptId: String, onDismissed: MNAction) {
        val builder = SmallDialogBuilder()
        val onFailure = MNConsumer<CommandError> { showError(it) }

        builder.addAction(
            ActionWithTitle(
                R.string.remind_later,
                MNAction { User.current().dismissPrompt(handler, promptId, true, onDismissed, onFailure) }
            )
        )

        builder.addAction(
            ActionWithTitle(
                R.string.stop_showing_this,
                MNAction { User.current().dismissPrompt(handler, promptId, false, onDismissed, onFailure) }
            )
        )

        builder.show()
    }

    // Menu for a post still being processed. Each entry reports its MoreMenuResult immediately.
    // There is no dismiss listener, so closing the menu without a choice reports nothing.
    @JvmStatic
    fun showProcessingPostMoreMenu(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>)
    {
        val dialog = SmallDialog()
        val dialogBuilder = SmallDialogBuilder(dialog)

        dialogBuilder.addAction(ActionWithTitle(
            R.string.cancel_posting_move_to_draft,
            MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.CANCEL_POSTING)) }
        ))

        dialogBuilder.addAction(ActionWithTitle(
            MNString.fromStringRes(R.string.edit_template, card.postTypeFriendly),
            MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.EDIT)) }
        ))

        dialogBuilder.addAction(ActionWithTitle(
            MNString.fromStringRes(R.string.delete_post_template, card.postTypeFriendly),
            MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.DELETE)) }
        ))

        dialogBuilder.addAction(ActionWithTitle(
            R.string.learn_more_uploading_video,
            MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.LEARN_MORE)) }
        ))

        dialogBuilder.show()
    }

    // Save for later is offered only for new posts, not while editing. The second entry reverts an
    // edit or deletes a new post. onNext gets true after saving and false after discarding.
    fun showSaveOrRevertPostDraftDialog(
        draftPost: DraftQuickPost,
        onNext: MNConsumer<Boolean>
    )
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withTitle(R.string.in_the_middle_of_something)
        if (!draftPost.isEditing)
        {
            dialogBuilder.addAction(
                ActionWithTitle(
                    R.string.save_post_for_later,
                    MNAction { draftPost.saveForLater(); onNext.accept(true) }
                )
            )
        }
        dialogBuilder.addAction(
            ActionWithTitle(
                if (draftPost.isEditing) R.string.revert_changes else R.string.delete_post,
                MNAction { draftPost.discard(); onNext.accept(false) }
            )
        )
        dialogBuilder.show()
    }

    fun displayContentReplacementAlertDialog(
        existingMediaType: Int,
        newMediaType: Int,
        onCancel: MNAction,
        onRemoveAndContinue: MNAction
    )
    {
        val dialogBuilder = SmallDialogBuilder()
        // The title describes the media already attached. The subtitle combines the new media type
        // with text naming the existing one.
        dialogBuilder.withTitle(MediaType.getAlertTitleFromMediaType(existingMediaType))
        dialogBuilder.withSubtitle(
            MediaType.getAlertSubTitleFromMediaType(
                newMediaType,
                MediaType.getExistingMediaTypeText(existingMediaType)
            )
        )
        dialogBuilder.withGutters(
            ActionWithTitle(R.string.cancel, MNAction { onCancel.run() }),
            ActionWithTitle(R.string.remove, MNAction { onRemoveAndContinue.run() })
        )
        dialogBuilder.show()
    }

    // Cancel runs onCancel. Start new livestream runs onNext.
    fun showFailedReconnectLivestream(onNext: MNAction, onCancel: MNAction)
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withTitle(R.string.failed_reconnect_live_title)
        dialogBuilder.withSubtitle(R.string.failed_reconnect_live_message)
        dialogBuilder.withGutters(
            ActionWithTitle(R.string.cancel, MNAction { onCancel.run() }),
            ActionWithTitle(R.string.start_new_livestream, MNAction { onNext.run() })
        )
        dialogBuilder.show()
    }

    // Retry runs onSuccess. Cancel runs onCancel.
    fun showUnableStartLivestream(onSuccess: MNAction, onCancel: MNAction)
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withTitle(R.string.failed_start_live_title)
        dialogBuilder.withGutters(
            ActionWithTitle(R.string.cancel, MNAction { onCancel.run() }),
            ActionWithTitle(R.string.retry, MNAction { onSuccess.run() })
        )
        dialogBuilder.show()
    }

    // Cancel has no action. Continue runs onConfirmed.
    fun showLeaveLivestreamConfirm(onConfirmed: MNAction)
    {
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withTitle(R.string.confirm_leave_live_title)
        dialogBuilder.withSubtitle(R.string.confirm_leave_live_message)
        dialogBuilder.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.continue_text, MNAction { onConfirmed.run() })
        )
        dialogBuilder.show()
    }

    // Works like showImageChooserDialog, with a video recording entry and a browse entry added.
    // Browse passes this dialog as the activity-result host and routes results through
    // onSelection, so the isHandled logic covers every entry.
    @JvmStatic
    fun showMediaChooserDialog(
        mimeTypes: Array<String> = arrayOf("*/*"),
        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>
    )
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        // Reports an empty result when the dialog is closed without a selection
        var isHandled = false
        dialog.addOnDismissListener { if (!isHandled) onDismiss.accept(MNOptional.empty()) }
        val onSelection = MNConsumer<MNOptional<LocalFileInfo>> { result ->
            isHandled = true
            dialog.dismiss()
            onDismiss.accept(result)
        }
        builder
            .addAction(
                ActionWithTitle(
                    R.string.take_photo,
                    MNAction { ExternalServiceHelper.openCameraToTakePhoto(dialog, onSelection) },
                    false
                )
            )
            .addAction(
                ActionWithTitle(
                    R.string.record_video,
                    MNAction { ExternalServiceHelper.openCameraToRecordVideo(dialog, onSelection) },
                    false
                )
            )
            .addAction(
                ActionWithTitle(
                    R.string.browse,
                    MNAction { showFileChooser(dialog, mimeTypes, onSelection) },
                    false
                )
            )
            .show()
    }

    // Offers the post types the user may create in the draft's space, falling back to a default
    // space when the draft has none. Each entry dismisses the menu, then reports its own string
    // resource id as the choice. If no entry qualifies, the method returns without showing
    // anything and the listener is never called.
    fun showCreatePostMenuDialog(draftPost: DraftPost<out PostCard>, onTypeChoiceListener: MNConsumer<Int>)
    {
        val space = draftPost.owningSpaceTagWithFallback
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        // Quick post is left out when the draft already is one.
        if (draftPost.postType != "tip" && User.current().canCreate(space, "tip"))
        {
            builder.addAction(
                ActionWithTitle(R.string.add_quick_post,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.add_quick_post) })
            )
        }

        if (
            (draftPost !is DraftPoll || draftPost.pollType != "") &&
            User.current().canCreate(space, "poll")
        )
        {
            builder.addAction(
                ActionWithTitle(R.string.ask_question,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.ask_question) })
            )
        }

        if(User.current().canCreate(space, "event"))
        {
            builder.addAction(
                ActionWithTitle(R.string.create_event,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.create_event) })
            )
        }

        if(User.current().canCreate(space, "article"))
        {
            builder.addAction(
                ActionWithTitle(R.string.create_article,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.create_article) })
            )
        }

        // Shares the poll permission check with the question entry above. Its label marks it as
        // leading to the poll type menu.
        if(User.current().canCreate(space, "poll"))
        {
            builder.addAction(
                ActionWithTitle(R.string.create_poll_arrow,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.create_poll_arrow) })
            )
        }

        if (!builder.hasActions()) return

        builder.show()
    }

    // Lists the three poll kinds and hides the one the current DraftPoll already uses. Any other
    // draft sees all three. For example, pollType "continuous" leaves multiple choice and
    // percentage. Each entry dismisses the menu, then reports its string resource id.
    fun showCreatePollMenuDialog(draftPost: DraftPost<out PostCard>, onTypeChoiceListener: MNConsumer<Int>)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        val isDraftPollType = draftPost is DraftPoll

        if(!isDraftPollType || (draftPost as DraftPoll).pollType != "list")
        {
            builder.addAction(
                ActionWithTitle(R.string.multiple_choice_poll,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.multiple_choice_poll) })
            )
        }

        if(!isDraftPollType || (draftPost as DraftPoll).pollType != "continuous")
        {
            builder.addAction(
                ActionWithTitle(R.string.hot_cold_poll,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.hot_cold_poll) })
            )
        }

        if(!isDraftPollType || (draftPost as DraftPoll).pollType != "percentage")
        {
            builder.addAction(
                ActionWithTitle(R.string.percentage_poll,
                    MNAction { dialog.dismiss(); onTypeChoiceListener.accept(R.string.percentage_poll) })
            )
        }

        // Only reachable with no entries if none of the three conditions hold. In that case
        // nothing is shown.
        if (!builder.hasActions()) return

        builder.show()
    }

    // An informational notice with a single okay gutter. The opposite plan's interval text is
    // lower-cased for use inside the sentence.
    fun showNoPlanToggleDuringTrialDialog(oppositePlan: PlanData)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(R.string.alert_no_toggle_trial)
        builder.withSubtitle(
            MNString.fromStringRes(
                R.string.alert_no_toggle_trial_description_template,
                oppositePlan.intervalText.withLowerCase()
            )
        )
        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.show()
    }

    // Both title and subtitle name the bundle and the subscribe-or-purchase wording for the plan.
    // The subtitle also gives the formatted end date of the user's canceling network subscription.
    // Cancel reports false and the buy gutter reports true.
    fun showExpiringNetworkSubscriptionDialog(bundle: BundleThinData, plan: PlanData, onResult: MNConsumer<Boolean>)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(
            MNString.fromStringRes(
                R.string.alert_expiring_network_template,
                PaymentUtils.getSubscribeToOrPurchase(plan),
                bundle.name
            )
        )
        builder.withSubtitle(
            MNString.fromStringRes(
                R.string.alert_expiring_network_description_template,
                TimeKeeper.formatMonthDayYear(User.current().cancelingNetworkSubscriptionEndDate),
                PaymentUtils.getSubscribeToOrPurchase(plan),
                bundle.name
            )
        )
        builder.withGutters(
            ActionWithTitle(R.string.cancel, MNAction { onResult.accept(false) }),
            ActionWithTitle(PaymentUtils.getBuyButtonShortDefinitive(plan), MNAction { onResult.accept(true) })
        )
        builder.show()
    }

    fun showAppAlreadyDownloadedDialog()
    {
        val builder = SmallDialogBuilder(SmallDialog())
        builder.withTitle(R.string.app_downloaded_suggestion)

        // The only gutter is the return label in upper case, with no action attached.
        builder.withGutter(ActionWithTitle(
            MNString.fromStringRes(R.string.return_checklist).withUpperCase()
        ))

        builder.show()
    }

    // Each entry reports its wallet provider. Closing the dialog reports nothing.
    fun showAddWalletDialog(onDismiss: MNConsumer<WalletProvider>)
    {
        val builder = SmallDialogBuilder()
        builder.withSubtitle(R.string.coinbase_available_on_web)
        builder.addAction(
            ActionWithTitle(
                R.string.add_metamask_wallet,
                MNAction { onDismiss.accept(WalletProvider.METAMASK) })
        )
        builder.addAction(
            ActionWithTitle(
                R.string.add_wallet_connect_wallet,
                MNAction { onDismiss.accept(WalletProvider.WALLET_CONNECT) }
            )
        )
        builder.show()
    }

    // The subtitle is empty unless the wallet is the active one. Both gutters set isHandled so the
    // dismiss listener does not repeat onCancel.
    fun showUnlinkWalletDialog(isActiveWallet: Boolean, onSuccess: MNAction, onCancel: MNAction)
    {
        val dialog = SmallDialog()
        // Closing the dialog without a choice runs onCancel. Cancel runs it from its action.
        var isHandled = false
        dialog.addOnDismissListener { if (!isHandled) MNCallback.safeInvoke(onCancel) }
        SmallDialogBuilder(dialog)
            .withTitle(R.string.unlink_wallet_title)
            .withSubtitle(
                if (isActiveWallet) MNString.fromStringRes(R.string.unlink_active_wallet_subtitle)
                else MNString.EMPTY
            )
            .withGutters(
                ActionWithTitle(R.string.cancel, MNAction { isHandled = true; onCancel.run() }),
                ActionWithTitle(R.string.disconnect, MNAction { isHandled = true; onSuccess.run() })
            )
            .show()
    }

    fun showImportContactsAcknowledgeDialog(onSuccess: MNAction)
    {
        // Okay runs onSuccess directly as its action. Cancel has none.
        SmallDialogBuilder()
            .withTitle(R.string.import_contacts)
            .withSubtitle(R.string.import_contacts_acknowledge_template)
            .withGutters(
                ActionWithTitle(R.string.cancel),
                ActionWithTitle(R.string.okay, onSuccess)
            )
            .show()
    }

    // Shows a menu from JS-supplied data. The dismiss listener runs onCancel when Cancel was
    // tapped or when no item was selected, so closing after a selection never reports a cancel.
    @JvmStatic
    fun showMultiItemMenuDialog(menuData: JSMultiItemMenuData, onSelection: MNConsumer<String>, onCancel: MNAction)
    {
        var cancelled = false
        var selected = false
        val dialog = SmallDialog()
        dialog.addOnDismissListener { if (cancelled || !selected) onCancel.run() }
        val builder = SmallDialogBuilder(dialog)

        if (menuData.title.isNotBlank())
        {
            builder.withTitle(menuData.title)
        }

        if (menuData.description.isNotBlank())
        {
            builder.withSubtitle(menuData.description)
        }

        // The Cancel gutter only sets the flag, and onCancel itself comes from the dismiss
        // listener. Without allowCancel the builder is told not to add its own cancel entry.
        if (menuData.allowCancel)
        {
            builder.withGutter(
                ActionWithTitle(
                    R.string.cancel,
                    MNAction { cancelled = true }
                )
            )
        }
        else
        {
            builder.withCancelIfGutterEmpty(false)
        }

        // Adds one entry per item, in order. Each marks the menu as selected before reporting the
        // item's id.
        for (itemData: JSMenuItemData in menuData.items)
        {
            builder.addAction(ActionWithTitle(
                MNString.fromString(itemData.text),
                MNAction { selected = true; onSelection.accept(itemData.id) }
            ))
        }

        Timber.d("Showing Multi-Item Menu Dialog...")
        builder.show()
    }

    fun showPushNotificationsDisabledDialog()
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(R.string.push_notifications_disabled)
        // Cancel has no action. Go to settings opens the system notification settings through
        // AppUtil.
        builder.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.go_to_settings, MNAction { AppUtil.launchNotificationSettings() })
        )
        builder.show()
    }
}
