/*
 * Draws a compact badge: a row holding an optional avatar, left icon, title and right icon, plus a
 * coloured bar on the right that can carry text. Values come either from XML attributes in
 * initAttributes or from a BadgeModel through setBadgeModel. Each setter stores its input in a
 * field and then re-runs setStyle or setSize, so colours, paddings and icon sizes are always
 * rebuilt from all stored state. setSize also ends by calling setRightBorderColor and setStyle, so
 * it repaints everything setStyle does, plus the padding and the bar width. TextBinder gathers a
 * model, style, feed flag and selection, then pushes them to the view in a fixed order.
 */
package com.syrino.android.ui.views

import com.syrino.android.data.json.TagData
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalPadding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.constants.BadgeSize

class BadgeView : LinearLayout
{
    // Kotlin runs the property initializers and the init block before the body of each secondary
    // constructor, so the per-size tables and default fields already exist when initAttributes
    // runs here.
    constructor(context: Context) : super(context)
    {
        initAttributes(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        initAttributes(context, attrs, 0, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
    {
        initAttributes(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
    {
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    // Resolved on first use, which comes after inflate in initAttributes has added these children;
    // the !! throws if the inflated layout lacks the id.
    private val contentLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.content_layout)!! }
    private val avatarImageView: AsyncCircularImageView by lazy { findViewById<AsyncCircularImageView>(R.id.avatar_img_view)!! }
    private val leftIconImageView: IconView by lazy { findViewById<IconView>(R.id.left_icon_img_view)!! }
    private val titleTextView: CustomTextView by lazy { findViewById<CustomTextView>(R.id.title_text_view)!! }
    private val rightIconImageView: IconView by lazy { findViewById<IconView>(R.id.right_icon_img_view)!! }
    private val rightBorderLayout: FrameLayout by lazy { findViewById<FrameLayout>(R.id.right_border_layout)!! }
    // Stays null until the first non-blank setRightBorderText, which creates the view and keeps it
    // for reuse.
    private var rightBorderTextView: CustomTextView? = null

    private var size = DEFAULT_SIZE
    private var style = DEFAULT_STYLE

    private var leftIconColorOverride = MNColor.EMPTY
    // Starts at Int.MIN_VALUE; setSize and setStyle use an override only when IconSize.isValidSize
    // accepts it, and otherwise fall back to defaultIconSizes[size].
    private var leftIconOverrideSize = Int.MIN_VALUE
    private var rightIconColorOverride = MNColor.EMPTY
    private var rightIconOverrideSize = Int.MIN_VALUE
    private var bgColor = MNColor.EMPTY
    private var fgColor = MNColor.EMPTY
    // The JVM name keeps this property's generated setter from clashing with the
    // setRightBorderColor(MNColor) method below.
    @set:JvmName("assignRightBorderColor")
    var rightBorderColor = MNColor.EMPTY
    // When true and the title is blank, setSize and setTitle drop the content's horizontal padding
    // to 0.
    private var removeIconOnlyPadding = false

    // Per-size tables, indexed by the badge size (0..4)
    private val iconSizes = IntArray(5)
    // All four tables are indexed by the current size, so a size outside 0..4 throws
    // ArrayIndexOutOfBoundsException in setSize or onMeasure.
    private val horizontalPaddings = IntArray(5)
    // Raw values handed to IconView.setIconSize, the same kind of value as the size overrides, not
    // resolved pixels.
    private val defaultIconSizes = intArrayOf(10, 10, 10, 16, 24)
    private val rightBorderWidths = IntArray(5)

    init
    {
        // These pixel heights become the badge's exact measured height in onMeasure; for example,
        // size 2 gives a height of 24dp.
        iconSizes[0] = resolveDimen(R.dimen.pixel_16dp)
        iconSizes[1] = resolveDimen(R.dimen.pixel_16dp)
        iconSizes[2] = resolveDimen(R.dimen.pixel_24dp)
        iconSizes[3] = resolveDimen(R.dimen.pixel_32dp)
        iconSizes[4] = resolveDimen(R.dimen.pixel_44dp)

        horizontalPaddings[0] = resolveDimen(R.dimen.pixel_3dp)
        horizontalPaddings[1] = resolveDimen(R.dimen.pixel_3dp)
        horizontalPaddings[2] = resolveDimen(R.dimen.pixel_5dp)
        horizontalPaddings[3] = resolveDimen(R.dimen.pixel_6dp)
        horizontalPaddings[4] = resolveDimen(R.dimen.pixel_8dp)

        rightBorderWidths[0] = resolveDimen(R.dimen.pixel_3dp)
        rightBorderWidths[1] = resolveDimen(R.dimen.pixel_3dp)
        rightBorderWidths[2] = resolveDimen(R.dimen.pixel_4dp)
        rightBorderWidths[3] = resolveDimen(R.dimen.pixel_4dp)
        rightBorderWidths[4] = resolveDimen(R.dimen.pixel_5dp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // The height spec is replaced with EXACTLY iconSizes[size] whatever the parent asked for,
        // while the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(iconSizes[size], MeasureSpec.EXACTLY))
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    // Takes the left-icon size override as a dimension when it is valid, and otherwise uses 32dp
    // whatever the badge size.
    private val avatarSize: Int
        get() = if (IconSize.isValidSize(leftIconOverrideSize))
        {
            IconSize.getDimenFromIconSize(this, leftIconOverrideSize)
        }
        else
        {
            resolveDimen(R.dimen.pixel_32dp)
        }

    // Sizes 0 and 1 get the TextStyle6 and TextStyle5 appearances, and sizes 2 to 4 share
    // TextStyle4; style 200 picks the Grey5 variant and any other style the White one.
    private val textStyle: Int
        get() = when (size)
        {
            0 -> if (style == 200) R.style.TextStyle6_Grey5_Regular else R.style.TextStyle6_White_Regular
            1 -> if (style == 200) R.style.TextStyle5_Grey5_Regular else R.style.TextStyle5_White_Regular
            else -> if (style == 200) R.style.TextStyle4_Grey5_Regular else R.style.TextStyle4_White_Regular
        }

    @get:DrawableRes
    private val bgDrawableRes: Int
        get()
        {
            // Sizes 2 to 4 use 4dp corners and sizes 0 and 1 use 2dp; style 200 picks a different
            // drawable in each group.
            return when (size)
            {
                2,
                3,
                4 -> if (style == 200) R.drawable.rounded_rectangle_4dp_no_padding
                else R.drawable.rounded_rectangle_4dp_fill
                else -> when (style)
                {
                    200 -> R.drawable.rounded_rectangle_2dp_fill_border
                    else -> R.drawable.rounded_rectangle_2dp_fill_no_padding
                }
            }
        }

    @get:DrawableRes
    private val rightBorderDrawableRes: Int
        get()
        {
            // The right bar's corner radius follows the same size split as bgDrawableRes, 4dp for
            // sizes 2 to 4 and 2dp otherwise.
            return when (size)
            {
                2,
                3,
                4 -> R.drawable.rounded_right_rectangle_4dp_fill
                else -> R.drawable.rounded_right_rectangle_2dp_fill
            }
        }

    fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    {
        // Attaches the layout's children to this view; it must come before any of the lazy child
        // lookups.
        inflate(context, R.layout.badge_view_layout, this)

        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.BadgeView,
            defStyleAttr,
            defStyleRes
        )

        // bgColor is assigned directly, before setStyle, so the first paint already uses it; the
        // numbers are positions in the BadgeView styleable array.
        bgColor = MNColor.fromTypedArray(array, 1, MNColor.EMPTY)
        setStyle(array.getInt(2, DEFAULT_STYLE))
        setAvatarUrl(array.getString(0))
        setLeftIcon(array.getResourceId(4, 0))
        setTitle(array.getString(7))
        setRightIcon(array.getResourceId(6, 0))
        setRightBorderColor(MNColor.fromTypedArray(array, 5, MNColor.EMPTY))
        // setSize comes last because it repaints padding, icon sizes, the bar and the style from
        // every value set above.
        setSize(array.getInt(3, DEFAULT_SIZE))

        // A TypedArray must be recycled once it has been read.
        array.recycle()
    }

    fun setAvatarUrl(avatarUrl: String?, isAvatarRound: Boolean = true)
    {
        // showAvatar is false for a null or blank URL, and that value drives the avatar view's
        // visibility.
        val showAvatar = avatarUrl.isNotBlankOrNull()
        avatarImageView.toggleVisibilityWithAction(
            showAvatar,
            action = {
                val avatarView = it
                avatarView.setCircular(isAvatarRound)
                avatarView.setImageUrl(avatarUrl)
            }
        )
    }

    /** The badge last given; assigning draws it as [setBadgeModel] does. */
    var badgeModel: BadgeModel? = null
        // The JVM name keeps this setter from clashing with the setBadgeModel(BadgeModel?) method.
        @JvmName("assignBadgeModel") set(value)
        {
            field = value
            setBadgeModel(value)
        }

    // Same as setBadgeModel.
    fun renderWithModel(badgeModel: BadgeModel?) = setBadgeModel(badgeModel)

    fun setBadgeModel(badgeModel: BadgeModel?)
    {
        // A null model leaves the view as it was, though assigning null to badgeModel still stores
        // the null.
        if (badgeModel == null) return
        // Set first, so the padding in setTitle and the icon sizes in the later setStyle and
        // setSize calls see this model's values.
        removeIconOnlyPadding = badgeModel.removeIconOnlyPadding
        setLeftIconSizeOverride(badgeModel.leftIconSizeOverride)
        if (badgeModel.hasAvatarUrl())
        {
            setAvatarUrl(badgeModel.avatarUrl, badgeModel.isAvatarRound)
        }
        else
        {
            // An empty URL makes showAvatar false, which clears any avatar left from an earlier
            // model.
            setAvatarUrl("")
        }

        if (badgeModel.hasLeftIcon())
        {
            setLeftIcon(badgeModel.leftIconResId)
            setLeftIconColorOverride(badgeModel.leftIconColorOverride)
        }
        else
        {
            // 0 is not a valid resource id, so the left icon is hidden.
            setLeftIcon(0)
        }

        if (badgeModel.hasText())
        {
            setTitle(badgeModel.text.get(context))
        }
        else
        {
            setTitle("")
        }

        if (badgeModel.hasRightIcon())
        {
            setRightIcon(badgeModel.rightIconResId)
            setRightIconColorOverride(badgeModel.rightIconColorOverride)
            setRightIconSizeOverride(badgeModel.rightIconSizeOverride)
        }
        else
        {
            setRightIcon(0)
        }

        if (badgeModel.hasBarColor())
        {
            setRightBorderColor(badgeModel.barColor)
        }
        else
        {
            // An empty colour hides the right bar.
            setRightBorderColor(MNColor.EMPTY)
        }

        setRightBorderText(badgeModel.barText)

        // Background and foreground are replaced only when the model has them; otherwise colours
        // set by an earlier model or call stay in effect.
        if (badgeModel.hasBackgroundColor())
        {
            setBgColor(badgeModel.backgroundColor)
        }

        if (badgeModel.hasForegroundColor())
        {
            setFgColor(badgeModel.foregroundColor)
        }

        if (badgeModel.hasSize())
        {
            // Runs after every content setter, so the padding sees the final title and the bar
            // width sees the bar text.
            setSize(badgeModel.size!!)
        }

        if (badgeModel.hasStyle())
        {
            // setSize has already restyled with the old style; this call repaints with the model's
            // style.
            setStyle(badgeModel.style!!)
        }

        // Offsets from an earlier live-dot model are cleared before deciding whether this model
        // needs them.
        rightIconImageView.translationX = 0f
        rightIconImageView.setMargins(right = 0)

        // right icon live dot animation
        if (rightIconImageView.drawable is AnimationDrawable) {

            // Clipping is turned off on the content, on this view and on its parent, so the
            // negative margin and translation below can draw the dot outside the badge bounds.
            contentLayout.clipChildren = false
            contentLayout.clipToPadding = false
            clipChildren = false
            clipToPadding = false

            val parentView = parent as? ViewGroup
            parentView?.let {
                it.clipChildren = false
                it.clipToPadding = false
            }

            // Each size pulls the live dot left by its own amounts; for example, size 2 shifts it
            // 7dp left and gives it a right margin of -18dp.
            if (badgeModel.rightIconResId == R.drawable.live_dot_animation) {
                when (size) {
                    0 -> {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_2dp).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.pixel_10dp))
                    }

                    1 -> {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_5dp).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.pixel_15dp))
                    }

                    2 -> {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_7dp).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.pixel_18dp))
                    }

                    3 -> {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_8dp).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.pixel_18dp))
                    }

                    4 -> {
                        rightIconImageView.translationX =
                            -resolveDimen(R.dimen.pixel_10dp).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.pixel_23dp))
                    }
                }
            }

            // The animation is started only when the model asks for it; otherwise the first frame
            // shows.
            if (badgeModel.shouldAnimate)
            {
                (rightIconImageView.drawable as AnimationDrawable).start()
            }
        }
    }

    // Stored, then applied by re-running setStyle with the current style; the same pattern holds
    // for the other colour and size-override setters.
    fun setBgColor(bgColor: MNColor)
    {
        this.bgColor = bgColor
        setStyle(style)
    }

    fun setFgColor(fgColor: MNColor)
    {
        this.fgColor = fgColor
        setStyle(style)
    }

    fun setLeftIcon(@DrawableRes icon: Int?)
    {
        // The action sets the image, and is given icon!! only when isValidResourceId accepted the
        // value.
        leftIconImageView.toggleVisibilityWithAction(
            icon.isValidResourceId(),
            action = { it.setImageResource(icon!!) }
        )
    }

    fun setLeftIconClickListener(clickListener: OnClickListener?)
    {
        leftIconImageView.setOnClickListener(clickListener)
    }

    fun setLeftIconColorOverride(color: MNColor)
    {
        this.leftIconColorOverride = color
        setStyle(style)
    }

    // A null or invalid size is stored as 0, not as the initial Int.MIN_VALUE.
    fun setLeftIconSizeOverride(sizeOverride: Int?)
    {
        leftIconOverrideSize = if (IconSize.isValidSize(sizeOverride))
        {
            sizeOverride!!
        }
        else
        {
            0
        }

        setStyle(style)
    }

    fun setRightBorderColor(color: MNColor)
    {
        // Decides whether the bar shows: any non-empty colour shows it.
        val showRightBorder = color.isNotEmpty()
        // The colour is always remembered. An empty colour hides the border, and setSize keeps it
        // hidden on the next call.
        rightBorderColor = color
        rightBorderLayout.toggleVisibilityWithAction(
            showRightBorder,
            action = {
                it.paintBackground(color)
            }
        )
    }

    fun setRightBorderText(rightBorderText: String?)
    {
        // The text view is built once and reused; blank text hides it with gone. The bar's width
        // is only recomputed in setSize, so new text takes its wrapped width after the next
        // setSize.
        if (rightBorderText.isNotBlankOrNull())
        {
            var safeTextView = rightBorderTextView
            if (safeTextView == null)
            {
                safeTextView = CustomTextView(context).apply {
                    setTextAppearance(R.style.TextStyle4_White_Medium_Center)
                    setHorizontalPadding(resolveDimen(R.dimen.pixel_10dp))
                    // addView supplies FrameLayout.LayoutParams, so the cast on the next line
                    // holds and the text can be centred in the bar.
                    rightBorderLayout.addView(this)
                    (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                    this@BadgeView.rightBorderTextView = this
                }
            }
            safeTextView.visible()
            safeTextView.text = rightBorderText
        }
        else
        {
            rightBorderTextView?.gone()
        }
    }

    fun setRightIcon(@DrawableRes icon: Int?)
    {
        rightIconImageView.toggleVisibilityWithAction(
            icon.isValidResourceId(),
            action = { it.setImageResource(icon!!) }
        )
    }

    fun setRightIconClickListener(clickListener: OnClickListener?)
    {
        rightIconImageView.setOnClickListener(clickListener)
    }

    fun setRightIconColorOverride(color: MNColor)
    {
        rightIconColorOverride = color
        setStyle(style)
    }

    fun setRightIconSizeOverride(sizeOverride: Int?)
    {
        rightIconOverrideSize = if (IconSize.isValidSize(sizeOverride))
        {
            sizeOverride!!
        }
        else
        {
            0
        }

        setStyle(style)
    }

    fun setSize(size: Int)
    {
        // size must be 0..4, since it indexes the per-size tables.
        this.size = size

        // For example, size 3 with the title "New" gives 6dp of padding, and a blank title with
        // removeIconOnlyPadding gives 0.
        val horizontalPadding = if (titleTextView.text.isNullOrBlank() && removeIconOnlyPadding)
        {
            0
        }
        else
        {
            horizontalPaddings[size]
        }
        // The measured height depends on size, so a new layout pass is needed.
        requestLayout()

        contentLayout.setHorizontalPadding(horizontalPadding)
        contentLayout.setVerticalPadding(0)

        avatarImageView.updateDimensions(width = avatarSize, height = avatarSize)

        val iconSize = if (IconSize.isValidSize(leftIconOverrideSize))
        {
            leftIconOverrideSize
        }
        else
        {
            defaultIconSizes[size]
        }
        leftIconImageView.setIconSize(iconSize)

        titleTextView.setHorizontalPadding(horizontalPadding)
        titleTextView.setVerticalPadding(0)
        // Only size 1 gets the negative top margin for the title; every other size gets 0dp.
        titleTextView.setMarginsRes(
            top = if (size == 1) titleTopMarginDimen else R.dimen.pixel_0dp
        )

        val rightIconSize = if (IconSize.isValidSize(rightIconOverrideSize))
        {
            rightIconOverrideSize
        }
        else
        {
            defaultIconSizes[size]
        }
        rightIconImageView.setIconSize(rightIconSize)

        // Replacing the bar drawable drops its colour, which is why setRightBorderColor runs again
        // below.
        rightBorderLayout.setBackgroundResource(rightBorderDrawableRes)
        val rightBorderParams = rightBorderLayout.layoutParams

        // A visible, non-blank bar text makes the bar wrap its content; otherwise the bar takes
        // the fixed width for the size, for example 5dp at size 4.
        rightBorderParams.width = if (rightBorderTextView?.visibility == VISIBLE && !rightBorderTextView?.text.isNullOrBlank())
        {
            LayoutParams.WRAP_CONTENT
        }
        else
        {
            rightBorderWidths[size]
        }

        setRightBorderColor(rightBorderColor)
        setStyle(style)
    }

    // With no foreground or background colour set, style 200 uses darkFgColor on a transparent
    // background, and any other style uses defaultFgColor on defaultBgColor.
    fun setStyle(style: Int)
    {
        this.style = style

        val safeFgColor = if (fgColor.isNotEmpty())
        {
            fgColor
        }
        else
        {
            when (style)
            {
                200 -> darkFgColor
                else -> defaultFgColor
            }
        }

        val safeBgColor = if (bgColor.isNotEmpty())
        {
            bgColor
        }
        else
        {
            when (style)
            {
                200 -> transparentBgColor
                else -> defaultBgColor
            }
        }

        // The drawable is set first so the colour and stroke painted below apply to the new
        // drawable.
        setBackgroundResource(bgDrawableRes)

        // Style 200 draws a stroked outline around the badge
        when (style)
        {
            200 ->
            {
                paintBackgroundStroke(Stroke.create(R.dimen.pixel_1dp, safeFgColor))
                paintBackground(safeBgColor)
            }
            else -> paintBackground(safeBgColor)
        }

        // Avatar and icon sizes are redone here too, so setters that only call setStyle still
        // apply size overrides.
        avatarImageView.updateDimensions(width = avatarSize, height = avatarSize)

        // A colour override wins; otherwise the icon takes the same colour as the text.
        val safeLeftIconColor =
            if (leftIconColorOverride.isNotEmpty()) leftIconColorOverride else safeFgColor
        leftIconImageView.paintColor(safeLeftIconColor)

        val iconSize = if (IconSize.isValidSize(leftIconOverrideSize))
        {
            leftIconOverrideSize
        }
        else
        {
            defaultIconSizes[size]
        }
        leftIconImageView.setIconSize(iconSize)

        titleTextView.setTextAppearance(textStyle)
        titleTextView.setTextColor(safeFgColor)

        val safeRightIconColor =
            if (rightIconColorOverride.isNotEmpty()) rightIconColorOverride else safeFgColor
        rightIconImageView.paintColor(safeRightIconColor)

        val rightIconSize = if (IconSize.isValidSize(rightIconOverrideSize))
        {
            rightIconOverrideSize
        }
        else
        {
            defaultIconSizes[size]
        }
        rightIconImageView.setIconSize(rightIconSize)
    }

    /** A search result's type: the tag type's name as the title. */
    fun setFromTagTypeData(tagTypeData: TagData) = setTitle(tagTypeData.name)

    // Recomputes the content padding because blanking the title can remove it, but leaves the icon
    // sizes and the bar alone.
    fun setTitle(title: String?)
    {
        val showTitle = title.isNotBlankOrNull()
        titleTextView.toggleVisibilityWithAction(showTitle, action = { it.text = title })

        // Reads the text back from the view, not from the title argument.
        val horizontalPadding = if (titleTextView.text.isNullOrBlank() && removeIconOnlyPadding)
        {
            0
        }
        else
        {
            horizontalPaddings[size]
        }
        contentLayout.setHorizontalPadding(horizontalPadding)
        contentLayout.setVerticalPadding(0)
    }

    /** Sizes the badge as one floating over a list. */
    fun applyFloatingBadgeSize()
    {
        setSize(FLOATING_SIZE)
    }

    /**
     * Fills a badge view in steps: the badge, its style (type), the activity feed's smaller size
     * and the selected state, all applied by update.
     */
    class TextBinder(private val view: BadgeView)
    {
        /**
         * Left unset, the fields give no model, the default style, the default size and an
         * unselected view.
         */
        private var badge: BadgeModel? = null
        private var type = DEFAULT_STYLE
        private var forActivityFeed = false
        private var selected = false

        fun bind(badge: BadgeModel?) = apply { this.badge = badge }

        fun setType(type: Int) = apply { this.type = type }

        fun styleForActivityFeed(forActivityFeed: Boolean) = apply { this.forActivityFeed = forActivityFeed }

        fun selected(selected: Boolean) = apply { this.selected = selected }

        /**
         * setSize and setStyle run after setBadgeModel, so the binder's size and type override any
         * size or style in the model. A null badge leaves the content unchanged but still resizes
         * and restyles the view.
         */
        fun update()
        {
            view.setBadgeModel(badge)
            view.setSize(if (forActivityFeed) ACTIVITY_FEED_SIZE else DEFAULT_SIZE)
            view.setStyle(type)
            view.isSelected = selected
        }
    }

    companion object
    {
        const val DEFAULT_SIZE = BadgeSize.MEDIUM
        const val DEFAULT_STYLE = 100
        // Size used when TextBinder is told the badge is for the activity feed.
        private const val ACTIVITY_FEED_SIZE = BadgeSize.SMALL

        @JvmStatic
        fun forText(view: BadgeView): TextBinder = TextBinder(view)

        /** The size of a badge floating over a list. */
        private const val FLOATING_SIZE = BadgeSize.LARGE

        // A dimension resource id, applied as the title's top margin only at size 1.
        private val titleTopMarginDimen = R.dimen.pixel_neg_2dp

        // ifDarkLight's MNColor picks dark or light on each read, so a theme switch later in the
        // process is picked up.
        private val defaultBgColor = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)
        // Fully transparent background used by style 200 when no background colour is set.
        private val transparentBgColor = MNColor.black_alpha0
        private val defaultFgColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        private val darkFgColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }
}
