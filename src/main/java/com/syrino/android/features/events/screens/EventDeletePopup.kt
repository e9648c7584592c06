/*
 * Builds a confirmation popup shown before an event is deleted. The EventCard is stored in the
 * fragment's argument bundle by create and read back lazily. onSetupComponents then picks the
 * title, the description and the bullet lines from two flags on the event, whether it is a zoom
 * type and whether it recurs. Last, it adds a continue button to the footer.
 */
package com.syrino.android.features.events.screens

import app.dispatch5.CallbackDispatcher
import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

class EventDeletePopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        /**
         * Each map entry is cast to Serializable before it is stored, so the card must be
         * Serializable or the cast throws ClassCastException here.
         */
        fun create(card: EventCard): EventDeletePopup {
            val popup = EventDeletePopup()
            val arguments = popup.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>("card" to card)
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    /**
     * requireArguments throws IllegalStateException when no bundle is set, so a popup made without
     * create fails the first time card or event is read.
     */
    val card: EventCard by lazy { requireArguments().getSerializable("card") as EventCard }
    private val event: Event by lazy { card.event }

    override fun isPopupNavigation(): Boolean = true

    private val titleModel = TitleModel.createFor(this)
        .setCornerStyle(1)
        .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)

    override fun onSetupComponents() {
        // Only a non-recurring zoom-type event gets the zoom title; every other combination,
        // including a one-off non-zoom event, gets the repeat-event title.
        val title =
            if (event.isZoomType && !event.isRecurring) R.string.delete_zoom_event
            else R.string.delete_repeat_event

        titleModel.setTitle(resolveString(title))
        TitleComponent(titleModel).attachToFragment(this)

        val descStrRes =
            if (event.isZoomType && !event.isRecurring) R.string.event_exists_in_zoom
            else R.string.this_means_that

        addBodyComponent(TextComponent.create(resolveString(descStrRes), TextStyle.TEXT_STYLE_4_GREY_4_REGULAR)
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withBottomMarginRes(R.dimen.pixel_24dp))

        // Recurring zoom events get three bullets; other recurring events get two; non-recurring
        // events get the zoom-subtype line and the space-named line.
        val bullets = arrayListOf<String>()

        if (event.isRecurring && event.isZoomType) {
            bullets.add(resolveString(R.string.if_delete_repeat_event_all_deleted))
            bullets.add(
                resolveString(R.string.meetings_delete_on_zoom_us_template, event.getZoomSubtype(true))
            )
            bullets.add(resolveString(R.string.event_delete_cannot_undo))
        } else if (event.isRecurring) {
            bullets.add(resolveString(R.string.if_delete_repeat_event_all_deleted))
            bullets.add(resolveString(R.string.event_delete_cannot_undo))
        } else {
            bullets.add(resolveString(R.string.meeting_delete_on_zoom_us_template, event.getZoomSubtype()))
            bullets.add(resolveString(R.string.event_delete_cannot_undo_in_space_template, event.spaceTag.name))
        }

        // A bullet that resolves to blank text is dropped, so it adds no empty row.
        bullets.filterNot { it.isBlank() }.forEach {
            addBodyComponent(BulletTextComponent.createTextBullet(it, 4)
                .withHorizontalMarginsRes(R.dimen.pixel_16dp))
        }

        // The button is themed by the event's space tag, and its click goes to a
        // CallbackDispatcher bound to this fragment.
        addFooterComponent(LegacyButtonComponent(
            LegacyButtonModel()
                .setTitle(R.string.continue_text)
                .setThemeContext(card.event.spaceTag)
                .setOnClickHandler(CallbackDispatcher(this, 26)))
            .setStyle(ButtonStyle.FILL_SPACE)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withBottomMarginRes(R.dimen.pixel_18dp)
        )
    }
}
