/*
 * Shows a preview card for an item and builds on the checklist item component, with its view
 * binding tied to the card layout. onPopulateView copies the model's data into the views, showing
 * each optional view only when the model has data for it and letting the model fill that view.
 * onRenderLayout chooses the title and content text colors from the Style set through setStyle, so
 * a style change only shows at the next render. populateFromSpace fills the model from a space
 * object and marks it dirty once every field is set.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ItemPreviewCardComponent(model: ItemPreviewCardModel)
    : ChecklistItemComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model)
{
    //******************************************************************************
    // Enumerations
    //******************************************************************************
    enum class Style
    {
        DEFAULT,
        NO_TITLE,
        GREYED
    }

    //******************************************************************************
    // Fields
    //******************************************************************************
    private var style: Style = Style.DEFAULT
    /**
     * Bound on first use to rootView through AutoComponentViewBinding; checklistBinding below
     * gives the base class the included checkbox layout from this same binding.
     */
    val binding by AutoComponentViewBinding(this) {
        ComponentItemPreviewCardBinding.bind(rootView)
    }
    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    //******************************************************************************
    // Public Methods
    //******************************************************************************
    override fun onInitializeLayout(view: View)
    {
        // The base setup runs first, then the background is painted with one of two colors, which
        // ifDarkLight chooses for the current theme.
        super.onInitializeLayout(view)
        view.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
    }

    override fun onPopulateView()
    {
        super.onPopulateView()
        // Reads the model once into a local, so every step below works on the same instance.
        val model = model
        // Both the root view and the content text view carry the model's data tag, so code holding
        // either view gets the same object back.
        rootView.setTag(model.dataTag)
        binding.contentTextview.tag = model.dataTag

        with(binding.itemImageview) {
            load(model.imageUrl)
            alpha = model.alphaFactor
        }

        binding.titleTextview.toggleVisibilityWithAction(model.hasTitle()) { titleTextview ->
            model.applyTitle(titleTextview)
        }

        // Content counts as present when the model has either plain text or HTML text.
        binding.contentTextview.toggleVisibilityWithAction(
            model.hasContentText() || model.hasContentHtmlText()
        ) { contentTextview ->
            model.applyContentText(contentTextview, viewContext)
        }

        binding.infoTextview.toggleVisibilityWithAction(model.hasInfoText()) { infoTextview ->
            model.applyInfoText(infoTextview)
        }

        binding.indicatorBadge.toggleVisibilityWithAction(model.hasIndicator()) { indicatorBadge ->
            model.applyIndicator(indicatorBadge)
        }

        // Unlike the other checks, the sidebar check needs the view context.
        binding.sidebarImageview.toggleVisibilityWithAction(
            model.hasSideBar(viewContext)
        ) { sidebarImageview ->
            model.applySideBar(sidebarImageview)
        }

        binding.infoBadge.toggleVisibilityWithAction(model.hasInfoBadge()) { infoBadge ->
            model.applyInfoBadge(infoBadge)
        }

        binding.membershipTag.toggleVisibilityWithAction(model.hasMembershipBadge()) { membershipTag ->
            model.applyMembershipBadge(membershipTag)
        }
    }

    override fun onRenderLayout()
    {
        // Text colors by style: DEFAULT uses grey_1 for the title and grey_4 for the content,
        // NO_TITLE uses grey_1 for both, and GREYED uses grey_5 for both. In every case the other
        // ifDarkLight choice is semantic_placeholder.
        when (style)
        {
            Style.DEFAULT ->
            {
                binding.titleTextview.setTextColorRes(
                    ifDarkLight(
                        R.color.grey_1,
                        R.color.semantic_placeholder
                    )
                )
                binding.contentTextview.setTextColorRes(
                    ifDarkLight(
                        R.color.grey_4,
                        R.color.semantic_placeholder
                    )
                )
            }

            Style.NO_TITLE ->
            {
                binding.titleTextview.setTextColorRes(
                    ifDarkLight(
                        R.color.grey_1,
                        R.color.semantic_placeholder
                    )
                )
                binding.contentTextview.setTextColorRes(
                    ifDarkLight(
                        R.color.grey_1,
                        R.color.semantic_placeholder
                    )
                )
            }

            Style.GREYED ->
            {
                binding.titleTextview.setTextColorRes(
                    ifDarkLight(
                        R.color.grey_5,
                        R.color.semantic_placeholder
                    )
                )
                binding.contentTextview.setTextColorRes(
                    ifDarkLight(
                        R.color.grey_5,
                        R.color.semantic_placeholder
                    )
                )
            }
        }
        // Badge style 1 is used when the model has an indicator number and 0 otherwise, and this
        // is decided again on each render.
        binding.indicatorBadge.style = if (model.hasIndicatorNumber()) 1 else 0
    }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_item_preview_card
    }

    //******************************************************************************
    // Getters/Setters
    //******************************************************************************
    fun setStyle(style: Style) = apply {
        // Only stores the style; nothing is redrawn until onRenderLayout runs.
        this.style = style
    }

    /**
     * Fully populates this Item Preview Model from a space object.
     * If you wish to customize any of the data, make changes after calling this method.
     */
    fun populateFromSpace(space: SolmeBex)
    {
        val model = model

        // The click handler passes this component, not the model, to the item preview callback.
        model.setOnClickHandler { itemPreviewCallback ->
            itemPreviewCallback.onItemPreviewClick(
                this
            )
        }

        // Image
        model.setImageUrl(space.lightAvatarUrl)
        // Title
        model.setTitle(space.name)
        // Subtitle
        model.setContentText(space.subtitle)
        // Info
        model.setInfoText(
            this.resolveString(
                R.string.last_active_template,
                TimeWizard.formatRelative(space.lastActivityAt, context = viewContext)
            )
        )
        // Sidebar
        val headerColor = space.overrideTheme.headerColor
        // The header color is compared with the color ifDarkLight picks from grey_2 and
        // semantic_placeholder. If they match, the sidebar uses the grey_3 or placeholder pick
        // instead; for example, when ifDarkLight yields grey_2 and the header is grey_2, the
        // sidebar becomes grey_3. Any other header color is used as it is.
        val spaceSidebarColor =
            if (headerColor.sameColor(
                    viewContext,
                    ifDarkLight(
                        MNColor.grey_2,
                        MNColor.semantic_placeholder
                    )
                )
            )
                ifDarkLight(
                    MNColor.grey_3,
                    MNColor.semantic_placeholder
                )
            else
                headerColor
        model.setSideBarColor(spaceSidebarColor)
        // Info badge
        model.setInfoBadge(BadgeModel.createPrivacyBadge(space, ContrastStyle.LIGHT))
        // Membership badge
        model.setMembershipBadge(BadgeModel.createMembershipBadge(space, false))

        // Data
        model.setDataTag(space)
        // Runs last, after every field and the data tag are set, so the redraw it asks for sees
        // the whole space.
        model.markDirty()
    }
}
