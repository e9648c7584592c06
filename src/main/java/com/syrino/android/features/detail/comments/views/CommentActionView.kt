/*
 * Shows a comment's action row of cheer and reply counts, a reply dot and button, a busy spinner,
 * a relative timestamp and an options icon. State lives in private fields. Every public setter
 * stores one value and then calls refresh, which repaints all children from the whole state, so
 * setters can run in any order and be chained. setFromComment fills every field from a Comment in
 * one pass. Taps on the five clickable children go to CommentActionClickListener, which is given
 * this view and an index per child.
 */
package com.syrino.android.features.detail.comments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView
import comments.CommentActionClickListener

class CommentActionView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr)
{
    /**
     * This block must stay above the view fields. Kotlin runs property initializers and init
     * blocks in declaration order, so the findViewById calls below only find children after the
     * layout has been inflated into this view.
     */
    init
    {
        LayoutInflater.from(context).inflate(R.layout.comment_action_view, this)
    }

    //region View References
    private val cheerIcon: IconWithTextView = findViewById(R.id.cheer_icon)
    private val replyIcon: IconWithTextView = findViewById(R.id.reply_icon)
    private val replyDot: ImageView = findViewById(R.id.reply_dot)
    private val replyButton: CustomTextView = findViewById(R.id.reply_button)
    private val replySpinner: SpinnerView = findViewById(R.id.reply_spinner)
    private val timestampText: CustomTextView = findViewById(R.id.timestamp_text)
    private val optionsIcon: IconView = findViewById(R.id.options_icon)
    //endregion

    //region Local Properties
    private var depth: Int = 0
    private var cheerCount: Int = 0
    private var replyCount: Int = 0
    private var cheerFilled: Boolean = false
    private var replyFilled: Boolean = false
    /**
     * While true, refresh shows the reply spinner.
     */
    private var busy: Boolean = false

    var onCheerIconClickListener: MNConsumer<CommentActionView>? = null
    var onReplyIconClickListener: MNConsumer<CommentActionView>? = null
    var onReplyClickListener: MNConsumer<CommentActionView>? = null
    var onOptionsClickListener: MNConsumer<CommentActionView>? = null
    /**
     * The setter gets its own JVM name because the explicit setInterceptClickListener function
     * below has the same JVM signature as the default property setter, and the two declarations
     * would clash.
     */
    @set:JvmName("assignInterceptClickListener")
    var interceptClickListener: MNResult<Boolean>? = null

    /**
     * Selects which color rules refresh and resolveIconColor apply. Any style other than DARK and
     * THEME falls to their else branches.
     */
    private var contrastStyle: ContrastStyle = ContrastStyle.LIGHT
    /**
     * This is the default theme until setFromComment replaces it with the comment card's context
     * theme. Both refresh and resolveIconColor read it.
     */
    private var themeData: ThemeData = Network.current().theme
    private var timestamp: String = ""
    //endregion

    //region Initialization
    init
    {
        // Each handler reads its listener field when the click happens, so a listener set later
        // takes effect without rebinding. A null listener makes the click do nothing, and an
        // intercept listener that answers true swallows it.
        cheerIcon.setOnClickListener(CommentActionClickListener(this, 0))
        replyIcon.setOnClickListener(CommentActionClickListener(this, 1))
        replyDot.setOnClickListener(CommentActionClickListener(this, 2))
        replyButton.setOnClickListener(CommentActionClickListener(this, 3))
        optionsIcon.setOnClickListener(CommentActionClickListener(this, 4))
    }
    //endregion

    //region Rendering
    // Applies the current state to all child views
    private fun refresh()
    {
        // When a fill flag is set, the matching icon switches to its _fill drawable and takes the
        // color from resolveIconColor.
        cheerIcon.count = cheerCount
        cheerIcon.setIcon(if (cheerFilled) R.drawable.cheer_fill_24 else R.drawable.cheer_24)
        cheerIcon.setColor(resolveIconColor(cheerFilled))

        replyIcon.count = replyCount
        replyIcon.setIcon(if (replyFilled) R.drawable.comment_fill_24 else R.drawable.comment_24)
        replyIcon.setColor(resolveIconColor(replyFilled))

        timestampText.text = timestamp

        // One color serves the dot, the reply button text, the timestamp and the options icon.
        // With THEME it depends on the theme's button color: a light button color gives
        // black_alpha70, otherwise white_alpha60.
        val colorRes = when (contrastStyle)
        {
            ContrastStyle.DARK -> ifDarkLight(R.color.white, R.color.semantic_placeholder)
            ContrastStyle.THEME -> if (themeData.isButtonColorLight) R.color.black_alpha70 else R.color.white_alpha60
            else -> ifDarkLight(R.color.grey_3, R.color.semantic_placeholder)
        }

        ColorPainter.paint(replyDot, colorRes)
        replyButton.setTextColorRes(colorRes)
        timestampText.setTextColorRes(colorRes)
        ColorPainter.paint(optionsIcon, colorRes)

        // The reply icon shows only on top-level comments that have replies. For example, depth 0
        // with 3 replies shows it, while depth 1 with 5 replies or depth 0 with 0 replies hides
        // it.
        replyIcon.visible(depth == 0 && replyCount > 0)
        replySpinner.visible(busy)
    }
    //endregion

    //region Fluent Setters
    fun setCheerCount(count: Int): CommentActionView = this.also {
        cheerCount = count
        refresh()
    }

    fun setContrastStyle(value: ContrastStyle): CommentActionView = this.also {
        contrastStyle = value
        refresh()
    }

    fun setDepth(value: Int): CommentActionView = this.also {
        depth = value
        refresh()
    }

    /**
     * themeData is assigned before the first setter runs, because each setter calls refresh and
     * would otherwise paint THEME colors from the previous theme. refresh runs once per setter
     * call here, seven times in all, and only the last run reflects the complete comment.
     */
    fun setFromComment(comment: Comment): CommentActionView
    {
        themeData = comment.card.contextTheme
        setContrastStyle(comment.card.contrastStyle)
        setDepth(comment.depth)
        setCheerCount(comment.cheerCount)
        toggleCheerFill(comment.hasUserCheered)
        setReplyCount(comment.replyCount)
        toggleReplyFill(comment.hasUserReplied)
        setTimestamp(comment.getCreatedAtRelative(context))
        return this
    }

    fun setReplyCount(count: Int): CommentActionView = this.also {
        replyCount = count
        refresh()
    }

    fun setTimestamp(text: String): CommentActionView = this.also {
        timestamp = text
        refresh()
    }

    /**
     * Only changes whether refresh shows the reply spinner.
     */
    fun toggleBusy(flag: Boolean): CommentActionView = this.also {
        busy = flag
        refresh()
    }

    fun toggleCheerFill(filled: Boolean): CommentActionView = this.also {
        cheerFilled = filled
        refresh()
    }

    fun toggleReplyFill(filled: Boolean): CommentActionView = this.also {
        replyFilled = filled
        refresh()
    }
    //endregion

    //region Fluent Setters - Click Listeners
    fun setInterceptClickListener(interceptClickListener: MNResult<Boolean>?)
    {
        this.interceptClickListener = interceptClickListener
    }

    /**
     * Takes a non-null handler. To clear it, assign null to the property directly.
     */
    fun setOnCheerIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = this.also {
        onCheerIconClickListener = handler
    }

    fun setOnOptionsClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = this.also {
        onOptionsClickListener = handler
    }

    fun setOnReplyClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = this.also {
        onReplyClickListener = handler
    }

    fun setOnReplyIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = this.also {
        onReplyIconClickListener = handler
    }
    //endregion

    //region Color Selection
    fun resolveIconColor(filled: Boolean): MNColor = when (contrastStyle)
    {
        ContrastStyle.DARK -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        ContrastStyle.THEME -> themeData.textOnButtonColor
        else -> if (filled) themeData.linkColor else ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
    }
    //endregion
}
