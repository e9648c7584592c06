/*
 * Renders one row of a course table of contents from a TableOfContentItemModel, inflated from
 * component_table_of_content_item. onPopulateView fills in the content: the title, and the expand
 * icon, thumbnail, status icon and preview badge, each only when the model provides it.
 * onRenderLayout then styles the row from the model's lock, type, completion and current flags,
 * and from its border shape. Both methods first reset each optional view or style to a default and
 * only then apply the model, so a repeated call does not keep what an earlier model set.
 */
package com.syrino.android.features.course.components

import android.view.View
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.extensions.expandTouchableAreaInAllDirections
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.data.constants.IconSize

class TableOfContentItemComponent constructor(
    private val model: TableOfContentItemModel,
) : BaseComponent<TableOfContentItemComponent, TableOfContentItemModel>(model) {

    override fun getLayoutResource() = R.layout.component_table_of_content_item

    /**
     * View binding for the inflated layout, created through the AutoComponentViewBinding delegate
     * from the root view.
     */
    private val binding by AutoComponentViewBinding(this) {
        ComponentTableOfContentItemBinding.bind(it)
    }

    override fun onInitializeLayout(rootView: View) {
        // The root, the title and the status icon share one click listener, so a tap on the title
        // text or the icon is handled like a tap on the row itself.
        detachRootViewClickListener()
        attachViewClickListener(rootView, binding.title, binding.statusIcon)
    }

    override fun onPopulateView() {
        val m = model

        binding.title.setTextAsHtml(m.title)

        // Hidden first and shown only when the model has an icon resource, so a null expandIconRes
        // always leaves it gone.
        binding.expandIcon.gone()
        val expandIconRes = m.expandIconRes
        if (expandIconRes != null) {
            binding.expandIcon.visible()
            binding.expandIcon.setImageResource(expandIconRes)
            binding.expandIcon.paintColor(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder))
            // Enlarges the hit area by 16dp on every side, because the icon itself is small to
            // tap.
            binding.expandIcon.expandTouchableAreaInAllDirections(MNDimen.fromDimensionRes(R.dimen.pixel_16dp))
            // Goes through the model rather than a direct callback, so the model can fall back to
            // the row's normal click when no expand consumer is set or the item is disabled.
            binding.expandIcon.setOnClickListener { model.signalExpandItemClickListener() }
        }

        // A null or blank thumbnail hides both the image and its overlay. The !! below relies on
        // this check, and the overlay is shown only for completed items.
        if (m.thumbnail.isNotBlankOrNull()) {
            binding.thumbnail.visible()
            binding.thumbnail.setRounding(CornerRadius.singleRes(R.dimen.pixel_4dp))
            binding.thumbnail.loadThumbnail(m.thumbnail!!)
            binding.thumbnailOverlay.visible(m.isCompleted)
        } else {
            binding.thumbnail.gone()
            binding.thumbnailOverlay.gone()
        }

        binding.statusIconWrapper.gone()
        val statusIcon = m.statusIcon
        if (statusIcon != null) {
            binding.statusIconWrapper.visible()
            binding.statusIcon.setImageResource(statusIcon)
        }

        binding.previewButton.gone()
        val previewButton = m.previewButton
        if (previewButton != null) {
            binding.previewButton.visible()
            binding.previewButton.setBadgeModel(previewButton)
        }

        // Only when both the expand icon and the status icon are present does the wrapper get an
        // 8dp first margin to space the two apart. Otherwise every margin is zero.
        if (m.expandIconRes.isNotNull && m.statusIcon.isNotNull) {
            binding.statusIconWrapper.setMarginsRes(
                R.dimen.pixel_8dp,
                R.dimen.pixel_0dp,
                R.dimen.pixel_0dp,
                R.dimen.pixel_0dp,
            )
        } else {
            binding.statusIconWrapper.setMarginsRes(R.dimen.pixel_0dp)
        }
    }

    override fun onRenderLayout() {
        // The background shape follows roundedBorders, and any value other than TOP, BOTTOM or
        // BOTH gets the plain rectangle.
        rootView.setBackgroundResource(
            when (model.roundedBorders) {
                TableOfContentItemRoundedBorders.TOP -> R.drawable.rounded_top_rectangle_4dp_fill
                TableOfContentItemRoundedBorders.BOTTOM -> R.drawable.rounded_bottom_rectangle_4dp_fill
                TableOfContentItemRoundedBorders.BOTH -> R.drawable.rounded_rectangle_4dp_fill
                else -> R.drawable.rectangle
            }
        )

        // Baseline style set before the branches. It is what remains for any type that reaches the
        // empty else branch, and for OVERVIEW apart from its title.
        binding.title.setTextAppearance(R.style.TextStyle4_Placeholder_Regular)
        binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
        binding.title.setFont(FontWeights.Regular)
        binding.statusIcon.setIconSize(IconSize.SIZE_16)

        when {
            // Checked first, so a locked item gets the locked style whatever its type, completion
            // or current state.
            model.isLocked -> {
                binding.statusIcon.setIconSize(IconSize.SIZE_16)
                binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_2dp)
                binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
                binding.title.setFont(FontWeights.Regular)

                binding.statusIcon.paint(ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
                binding.statusIconWrapper.paintBackground(R.color.black_alpha0)
            }
            // Enum constants are singletons, so identity comparison with === picks the same branch
            // as ==.
            model.type === TableOfContentItemType.SECTION -> {
                applyTitleStyle()

                // A completed section keeps the larger ExtraBold title from applyTitleStyle but
                // switches to the secondary text colour.
                if (model.isCompleted) {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_3, R.color.text_secondary))
                    binding.statusIcon.paint(ifDarkLight(R.color.color_5, R.color.semantic_placeholder))
                    binding.statusIcon.setIconSize(IconSize.SIZE_16)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_2dp)
                    binding.statusIconWrapper.paintBackground(R.color.black_alpha0)
                }
            }
            model.type === TableOfContentItemType.OVERVIEW -> {
                applyTitleStyle()
            }
            model.type === TableOfContentItemType.QUIZ -> {
                // Completion is tested before current, so an item that is both gets the completed
                // style. The icon shrinks to 12 with 4dp padding against 16 with 2dp elsewhere,
                // which keeps the wrapper the same size: 12 + 2×4 = 20 and 16 + 2×2 = 20.
                if (model.isCompleted) {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_4, R.color.text_tertiary))
                    binding.title.setFont(FontWeights.Regular)

                    binding.statusIcon.paint(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                    binding.statusIcon.setIconSize(IconSize.SIZE_12)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_4dp)

                    binding.statusIconWrapper.paintBackground(ifDarkLight(R.color.color_5, R.color.semantic_placeholder))
                } else if (model.isCurrent) {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
                    binding.title.setFont(FontWeights.ExtraBold)

                    binding.statusIcon.paint(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                    binding.statusIcon.setIconSize(IconSize.SIZE_16)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_2dp)

                    binding.statusIconWrapper.paintBackground(ifDarkLight(R.color.color_5, R.color.semantic_placeholder))
                } else {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
                    binding.title.setFont(FontWeights.Regular)

                    // A pending quiz icon takes the theme's button colour, resolved through this
                    // component. A pending lesson uses a fixed grey instead.
                    binding.statusIcon.paintColor(themeContext.buttonColor.get(this))
                    binding.statusIcon.setIconSize(IconSize.SIZE_16)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_2dp)

                    binding.statusIconWrapper.paintBackground(R.color.black_alpha0)
                }
            }
            // Same three states as QUIZ, in the same order. Only the pending icon colour differs.
            model.type === TableOfContentItemType.LESSON -> {
                if (model.isCompleted) {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_4, R.color.text_tertiary))
                    binding.title.setFont(FontWeights.Regular)

                    binding.statusIcon.paint(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                    binding.statusIcon.setIconSize(IconSize.SIZE_12)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_4dp)

                    binding.statusIconWrapper.paintBackground(ifDarkLight(R.color.color_5, R.color.semantic_placeholder))
                } else if (model.isCurrent) {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
                    binding.title.setFont(FontWeights.ExtraBold)

                    binding.statusIcon.paint(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                    binding.statusIcon.setIconSize(IconSize.SIZE_16)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_2dp)

                    binding.statusIconWrapper.paintBackground(ifDarkLight(R.color.color_5, R.color.semantic_placeholder))
                } else {
                    binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
                    binding.title.setFont(FontWeights.Regular)

                    binding.statusIcon.paint(ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
                    binding.statusIcon.setIconSize(IconSize.SIZE_16)
                    binding.statusIconWrapper.applyUniformPaddingRes(R.dimen.pixel_2dp)

                    binding.statusIconWrapper.paintBackground(R.color.black_alpha0)
                }
            }
            else -> {

            }
        }

        rootView.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
        if (model.isCurrent) {
            // Only the current item gets a distinct selectedCard colour in light mode; every other
            // item matches the row's white background.
            binding.selectedCard.paintBackground(ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))
        } else {
            binding.selectedCard.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
        }

        // Vertical padding is reset to zero, then 4dp is added only on the rounded edge or edges,
        // in line with the background shape chosen above.
        withVerticalPaddingRes(R.dimen.pixel_0dp)
        when (model.roundedBorders) {
            TableOfContentItemRoundedBorders.TOP -> withTopPaddingRes(R.dimen.pixel_4dp)
            TableOfContentItemRoundedBorders.BOTTOM -> withBottomPaddingRes(R.dimen.pixel_4dp)
            TableOfContentItemRoundedBorders.BOTH -> withVerticalPaddingRes(R.dimen.pixel_4dp)
            else -> {

            }
        }


        // Defaults to 2 lines from the model. The fade-out overlay is shown only when the model
        // asks for it.
        binding.title.maxLines = model.textMaxLines
        binding.fadeOut.visible(model.showBottomFadeOut)
    }

    /**
     * Heading style shared by SECTION and OVERVIEW: a larger text appearance, ExtraBold weight and
     * the primary text colour. Callers that need a different colour set it after this call, as the
     * completed-section branch does.
     */
    fun applyTitleStyle() {
        binding.title.setTextAppearance(R.style.TextStyle3_Placeholder_Regular)
        binding.title.setFont(FontWeights.ExtraBold)
        binding.title.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.text_primary))
    }

    // Applies the same dimension resource as padding on all four sides.
    private fun View.applyUniformPaddingRes(@DimenRes dimenRes: Int) {
        val padding = MNDimen.fromDimensionRes(dimenRes).get(this@TableOfContentItemComponent)
        setPadding(padding, padding, padding, padding)
    }

}
