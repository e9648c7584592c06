/*
 * Turns a delivered value into one of many chat, poll, post-creation, draft-upload, course and
 * log-collection actions, chosen by caseIndex. The constructors only store the fields, and
 * acceptThrows casts target and payload to the types the chosen case expects, and casts value to
 * the result that case receives. All lasting state lives in the fragments, models, drafts and
 * builders passed in, so the consumer holds no mutable state of its own. The caseIndex must match
 * the runtime types of target, payload and value, or a cast throws ClassCastException when the
 * value arrives. Any caseIndex outside 0 to 28 runs the log-joining branch.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import attachments.AttachmentAction
import app.dispatch5.CallbackDispatcher
import app.chat.handlers.ConversationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragment
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragmentModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import componentcallbacks.ComponentCallback
import coursework.CourseworkErrorCallback
import coursework.CourseworkSuccessCallback
import app.dispatch2.DispatchAction
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.tableofcontents.ProgressButtonAction
import timber.log.Timber

// Serializable consumer that runs one of several screen callbacks, chosen by caseIndex.
class ChatFragmentConsumer: MNConsumer<Any?>, Serializable {
    /**
     * Selects the branch in acceptThrows. It is never checked on construction, so any Int is
     * accepted and unknown values reach the last branch.
     */
    val caseIndex: Int
    /**
     * The object the chosen case acts on. It is typed Any? and cast inside each branch.
     */
    val target: Any?
    val payload: Any?

    constructor(payload: MNConsumer<*>, target: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.target = target
        this.payload = payload
    }

    /**
     * Unlike the other constructor, payload here may be any object or null, which cases such as 1,
     * 9 and 28 need.
     */
    constructor(target: Any?, payload: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.target = target
        this.payload = payload
    }

    /**
     * Every branch does unchecked generic casts such as MNConsumer<String> or List<MemberMention>,
     * which are only checked when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?) {
        when (caseIndex) {
            // Menus are tried in a fixed order: single user, then group, then all-member, then
            // thread. A conversation matching none of these shows nothing.
            0 -> {
                val fragment = target as BaseConversationDetailFragment
                val optionHandler = payload as MNConsumer<String>
                if (fragment.conversation.isSingleUser) {
                    val pairedMember: PersonThinData? = fragment.conversation.pairedMember
                    // A single-user conversation without a paired member opens no menu, because
                    // the pair menu needs a Person to show.
                    if (pairedMember != null) {
                        DialogUtil.showPairConversationMoreMenu(Person.create(pairedMember),
                                fragment.viewModel.conversationId, fragment.conversation.isMuted,
                                optionHandler)
                    }
                } else if (fragment.conversation.isGroupChat) {
                    DialogUtil.showGroupConversationMoreMenu(fragment.viewModel.conversationId,
                            fragment.conversation.isMuted, optionHandler)
                } else if (fragment.conversation.isAllMemberChat) {
                    DialogUtil.showAllMemberChatConversationMoreMenu(fragment.viewModel.conversationId,
                            fragment.conversation.isMuted, optionHandler)
                } else if (fragment.conversation.isThread) {
                    DialogUtil.showThreadConversationMoreMenu(fragment.viewModel.conversationId,
                            fragment.conversation.isMuted, optionHandler)
                }
            }
            // Search mode hides both right-side title actions. markDirty must follow the toggles,
            // or the title keeps its old layout.
            1 -> {
                val fragment = target as ConversationListFragment
                val titleModel = payload as TitleModel
                fragment.setSearchMode(true)
                titleModel.togglePrimaryRightGone()
                titleModel.toggleSecondaryRightGone()
                titleModel.markDirty()
            }
            2 -> {
                val conversation = target as Conversation
                val fragment = payload as ConversationListFragment
                val optionSelected = value as String
                // value is the menu option picked. Only the exact strings ARCHIVE and MUTE do
                // anything, and any other option is ignored.
                if (optionSelected == "ARCHIVE") {
                    conversation.archive(fragment, ConversationAction(2, conversation))
                } else if (optionSelected == "MUTE") {
                    conversation.toggleMute(fragment, DispatchAction(conversation, fragment, 18))
                }
            }
            3 -> {
                val fragment = target as ConversationMemberFragment
                val selectedPersons = payload as MutableList<Avatar>
                val conversationData = value as ConversationData
                // Any id other than -1 is an existing conversation, opened through
                // OpenConversationTask in the fragment's lifecycleScope, which cancels the task
                // when the fragment's lifecycle is destroyed.
                if (conversationData.id != -1L) {
                    fragment.lifecycleScope.launch(block = OpenConversationTask(fragment, conversationData, null))
                } else {
                    // The current user is appended to the payload list itself before counting.
                    // Picking two people gives memberCount 3, and a second call on the same
                    // consumer would add the user again.
                    selectedPersons.add(Avatar.createForPerson(User.current().toPersonThin()))
                    conversationData.memberCount = selectedPersons.size
                    conversationData.users = selectedPersons.map { it.person }
                    conversationData.type = ConversationType.PRIVATE // a chat of members, told one-to-one from group by its member count
                    // The feature flag only picks which detail screen opens. Both receive the same
                    // partial conversation data.
                    if (Network.current()
                                    .isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                        PairConversationDetailFragment.launchForPartialConversation(conversationData)
                    } else {
                        LegacyPairConversationDetailFragment.launchForPartialConversation(conversationData)
                    }
                }
            }
            // Any scroll stamps lastScrollTimestamp with the current wall-clock time and dismisses
            // the soft keyboard through the recycler's root view.
            4 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val recyclerComponent = payload as RecyclerComponent
                fragment.lastScrollTimestamp = System.currentTimeMillis()
                AppUtil.hideKeyboard(recyclerComponent.rootView)
            }
            // Same menu choice as case 0 but for the legacy fragment. Ids come from
            // conversation.id, and with no thread branch a thread conversation shows no menu here.
            5 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val optionHandler = payload as MNConsumer<String>
                if (fragment.conversation.isSingleUser) {
                    val pairedMember: PersonThinData? = fragment.conversation.pairedMember
                    if (pairedMember != null) {
                        DialogUtil.showPairConversationMoreMenu(Person.create(pairedMember),
                                fragment.conversation.id, fragment.conversation.isMuted, optionHandler)
                    }
                } else if (fragment.conversation.isGroupChat) {
                    DialogUtil.showGroupConversationMoreMenu(fragment.conversation.id, fragment.conversation.isMuted,
                            optionHandler)
                } else if (fragment.conversation.isAllMemberChat) {
                    DialogUtil.showAllMemberChatConversationMoreMenu(fragment.conversation.id,
                            fragment.conversation.isMuted, optionHandler)
                }
            }
            // Converts a PaginationResult into adapter notifications, so the list updates without
            // a full redraw except on first load or reset.
            6 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val componentAdapter = payload as ComponentAdapter<*>
                val (isReset, direction, itemCount) = value as PaginationResult
                // isFirstLoad is cleared first, so every later page takes the incremental path.
                // The first page scrolls to itemCount + 1, marks messages read only if
                // shouldMarkMessagesRead allows, then refreshes everything.
                if (fragment.isFirstLoad) {
                    fragment.isFirstLoad = false
                    fragment.recycler.recycler.scrollToPosition(itemCount + 1)
                    if (fragment.shouldMarkMessagesRead()) {
                        fragment.conversation.markRead(fragment)
                    }
                    componentAdapter.notifyDataSetChanged()
                } else if (isReset) {
                    componentAdapter.notifyDataSetChanged()
                } else {
                    when (direction) {
                        // Backward pages are prepended. With no earlier page left, the row at
                        // index 0 is reported removed, then itemCount rows are inserted from 0.
                        // For example, 20 items gives positions 0 through 19.
                        ComponentAdapter.PaginationDirection.BACKWARDS -> {
                            if (!fragment.conversation.hasPrevious) {
                                fragment.adapter.notifyItemRemoved(0)
                            }
                            if (itemCount > 0) {
                                fragment.adapter.notifyItemRangeInserted(0, itemCount)
                            }
                        }
                        // Forward pages end at lastDataItemIndex, so they start at
                        // lastDataItemIndex - itemCount + 1. For example, 49 and 10 give positions
                        // 40 through 49. With no next page, the row just after the last data item
                        // is reported removed.
                        ComponentAdapter.PaginationDirection.FORWARD -> {
                            if (!fragment.conversation.hasNext) {
                                fragment.adapter.notifyItemRemoved(fragment.adapter.lastDataItemIndex + 1)
                            }
                            if (itemCount > 0) {
                                fragment.adapter.notifyItemRangeInserted(
                                        fragment.adapter.lastDataItemIndex - itemCount + 1, itemCount)
                            }
                        }
                        else -> {}
                    }
                }
            }
            // The label is changed to the try-again string and marked dirty before the action
            // runs, so it shows while the retry proceeds.
            7 -> {
                val buttonModel = target as ButtonModel
                val action = payload as MNAction
                buttonModel.setButtonText(MNString.fromStringRes(R.string.try_again))
                buttonModel.markDirty()
                action.run()
            }
            8 -> {
                val fragment = target as LegacyConversationListFragment
                val itemModel = payload as ConversationListItemModel
                // Opening runs as a coroutine in the fragment's lifecycleScope rather than in the
                // click call itself.
                fragment.lifecycleScope.launch(block = OpenConversationItemTask(fragment, itemModel, null))
            }
            9 -> {
                (target as MentionMemberAdapter).onSearchResults(payload as String, value as List<MemberMention>)
            }
            // value wraps an optional LocalFileInfo. An empty optional, meaning no file, attaches
            // nothing.
            10 -> {
                val composer = target as ComposerComponent
                val videoAttachmentComponent = payload as VideoAttachmentComponent
                val optFile = value as MNOptional<*>
                val file = optFile.value as LocalFileInfo?
                if (file != null) {
                    // AttachmentAction receives the uploaded asset, and ChatFragmentCallback case
                    // 13 receives failures.
                    val onSuccess = AttachmentAction(videoAttachmentComponent, composer)
                    val onError = ChatFragmentCallback(13)
                    val draftPost: DraftPost<out PostCard> = (composer.model as ComposerComponentModel).draftPost
                    // The !! throws NullPointerException if the composer has no subscription
                    // context when a file arrives.
                    val subscriptionContext: SubscriptionHandler = composer.getSubscriptionContext()!!
                    draftPost.attachAsset(subscriptionContext, onSuccess, onError, file)
                }
            }
            // The loading dialog closes first. Then one tab is registered per poll choice, keyed
            // by choice id with its short display text and its own answerer list, and onComplete
            // is called after all tabs exist.
            11 -> {
                val fragment = target as PublicAnswerersFragment
                val onComplete = payload as MNAction
                LoadingDialog.close()
                for (choice in fragment.pollCard.choices.rawDataList) {
                    val id = choice.id
                    fragment.registerTab(id, fragment.pollCard.choices.getShortDisplayString(choice.id),
                            PublicAnswerersList.create(fragment.pollCard, choice))
                }
                MNCallback.safeInvoke(onComplete)
            }
            12 -> {
                val answerersList = target as PublicAnswerersList
                val onSuccess = payload as MNConsumer<Any?>
                val results = value as List<*>
                // hasResults is set before the results are forwarded, so an empty page leaves it
                // false when the consumer sees the list.
                answerersList.hasResults = results.isNotEmpty()
                onSuccess.accept(results)
            }
            13 -> {
                val answerersList = target as PublicAnswerersList
                val memberData = payload as MemberData
                // The previous row is refreshed only if another member was selected. Tapping the
                // selected member again refreshes its row once.
                if (answerersList.selectedMember != memberData) {
                    answerersList.notifyItemChanged(answerersList.selectedMember)
                }
                answerersList.selectedMember = memberData
                answerersList.notifyItemChanged(memberData)
            }
            14 -> {
                val fragment = target as GlobalCreationFragment
                val feature = payload as GlobalCreationFragmentModel.SelectableFeature
                fragment.handleFeatureSelected(feature)
            }
            // After the click is signalled, the search bar header is swapped for the
            // selected-space header. renderAndPopulate then draws that new header.
            15 -> {
                val fragment = target as GlobalCreationFragment
                val space = payload as Tag
                fragment.fragmentModel.signalSpaceClicked(space)
                fragment.replaceHeaderComponent(fragment.searchBarComponent, fragment.selectedSpaceComponent)
                fragment.selectedSpaceComponent.renderAndPopulate()
            }
            16 -> {
                GlobalCreationFragmentModel.SearchResults.handleSearchResults(
                        target as GlobalCreationFragmentModel.SearchResults, payload as MNConsumer<Any?>,
                        value as ListData<*>)
            }
            // The fragment's dismiss is passed as an action, so signalSpaceClicked can close the
            // fragment itself.
            17 -> {
                val fragment = target as IxmeRelFragment
                val space = payload as Tag
                fragment.fragmentModel.signalSpaceClicked(fragment, space, MNAction { fragment.dismiss() })
            }
            18 -> {
                (target as IxmeRelFragmentModel.SearchResults).handleTagsResponse(
                        payload as MNConsumer<Int>, value as ListData<TagData>)
            }
            // hasPendingVideoAsset is read into a local before the upload state is cleared. That
            // local decides whether the asset is stored as attachedVideoAsset, cast to
            // VideoAssetData, or through setAttachedAsset.
            19 -> {
                val draft = target as BaseDraft
                val onSuccess = payload as MNAction
                val asset = value as AssetData
                val hasPendingVideoAsset = draft.hasPendingVideoAsset
                draft.pendingAsset = FileInfo.empty
                draft.uploadingAsset = false
                // A fresh NorbeRexData replaces the old one on every successful upload.
                draft.norbeRexData = NorbeRexData()
                if (hasPendingVideoAsset) {
                    draft.attachedVideoAsset = asset as VideoAssetData
                } else {
                    draft.setAttachedAsset(asset)
                }
                MNCallback.safeInvoke(onSuccess)
                // The dirty flow is updated last, after the asset is attached and onSuccess has
                // run, so collectors see the final state.
                draft._isDirtyFlow.value = draft.isDirty()
            }
            // The error toast depends on hasPendingVideoAsset, so it is checked before
            // pendingAsset is reset. The upload state is then cleared and the error forwarded.
            20 -> {
                val draft = target as BaseDraft
                val onError = payload as MNConsumer<Any?>
                val error = value as CommandError
                if (draft.hasPendingVideoAsset) {
                    ToastUtil.showError(MNString.fromStringRes(R.string.video_upload_failed))
                }
                draft.pendingAsset = FileInfo.empty
                draft.uploadingAsset = false
                MNCallback.safeInvoke(onError, error)
            }
            21 -> {
                val poll = target as DraftPoll
                val onSuccess = payload as MNConsumer<Any?>
                val post = value as PostData
                Timber.d("Poll creation was successful!")
                // The returned PostData is copied into originalPost only when originalPost is not
                // empty. onSuccess gets the post in either case.
                if (poll.originalPost.isNotEmpty()) {
                    poll.originalPost.updateFromPostData(post)
                }
                onSuccess.accept(post)
            }
            22 -> {
                val detail = target as PostDetail
                val onSuccess = payload as MNAction
                val commentsList = value as ListData<*>
                Timber.d("Fetched ${commentsList.size()} default comment thread")
                // The list is cast to comment data before the root comments are set, and onSuccess
                // runs only after they are stored.
                detail.setRootComments(commentsList as ListData<CommentData>)
                MNCallback.safeInvoke(onSuccess)
            }
            // value is ignored, and the listener always receives the target composite.
            23 -> {
                val listener = payload as MNConsumer<Any?>
                val composite = target as TableOfContentsComposite
                listener.accept(composite)
            }
            // The BooleanRef is a flag held outside this consumer. While its element is false,
            // clicks do nothing.
            24 -> {
                val isClickable = target as Ref.BooleanRef
                val driver = payload as TableOfContentsDriver
                val button = value as ProgressButtonComponent
                // The button is marked busy before navigating. HTTP links open in the space's web
                // UI with ProgressButtonAction cases 0 and 1 as callbacks, and any other link goes
                // to DeepLinkManager with ComponentCallback case 24.
                if (isClickable.element) {
                    val model: BaseComponentModel<*> = button.model
                    model.markBusy()
                    val currentPostLink = driver.course.currentPostLink
                    if (UrlUtil.isHttpLink(currentPostLink)) {
                        WebUiNavigator.inSpace(driver.space)
                                .custom(driver.space.groupManagementTitle, currentPostLink)
                                .show(ProgressButtonAction(button, 0), ProgressButtonAction(button, 1))
                    } else {
                        DeepLinkManager.handleLink(currentPostLink, true, ComponentCallback(button, 24))
                    }
                }
            }
            25 -> {
                val fragment = target as CourseContentFragment
                val content = payload as CourseContentTinyData
                // Navigates by the content's id and prompt type, with no busy state or callbacks.
                fragment.space.courseFeature.handleCourseworkNavigation(content.id, content.promptType)
            }
            26 -> {
                val fragment = target as CourseContentFragment
                val card = payload as PostCard
                // The navigation model stays busy until CourseworkSuccessCallback case 2 or
                // CourseworkErrorCallback case 6 is called.
                fragment.postNavigationModel.markBusy()
                fragment.space.courseFeature
                        .handleCourseworkNavigation(card.postId, card.post.promptType,
                                CourseworkSuccessCallback(fragment, 2), CourseworkErrorCallback(fragment, 6))
            }
            27 -> {
                val fragment = target as LockedContentFragment
                val buttonModel = payload as LegacyButtonModel
                // Busy and idle wrap a show call that returns at once, so the button is idle again
                // as soon as the table of contents is shown.
                buttonModel.markBusy()
                TableOfContentsFragment.createForSpace(fragment.space).show()
                buttonModel.markIdle()
            }
            28 -> {
                val fragment = target as TableOfContentsFragment
                val placeholder = payload as PlaceholderComponent?
                val error = value as CommandError
                // The error component is added before the placeholder is removed, so the body is
                // never left empty. A null placeholder is skipped, and the error dialog shows
                // last.
                fragment.addBodyComponent(fragment.buildErrorComponent())
                if (placeholder != null) {
                    fragment.removeBodyComponent(placeholder)
                }
                fragment.setErrorShown(true)
                DialogUtil.showError(error)
            }
            else -> {
                // Each entry's message is appended followed by a newline. For example, messages a
                // and b give "a\nb\n", and an empty list adds nothing. Text builds up in the
                // target across calls, and the full builder contents are passed on.
                val onSuccess = payload as MNConsumer<Any?>
                val logs = target as StringBuilder
                val entries = value as List<LogcatEntry>
                for (entry in entries) {
                    logs.append(entry.message)
                    logs.append("\n")
                }
                onSuccess.accept(logs.toString())
            }
        }
    }
}
