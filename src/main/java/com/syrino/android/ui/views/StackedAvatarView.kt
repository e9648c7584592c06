/*
 * Builds a ConstraintLayout that shows up to six circular image views, one per added avatar item.
 * The views overlap in a row or column, or form a cluster of three in a fixed square, with an
 * optional count badge for avatars that are not shown. Each addAvatar call creates a view, styles
 * its border, sets or loads its image and calls updateLayout. updateLayout rebuilds a
 * ConstraintSet from the current size, spacing, layout, mirroring and counts, then applies it.
 * Every public property setter also calls updateLayout, so the batch replace methods raise a
 * suppress flag while they clear and re-add, then lay out once. Avatar views get fixed resource
 * ids chosen by list index, and each one is constrained relative to the view before it.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible

/**
 * Displays a stack of avatars, where only the first N avatars are displayed, depending
 * on how many avatars have been added to the stack.
 *
 * Optionally, a count overlay showing the number of additional avatars is drawn on top of
 * one of the displayed avatars.
 */
class StackedAvatarView
/**
 * Generates the one-, two- and three-argument constructors, so the view can be created from code
 * or inflated from XML.
 */
@JvmOverloads
constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    //region Enumerations
    enum class Layout {
        /**
         * HORIZONTAL and VERTICAL overlap avatars along one axis, while CIRCULAR places at most
         * three avatars inside a square of the bounding box size.
         */
        HORIZONTAL,
        VERTICAL,
        CIRCULAR
    }

    // Each step sets the offset between neighbouring avatars to a quarter, half or three quarters
    // of the avatar size, and updateLayout only uses it for HORIZONTAL and VERTICAL.
    enum class Spacing {
        TIGHT,
        MEDIUM,
        LOOSE
    }

    // boundingBoxDimen is the avatar size in the linear layouts and the square measured for
    // CIRCULAR; avatarDimen is only used for each item of a CIRCULAR stack showing more than one
    // avatar.
    enum class Size(
        @DimenRes val boundingBoxDimen : Int,
        @DimenRes val avatarDimen : Int
    ) {
        EXTRA_TINY(
            boundingBoxDimen = R.dimen.pixel_16dp,
            avatarDimen = R.dimen.pixel_10dp
        ),
        TINY(
            boundingBoxDimen = R.dimen.pixel_24dp,
            avatarDimen = R.dimen.pixel_13dp
        ),
        EXTRA_SMALL(
            boundingBoxDimen = R.dimen.pixel_32dp,
            avatarDimen = R.dimen.pixel_19dp
        ),
        SMALL(
            boundingBoxDimen = R.dimen.pixel_40dp,
            avatarDimen = R.dimen.pixel_24dp
        ),
        NAVIGATION_PROFILE(
            boundingBoxDimen = R.dimen.pixel_50dp,
            avatarDimen = R.dimen.pixel_40dp
        ),
        MEDIUM(
            boundingBoxDimen = R.dimen.pixel_64dp,
            avatarDimen = R.dimen.pixel_40dp
        ),
        LARGE(
            boundingBoxDimen = R.dimen.pixel_96dp,
            avatarDimen = R.dimen.pixel_64dp
        ),
        HUGE(
            boundingBoxDimen = R.dimen.pixel_128dp,
            avatarDimen = R.dimen.pixel_96dp
        );
    }

    // Only WHITE changes geometry: it grows a linear-layout avatar by 2dp on each side and insets
    // the count badge by 2dp. The other styles only pick the border that is drawn.
    enum class BorderStyle {
        NONE,
        WHITE,
        GREY_0,
        GREY_1,
        GREY_3_THIN,
        ONBOARDING_AVATAR_OUTLINE
    }
    //endregion

    //region Fields
    private var suppressLayout = false

    // Only read in the CIRCULAR branch, where it swaps which avatars are pinned to the right edge.
    var mirrorLayout = false
        set(value) {
            field = value
            updateLayout()
        }

    // Total number of avatars the stack stands for, which may exceed the number added. The badge
    // shows this minus the displayed count, and zero hides the badge.
    var originalAvatarCount = 0
        set(value) {
            field = value
            updateLayout()
        }

    // Capacity is preset to six, matching the early return in addAvatar, so the list never
    // outgrows the six distinct view ids.
    private val avatarEntries : MutableList<AvatarHolder> =
            ArrayList<AvatarHolder>(DEFAULT_MAX_ITEMS)

    var size = Size.MEDIUM
        set(value) {
            field = value
            updateLayout()
        }

    var spacing = Spacing.MEDIUM
        set(value) {
            field = value
            updateLayout()
        }

    var layout : Layout = Layout.HORIZONTAL
        set(value) {
            field = value
            updateLayout()
        }

    // Values above six are capped by effectiveMaxCount, and the value is ignored in CIRCULAR
    // layout. Entries past the cap stay in the list but are hidden.
    var maxItemCount : Int = DEFAULT_MAX_ITEMS
        set(value) {
            field = value
            updateLayout()
        }
    //endregion

    //region Getters/Setters
    /**
     * For circular layouts, we don't want to show more than three items..
     */
    private val effectiveMaxCount : Int
        get() = if (layout == Layout.CIRCULAR) MAX_ITEMS_CIRCLE
                else maxItemCount.coerceAtMost(DEFAULT_MAX_ITEMS)

    /**
     * Returns the number of items that we will actually try to display.  If the full stack
     * of avatars exceeds our max item count, the number of items displayed will be equal to
     * the max item count, otherwise, it will be the total number of available avatars.
     */
    private val displayedItemsCount : Int
        get() = lastDisplayedItemPosition + 1

    /**
     * Returns the last position that will be displayed: the position of the last avatar,
     * capped at the effective max count minus one.
     */
    private val lastDisplayedItemPosition : Int
        get() = (avatarEntries.size - 1).coerceAtMost(effectiveMaxCount - 1)

    // Pixel offset from one avatar's leading edge to the next one's; a smaller value means more
    // overlap.
    @get:Dimension
    private val itemSpacing : Int
        get() {
            // Measured without the border allowance, so WHITE-bordered items do not widen the
            // step.
            val avatarSize = computeAvatarSize(false)
            val spacingFactor = when (spacing) {
                Spacing.TIGHT -> TIGHT_SPACING_FRACTION
                Spacing.MEDIUM -> MEDIUM_SPACING_FRACTION
                Spacing.LOOSE -> LOOSE_SPACING_FRACTION
            }
            // Truncated to whole pixels. For example, a 64dp box at density 2.0 is 128px, and
            // TIGHT gives 32px between leading edges, so neighbours overlap by 96px.
            return (avatarSize * spacingFactor).toInt()
        }
    //endregion

    //region Initialization

    private val countOverlayView : CustomTextView = CustomTextView(context).apply {
        // The badge is a centred circle whose background colour is picked by ifDarkLight. Its id
        // is the one updateLayout uses when it constrains the badge to an avatar.
        setTextAppearance(R.style.TextStyle4_White_Bold_Center)
        id = R.id.stacked_avatar_count_overlay
        setBackgroundResource(R.drawable.circle_no_border)

        ColorPainter.paintBackground(this,
            ifDarkLight(R.color.black_alpha50,
                    R.color.semantic_placeholder))

        // start with the overlay hidden
        addView(this)
        gone()
    }
    //endregion

    //region Public Methods
    fun addAvatar(avatarUrl : String, borderStyle: BorderStyle = BorderStyle.NONE) {
        // The three convenience overloads only wrap their arguments in the matching AvatarItem
        // type and forward to addAvatar(AvatarItem).
        addAvatar(AvatarUrlItem(avatarUrl = avatarUrl, borderStyle = borderStyle))
    }

    fun addAvatar(
        avatarBitmap : Bitmap,
        borderStyle: BorderStyle = BorderStyle.NONE
    ) {
        this.addAvatar(AvatarBitmapItem(avatarBitmap = avatarBitmap, borderStyle = borderStyle))
    }

    fun addAvatar(
        @DrawableRes avatarDrawableRes : Int,
        tint : MNColor = MNColor.EMPTY,
        borderStyle: BorderStyle = BorderStyle.NONE
    ) {
        this.addAvatar(AvatarDrawableResItem(avatarDrawableRes = avatarDrawableRes, tintColor =
        tint, borderStyle = borderStyle))
    }

    fun addAvatar(avatar : AvatarItem) {
        // Avatars beyond the sixth are dropped without notice, whatever maxItemCount is set to.
        if (avatarEntries.size >= DEFAULT_MAX_ITEMS) return

        val imageView =
                AsyncCircularImageView(context).apply {
                    // The id comes from the index the entry is about to take, so ids follow
                    // insertion order and the first avatar gets stacked_avatar_1.
                    id = getAvatarViewId(avatarEntries.size)
                }

        avatarEntries.add(AvatarHolder(avatar, imageView))

        val borderStyle = avatar.borderStyle

        // Border styles differ only in width and colour; NONE turns the border overlay off without
        // setting a width.
        when (borderStyle) {
            BorderStyle.WHITE -> {
                imageView.setBorderWidth(resolveDimen(BORDER_WIDTH_RES))
                imageView.setBorderColor(resolveColor(WHITE_COLOR))
                imageView.setBorderOverlay(true)
            }
            BorderStyle.GREY_1 -> {
                imageView.setBorderWidth(resolveDimen(BORDER_WIDTH_RES))
                imageView.setBorderColor(resolveColor(GREY_1_COLOR))
                imageView.setBorderOverlay(true)
            }
            BorderStyle.GREY_3_THIN -> {
                imageView.setBorderWidth(resolveDimen(R.dimen.pixel_1dp))
                imageView.setBorderColor(resolveColor(GREY_3_COLOR))
                imageView.setBorderOverlay(true)
            }
            BorderStyle.GREY_0 -> {
                imageView.setBorderWidth(resolveDimen(R.dimen.pixel_2dp))
                imageView.setBorderColor(resolveColor(GREY_0_COLOR))
                imageView.setBorderOverlay(true)
            }
            BorderStyle.ONBOARDING_AVATAR_OUTLINE -> {
                imageView.setBorderWidth(resolveDimen(R.dimen.pixel_2dp))
                imageView.setBorderColor(resolveColor(PLACEHOLDER_COLOR))
                imageView.setBorderOverlay(true)
            }
            else -> {
                imageView.setBorderOverlay(false)
            }
        }

        // The view is attached before its image is set, so an invalid item still takes a slot in
        // the stack, just without an image.
        addView(imageView)

        // Only items whose isValid returns true get an image. Bitmaps and drawables are set
        // directly, URLs go through the view's load call, and a drawable is tinted only when it
        // has a tint colour.
        if (avatar.isValid()) {
            when (avatar) {
                is AvatarBitmapItem -> {
                    imageView.setImageBitmap(avatar.avatarBitmap)
                }
                is AvatarDrawableResItem -> {
                    imageView.setImageResource(avatar.avatarDrawableRes)
                    if (avatar.hasTintColor) {
                        ColorPainter.paintColor(imageView, avatar.tintColor)
                    }
                }
                is AvatarUrlItem -> {
                    imageView.load(avatar.avatarUrl)
                }
            }
        }

        // Runs after every single add, but returns at once while a batch method holds
        // suppressLayout.
        this.updateLayout()
    }

    // Removes only the avatar views and empties the list. The badge stays attached and constraints
    // are not rebuilt here, so callers run updateLayout afterwards.
    fun clearAvatars() {
        avatarEntries.forEach {
            removeView(it.avatarView)
        }

        avatarEntries.clear()
    }

    // In CIRCULAR layout a lone avatar fills the whole bounding box, while two or three use the
    // smaller avatar size. Otherwise the box size is used, enlarged by 4dp in total when
    // withBorder is true. For example, MEDIUM in CIRCULAR with three avatars gives 40dp each
    // inside a 64dp square.
    fun computeAvatarSize(withBorder : Boolean) : Int {
        return if (layout == Layout.CIRCULAR) {
            if (displayedItemsCount == 1) {
                resolveDimen(size.boundingBoxDimen)
            } else {
                resolveDimen(size.avatarDimen)
            }
        } else {
            if (withBorder) {
                resolveDimen(size.boundingBoxDimen) + 2 * resolveDimen(R.dimen.pixel_2dp)
            } else {
                resolveDimen(size.boundingBoxDimen)
            }
        }
    }

    fun updateLayout() {
        // Lets the batch replace methods skip the per-avatar relayout; they clear the flag and
        // call this once at the end.
        if (suppressLayout) return

        // A fresh ConstraintSet is built every time, so constraints from an earlier layout or size
        // are not carried over.
        val constraintSet = ConstraintSet()

        for ((index, entry) in avatarEntries.withIndex()) {
            // Entries past the effective cap are hidden rather than removed, and they get no
            // constraints.
            if (index > effectiveMaxCount - 1) {
                entry.avatarView.gone()
                continue
            }

            // Only WHITE-bordered avatars get the border allowance, and only outside CIRCULAR
            // layout.
            val size = computeAvatarSize(entry.avatar.borderStyle == BorderStyle.WHITE)
            val id = entry.avatarView.id
            // For index 0 this maps to the sixth id, but the first avatar never connects to a
            // predecessor, so that value goes unused.
            val previousId = getAvatarViewId(index - 1)

            constraintSet.constrainWidth(id, size)
            constraintSet.constrainHeight(id, size)

            when (layout) {
                Layout.HORIZONTAL -> {
                    if (index != FIRST_CIRCLE_INDEX)
                        // Each avatar's left edge sits itemSpacing past the previous avatar's left
                        // edge, so avatars overlap by size minus spacing and the row grows
                        // rightwards from the first one.
                        constraintSet.connect(id, LEFT, previousId, LEFT, itemSpacing)
                    constraintSet.centerVertically(id, PARENT_ID)
                }

                // Same chaining as HORIZONTAL, stepping down from the top edge of the previous
                // avatar.
                Layout.VERTICAL -> {
                    if (index != FIRST_CIRCLE_INDEX)
                        constraintSet.connect(id, TOP, previousId, TOP, itemSpacing)
                    constraintSet.centerHorizontally(id, PARENT_ID)
                }

                Layout.CIRCULAR -> {
                    when (index) {
                        FIRST_CIRCLE_INDEX -> {
                            // Without mirroring, the first avatar gets no position constraints, so
                            // ConstraintLayout places it at the top-left corner.
                            if (mirrorLayout) {
                                // right-align the first one
                                constraintSet.connect(id, RIGHT, PARENT_ID, RIGHT)
                            }
                        }

                        SECOND_CIRCLE_INDEX -> {
                            // With two avatars the second goes to the bottom corner diagonally
                            // opposite the first. With three it sits at mid-height on the side
                            // opposite the other two.
                            when (displayedItemsCount) {
                                2 -> {
                                    // align with the bottom
                                    constraintSet.connect(id, BOTTOM, PARENT_ID, BOTTOM)
                                    if (!mirrorLayout) {
                                        constraintSet.connect(id, RIGHT, PARENT_ID, RIGHT)
                                    }
                                }
                                else -> {
                                    // vertically center this one

                                    constraintSet.centerVertically(id, PARENT_ID)
                                    if (!mirrorLayout) {
                                        constraintSet.connect(id, RIGHT, PARENT_ID, RIGHT)
                                    }
                                }
                            }
                        }

                        // The third avatar sits on the bottom edge on the same side as the first,
                        // forming a triangle with the centred second one.
                        THIRD_CIRCLE_INDEX -> {
                            // this last item is aligned to the bottom

                            constraintSet.connect(id, BOTTOM, PARENT_ID, BOTTOM)
                            if (mirrorLayout) {
                                constraintSet.connect(id, RIGHT, PARENT_ID, RIGHT)
                            }
                        }
                    }
                }
            }
        }

        val numItems = avatarEntries.size
        val countOverlay = countOverlayView
        // The badge needs at least three added avatars, a positive original count, and more
        // avatars represented than displayed. For example, 10 represented with 6 added in
        // HORIZONTAL gives the template the count 4. In CIRCULAR only 3 are displayed, so the
        // count is 7.
        val overlayIsVisible = numItems >= MINIMUM_ITEMS_FOR_OVERLAY &&
                originalAvatarCount > NO_OVERLAY_COUNT &&
                originalAvatarCount > displayedItemsCount

        if (overlayIsVisible) {
            // Text size follows the stack size: 12dp for EXTRA_SMALL, 16dp for MEDIUM, 20dp for
            // HUGE and 14dp for every other size.
            when (size) {
                Size.EXTRA_SMALL -> countOverlay.setTextSizeRes(EXTRA_SMALL_TEXT_SIZE_RES)
                Size.MEDIUM -> countOverlay.setTextSizeRes(MEDIUM_TEXT_SIZE_RES)
                Size.HUGE -> countOverlay.setTextSizeRes(HUGE_TEXT_SIZE_RES)
                else -> countOverlay.setTextSizeRes(SMALL_TEXT_SIZE_RES)
            }

            countOverlay.text = resolveString(
                    R.string.plus_count_template,
                    originalAvatarCount - displayedItemsCount)

            // the overlay displays over the last displayed avatar, or over the second one in circular layouts
            val lastPosition = if (layout == Layout.CIRCULAR) 1
                    else lastDisplayedItemPosition

            // In CIRCULAR the badge always covers index 1, which exists here because at least
            // three entries are required above.
            val lastId = avatarEntries[lastPosition].avatarView.id
            // Over a WHITE-bordered avatar the badge is inset 2dp on each side, matching the 2dp
            // per side the avatar grew for its border.
            val borderSize = if (avatarEntries[lastPosition].avatar.borderStyle == BorderStyle.WHITE) {
                resolveDimen(R.dimen.pixel_2dp)
            } else 0
            constraintSet.connect(R.id.stacked_avatar_count_overlay, TOP, lastId, TOP, borderSize)
            constraintSet.connect(R.id.stacked_avatar_count_overlay, LEFT, lastId, LEFT, borderSize)
            constraintSet.connect(R.id.stacked_avatar_count_overlay, RIGHT, lastId, RIGHT, borderSize)
            constraintSet.connect(R.id.stacked_avatar_count_overlay, BOTTOM, lastId, BOTTOM, borderSize)
            // Raising the badge above the avatar views keeps it visible where neighbouring avatars
            // overlap it.
            countOverlay.bringToFront()

            // The third circular avatar is raised after the badge, so it is drawn over the badge
            // where the two overlap.
            if (layout == Layout.CIRCULAR) {
                avatarEntries[THIRD_CIRCLE_INDEX].avatarView.bringToFront()
            }

            countOverlay.visible()
        } else {
            countOverlay.gone()
        }

        setConstraintSet(constraintSet)
    }

    fun hasAvatars() : Boolean {
        return avatarEntries.isNotEmpty()
    }

    // CIRCULAR stacks are always measured as an exact square of the bounding box size, ignoring
    // the parent's specs. The right- and bottom-edge constraints above rely on that square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (layout == Layout.CIRCULAR) {
            val spec = resolveDimen(size.boundingBoxDimen)
            super.onMeasure(
                    View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Going through the property setter triggers a relayout, and with a zero count the badge is
    // hidden.
    fun removeAdditionalOverlayCount() {
        originalAvatarCount = 0
    }

    // Replaces the stack with one untinted, borderless drawable avatar and lays out only once.
    fun setAvatarRes(@DrawableRes avatarDrawableRes : Int) {
        suppressLayout = true
        clearAvatars()
        addAvatar(avatarDrawableRes)
        suppressLayout = false
        updateLayout()
    }

    /**
     * Replaces the avatars with the given URLs, all using the same border style
     */
    fun setAvatarUrls(avatars : List<String>, borderStyle: BorderStyle = BorderStyle.NONE) {
        // Raising suppressLayout makes each addAvatar skip its relayout; URLs past the sixth are
        // still dropped by addAvatar.
        suppressLayout = true
        clearAvatars()
        avatars.forEach {
            addAvatar(it, borderStyle)
        }
        suppressLayout = false
        updateLayout()
    }

    /** The avatars last given; assigning replaces the stack with them. */
    var avatars : List<AvatarItem> = emptyList()
        // Renamed for the JVM because the default setter name would clash with the setAvatars
        // function below, which has the same signature.
        @JvmName("assignAvatars") set(value) {
            field = value
            setAvatars(value)
        }

    // Does not update the avatars property, so that property reflects only what was last assigned
    // to it.
    fun setAvatars(avatars : List<AvatarItem>) {
        suppressLayout = true
        clearAvatars()
        avatars.forEach {
            addAvatar(it)
        }
        suppressLayout = false
        updateLayout()
    }
    //endregion

    class AvatarHolder(val avatar : AvatarItem, val avatarView : AsyncCircularImageView)

    companion object {
        /**
         * Index positions of the three slots in the CIRCULAR layout.
         */
        const val FIRST_CIRCLE_INDEX = 0
        const val SECOND_CIRCLE_INDEX = 1
        const val THIRD_CIRCLE_INDEX = 2

        private const val TIGHT_SPACING_FRACTION = 0.25 // will be applied to the avatar size
        private const val LOOSE_SPACING_FRACTION = 0.75 // will be applied to the avatar size
        private const val MEDIUM_SPACING_FRACTION = 0.5 // will be applied to the avatar size

        /**
         * Hard cap on stored avatars and the display limit in the linear layouts; MAX_ITEMS_CIRCLE
         * is the display limit in CIRCULAR.
         */
        const val DEFAULT_MAX_ITEMS = 6
        const val MAX_ITEMS_CIRCLE = 3

        /**
         * A stack with fewer than three added avatars never shows a badge, and a count of zero
         * also hides it.
         */
        private const val MINIMUM_ITEMS_FOR_OVERLAY = 3
        private const val NO_OVERLAY_COUNT = 0

        @DimenRes private val BORDER_WIDTH_RES = R.dimen.pixel_2dp
        @DimenRes private val BORDER_WIDTH_THIN_RES = R.dimen.pixel_1dp
        @DimenRes private val MEDIUM_TEXT_SIZE_RES = R.dimen.pixel_16dp
        @DimenRes private val SMALL_TEXT_SIZE_RES = R.dimen.pixel_14dp
        @DimenRes private val EXTRA_SMALL_TEXT_SIZE_RES = R.dimen.pixel_12dp
        @DimenRes private val HUGE_TEXT_SIZE_RES = R.dimen.pixel_20dp

        @ColorRes private val WHITE_COLOR = R.color.white
        @ColorRes private val GREY_0_COLOR = R.color.grey_0
        @ColorRes private val GREY_1_COLOR = R.color.grey_1
        @ColorRes private val GREY_3_COLOR = R.color.grey_3
        @ColorRes private val PLACEHOLDER_COLOR = R.color.semantic_placeholder

        /**
         * Maps a list index to one of six fixed view ids. Indices 0 to 4 each get their own id,
         * and any other value, including negatives, falls back to stacked_avatar_6.
         */
        @IdRes
        fun getAvatarViewId(index : Int) : Int {
            return when (index) {
                0 -> R.id.stacked_avatar_1
                1 -> R.id.stacked_avatar_2
                2 -> R.id.stacked_avatar_3
                3 -> R.id.stacked_avatar_4
                4 -> R.id.stacked_avatar_5
                else -> R.id.stacked_avatar_6
            }
        }
    }
}
