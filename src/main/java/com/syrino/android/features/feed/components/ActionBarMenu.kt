package com.syrino.android.features.feed.components

import android.content.Context
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

// The names the action bar's more menu uses, each handing on to the app's dialogs and post flows.

/** The event a dialog's primary (confirming) button sends to its EditViewCallback. */
const val EVENT_PRIMARY_ACTION = 1

fun Long.isPositive(): Boolean = this > 0

/** A space's report state. A report is stored only once the server took it, so a stored one is closed. */
object ClosedReport {
    fun isClosed(): Boolean = true
}

val Space.reportableOrEmpty: ClosedReport get() = ClosedReport

/** A menu of titled actions, shown as a SmallDialog. */
class OptionsSheet {
    private var items: Items? = null

    fun setContent(items: Items): OptionsSheet = apply { this.items = items }

    fun show() {
        val builder = SmallDialogBuilder()
        items?.actions?.forEach { builder.addAction(it) }
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    class Items(val context: Context) {
        val actions = ArrayList<ActionWithTitle>()

        fun add(@StringRes title: Int, action: (() -> Unit)? = null): Items = addIf(true, title, action)

        fun addIf(condition: Boolean, @StringRes title: Int, action: (() -> Unit)? = null): Items = apply {
            if (condition) actions.add(ActionWithTitle(title, MNAction { action?.invoke() }))
        }

        /** Like addIf, with the entry drawn in the network's color. */
        fun coloredIf(condition: Boolean, @StringRes title: Int, action: (() -> Unit)? = null): Items = apply {
            addIf(condition, title, action)
            if (condition) actions.last().style = ButtonStyle.FILL_NETWORK
        }
    }
}

/** Takes the report reason chosen in the report dialog. */
class ActionCallback(private val onReason: (String?) -> Unit) {
    fun accept(reason: String?) = onReason(reason)
}

/** The confirming dialog of a pin or unpin; a failed request is shown from it. */
class SupEditView(private val dialog: SmallDialog) {
    fun onJobError(error: CommandError) {
        dialog.dismiss()
        DialogUtil.showError(error)
    }

    abstract class EditViewCallback {
        abstract fun onAction(editView: SupEditView, eventType: Int)
    }
}

object ActionBarDialogs {
    /** The report reasons of the post menu; the chosen one goes to the callback as its blacklist value. */
    fun showReportPostDialog(context: Context?, postCard: PostCard, callback: ActionCallback) {
        SmallDialogBuilder()
            .withSubtitle(R.string.why_report_this)
            .addAction(ActionWithTitle(R.string.its_not_interesting, MNAction { callback.accept(BlacklistTypes.NOT_INTERESTING.value) }))
            .addAction(ActionWithTitle(R.string.its_offensive, MNAction { callback.accept(BlacklistTypes.OFFENSIVE.value) }))
            .addAction(ActionWithTitle(R.string.its_spam, MNAction { callback.accept(BlacklistTypes.SPAM.value) }))
            .show()
    }

    fun showPinDialog(postCard: PostCard, callback: SupEditView.EditViewCallback) = showConfirm(R.string.pin, callback)

    fun showUnpinDialog(postCard: PostCard, callback: SupEditView.EditViewCallback) = showConfirm(R.string.unpin, callback)

    private fun showConfirm(@StringRes title: Int, callback: SupEditView.EditViewCallback) {
        val dialog = SmallDialog()
        val editView = SupEditView(dialog)
        SmallDialogBuilder(dialog)
            .withTitle(title)
            .withGutters(
                ActionWithTitle(R.string.cancel),
                ActionWithTitle(title, MNAction { callback.onAction(editView, EVENT_PRIMARY_ACTION) })
            )
            .show()
    }
}

/** A post's moderation actions: the app's additional more menu; delete asks to confirm, report asks why. */
class ModerationActionsFragment private constructor(private val card: PostCard) {
    companion object {
        fun from(card: PostCard) = ModerationActionsFragment(card)
    }

    fun push() = DialogUtil.showAdditionalMoreMenu(card, FeedContext.NONE, MNConsumer {
        when (it.menuAction) {
            MoreMenuResult.DELETE -> card.showDeleteDialog()
            MoreMenuResult.REPORT -> ActionBarDialogs.showReportPostDialog(null, card, ActionCallback { reason -> card.reportPost(reason) {} })
        }
    })
}

/** Opens the group (flex space) that a card stands for. */
class GroupRoute(private val space: Space, private val entityId: String) {
    fun open() = FragmentNavigator.showSpace(space)
}

/** The post editor, opened on a post fetched by its feed id ("post_<id>"). */
class CreatePostFragment private constructor(private val space: Space, private val entityId: String) {
    companion object {
        fun newPostForEdit(space: Space, entityId: String) = CreatePostFragment(space, entityId)
    }

    fun push() {
        val postId = entityId.substringAfterLast('_').toLongOrNull() ?: return
        NetworkPresenter.getPost(
            FragmentNavigator.subscriptionHandler,
            postId,
            { PostFragment.fromPostCard(PostCard.create(it)).show() },
            { DialogUtil.showError(it) }
        )
    }
}
