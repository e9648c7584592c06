/*
 * Turns one object plus an integer callerId into a zero-argument function whose result depends on
 * that id. Most ids cast obj to a specific UI component and bind the matching generated view
 * binding to its rootView. A few ids instead call into a fragment, dialog or draft and return what
 * that call yields. The caller must pair each id with an obj of the type that branch casts to,
 * since a mismatch fails with ClassCastException only when invoke runs, not at construction.
 */
package app.components.bindings

import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentSpaceSelectedBinding
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.ui.dialogs.MBDialog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * obj is held untyped and is cast only inside invoke, so nothing checks it against callerId up
 * front; callerId selects the branch on every call.
 */
class ComponentBindingLambda constructor(
    private val obj: Any,
    private val callerId: Int
) : Function0<Any?> {

    /**
     * Shared by ids 3 and 6: id 3 treats obj as ChatEmojiComponent, while every other id, so 6 in
     * practice, treats it as ChatTextComponent; both bind the same chat text layout.
     */
    fun bindText(): ComponentChatTextBinding = when(callerId) {
        3 -> ComponentChatTextBinding.bind((obj as ChatEmojiComponent).rootView)
        else -> ComponentChatTextBinding.bind((obj as ChatTextComponent).rootView)
    }

    /**
     * Each call redoes the work, so no binding or value is cached between invocations. Any id
     * outside 0 to 28, negative ones included, reaches the final branch and binds a comment
     * component; for example, callerId 42 casts obj to CommentComponent.
     */
    override operator fun invoke(): Any? = when(callerId) {
        0 -> ComponentChatAttributionBinding.bind((obj as ChatAttributionComponent).rootView)
        1 -> ComponentChatSeparatorBinding.bind((obj as ChatSeparatorComponent).rootView)
        2 -> ComponentChatTypingBinding.bind((obj as ChatTypingComponent).rootView)
        3 -> bindText()
        4 -> ComponentChatFileBinding.bind((obj as ChatFileComponent).rootView)
        5 -> ComponentChatLinkBinding.bind((obj as ChatLinkComponent).rootView)
        6 -> bindText()
        7 -> ComponentChatThumbnailBinding.bind((obj as ChatThumbnailComponent).rootView)
        8 -> ComponentStartNewChatBinding.bind((obj as StartNewChatComponent).rootView)
        9 -> (obj as ConversationListFragment).let {
            // Reads the current search term from the search bar's model, which must be a
            // SearchBarModel, and passes it to showMemberList; invoke returns whatever that call
            // returns.
            it.showMemberList((it.searchBarComponent.model as SearchBarModel).searchTerm)
        }
        10 -> (obj as LegacyBaseConversationDetailFragment).updateChatSubtitle()
        11 -> ComposerComponentBinding.bind((obj as ComposerComponent).rootView)
        // Looks up the argument stored under analytics_context, passing a newly built
        // AnalyticsContext as the second argument.
        12 -> (obj as GifPickerPopup).getArgumentSafe("analytics_context", AnalyticsContext())
        13 -> ComponentPollChoiceBinding.bind((obj as PollChoiceComponent).rootView)
        // Returns the id of the tag of the space that owns the fragment's card.
        14 -> (obj as PublicAnswerersFragment).card.owningSpaceTag.id
        // The argument under onDismiss is fetched as Serializable, with an EmptyActionHandler
        // built with 15 as the second argument, and is then cast to MNConsumer, so a stored value
        // of another type throws ClassCastException here.
        15 -> (obj as NotifyAllDialog).getArgumentSafe<java.io.Serializable?>("onDismiss", EmptyActionHandler<Any?>(15)) as MNConsumer<Any?>
        16 -> ComponentSpaceSelectedBinding.bind((obj as SpaceSelectedComponent).rootView)
        17 -> ComponentSpaceListItemBinding.bind((obj as SpaceListItemComponent).rootView)
        18 -> ComponentAttributionBinding.bind((obj as AttributionComponent).rootView)
        19 -> ComponentItemPreviewCardBinding.bind((obj as ItemPreviewCardComponent).rootView)
        20 -> ComponentMemberListItemBinding.bind((obj as MemberListComponent).rootView)
        21 -> ComponentMiniEventCardBinding.bind((obj as MiniEventCardComponent).rootView)
        22 -> ComponentProductListItemBinding.bind((obj as ProductListItemComponent).rootView)
        23 -> ComponentProductListItemPriceBinding.bind((obj as ProductListItemPriceComponent).rootView)
        24 -> ComponentPromoCardBinding.bind((obj as PromoCardComponent).rootView)
        25 -> ComponentStackedAvatarBinding.bind((obj as StackedAvatarComponent).rootView)
        // Wraps the draft's isDirty value, as it is at this moment, in a new MutableStateFlow;
        // later changes to the draft do not reach that flow, and each call makes a separate one.
        26 -> MutableStateFlow((obj as BaseDraft).isDirty)
        27 -> ComponentTableOfContentItemBinding.bind((obj as TableOfContentItemComponent).rootView)
        // The safe cast yields null when the fragment has no parent or its parent is not an
        // MBDialog, so invoke can return null here.
        28 -> ((obj as BugReporterFragment).parentFragment as? MBDialog)
        else -> ComponentCommentBinding.bind((obj as CommentComponent).rootView)
    }
}
