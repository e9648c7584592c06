/*
 * Shows one event as a list card through view binding, with every value read from
 * model.eventModel.event or model.eventModel. onInitializeLayout runs once per layout: it paints
 * fixed backgrounds, sets the badge styles, sends more-menu taps to the model and subscribes to
 * the application event bus. Each bus emission calls onPopulateView again, whatever it carries.
 * onPopulateView picks the image, its overlay icon, the date line, the badges, the title, the
 * event-type row and the owning-space badge, so it has to set both the shown and the hidden state
 * of each part.
 */
package com.syrino.android.features.events.components.eventlistcard

import com.syrino.android.contexts.collectOnLifecycle
import android.view.View
import app.eventcard.EventImageClickListener
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventListCardComponent(model: EventListCardModel) :
        BaseComponent<EventListCardComponent, EventListCardModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentEventListCardBinding.bind(it) }
    /**
     * Eight density units in pixels, truncated to an int. At density 2.75 this is 22 px. It is
     * used as both the width and the height of the requested cropped image, and is computed on
     * first use.
     */
    private val thumbnailSize by lazy { (8 * viewContext.resources.displayMetrics.density).toInt() }
    val event: Event
        get() = model.eventModel.event

    override fun getLayoutResource() = R.layout.component_event_list_card
    override fun onRenderLayout() = Unit

    override fun onInitializeLayout(view: View) {
        binding.root.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
        binding.repeatingEventIcon.paintBackground(ifDarkLight(R.color.black_alpha20, R.color.semantic_placeholder))

        binding.statusBadge.setStyle(100)
        binding.spaceBadge.setStyle(200)
        binding.moreMenuIcon.setOnClickListener {
            model.signalMoreMenuClick()
        }

        collectOnLifecycle(MBApplication.eventBus.subscribe()) {
            onPopulateView()
        }
    }

    override fun onPopulateView() {
        // A thumbnail wins over a header. With neither, the path is empty and the card shows the
        // placeholder branch.
        val imagePath = when {
            event.hasImageThumbnail -> event.imageThumbnail
            event.hasHeader -> event.headerImageUrl
            else -> ""
        }
        // isNotBlank also treats a whitespace-only URL as having no image.
        val hasImage = imagePath.isNotBlank()
        val hasVideoThumbnail = event.hasVideoThumbnail

        with(binding.imageView) {
            if (hasImage) {
                clearColorFilter()
                load(ImgUtil.generateImagePath(imagePath, thumbnailSize, thumbnailSize, ImageScale.CROP),
                    R.color.grey_7)
                setOnClickListener(EventImageClickListener(hasVideoThumbnail, this@EventListCardComponent))
            } else {
                // The empty listener replaces the image listener a previous populate may have set,
                // so tapping the placeholder does nothing.
                setOnClickListener { }
                setImageDrawable(null)
                paintBackground(model.eventModel.owningSpaceTag.overrideTheme.buttonColor)
            }
        }
        with(binding.imageIcon) {
            // There are three outcomes. An image with a video gets the play icon. An image alone
            // hides the icon. No image shows the tinted calendar icon, whatever the video flag is.
            when {
                hasImage && hasVideoThumbnail -> {
                    visible()
                    clearColorFilter()
                    setImageResource(R.drawable.control_play_80)
                }
                hasImage -> gone()
                else -> {
                    visible()
                    setImageResource(R.drawable.calendar_32)
                    paint(ifDarkLight(R.color.white_alpha60, R.color.semantic_placeholder))
                }
            }
        }

        binding.repeatingEventIcon.visible(event.isRecurring)

        binding.dateTextview.setTextColor(event.eventDateDisplayColor)
        val bulletChar = resolveString(R.string.symbol_solid_bullet)
        // The date line has the form "<smart date> <bullet> <time>", and the time carries a
        // timezone only when shouldShowTimezone is set.
        binding.dateTextview.text = "${event.eventStart.formatSmartDateMedium(binding.dateTextview.context)} " +
                "$bulletChar ${event.eventStart.formatStandardTime(viewContext, event.shouldShowTimezone)}"

        val statusBadge = event.getEventBadge(1)
        binding.statusBadge.toggleVisibilityWithAction(statusBadge != null) {
            it.setBadgeModel(statusBadge)
        }

        binding.titleTextview.setTextAsHtml(model.eventModel.postTitle)

        with(binding.eventTypeIcon) {
            // A custom external type loads its icon from a URL. Every other event uses a bundled
            // resource.
            if (event.hasExternalEventCustomType) load(event.externalEventLinkIcon)
            else setImageResource(event.internalEventIcon)
        }
        binding.eventTypeText.text = event.eventLinkName.get(viewContext)

        with(binding.spaceBadge) {
            val owningSpace = model.eventModel.owningSpaceTag
            // The badge is hidden when the owning space tag is empty. Otherwise it shows the tag
            // and opens that space by its id when tapped.
            if (!owningSpace.isNotEmpty()) {
                visible(false)
            } else {
                visible(true)
                setBadgeModel(BadgeModel.createFromTag(owningSpace))
                setOnClickListener {
                    sendNavigationCommand(NavigateToSpace(owningSpace.id))
                }
            }
        }
    }

}
