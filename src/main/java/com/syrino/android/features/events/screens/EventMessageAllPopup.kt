/*
 * Builds a popup that lets a user send a message to an event's members grouped by RSVP response,
 * either as a plain announcement or tied to an edit or deletion of the event. The factory methods
 * pack the card, an instance-only flag, a reason code and the preselected responses into the
 * fragment arguments. onSetupComponents reads them to lay out a title, optional explanatory text,
 * a message editor, then either one checkbox per response or a fixed going-and-maybe button,
 * followed by the send buttons. Checkbox labels carry per-response counts; the not-responded count
 * needs the owning space, which updateForResponse fetches asynchronously before redrawing that
 * checkbox. Text and checkbox changes funnel into updateButtonsEnabled, and a send click routes by
 * reason to a delete request or a message-all request.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Reports popup navigation and implements DisableSpaceContext; its components are built once, in
 * onSetupComponents.
 */
class EventMessageAllPopup : FullComponentFragment(), DisableSpaceContext
{
    // Read under the Args keys that create and createForDelete write; the card supplies the event,
    // its creator and its instance index.
    private val eventCard by argument<EventCard>(Args.CARD)
    val instanceOnly by argument<Boolean>(Args.INSTANCE_ONLY)
    // Evaluated on first access, after the arguments exist; when deleting, it decides between the
    // per-response checkboxes and the fixed going-and-maybe button.
    private val isRepeating by lazy { eventCard.event.isRecurring }
    // One of the MessageReason constants; it picks the titles, the hint text, the request that is
    // sent and whether the second button appears.
    private val messageReason by argument<Int>(Args.MESSAGE_REASON)
    // Applied to the checkboxes only when the checkbox layout is built; it is not read when a
    // recurring event is deleted.
    private val preSelectedOptions by argument<ArrayList<RsvpResponse>>(Args.PRESELECTED_OPTIONS)

    private val titleComponent = TitleComponent(TitleModel())
    private val updateTextComponent = TextComponent(TextModel())
    private val yourMessageLabel = TextComponent(TextModel())
    private val messageEditor = LegacyEditComponent(LegacyEditModel())
    private val sendToLabel = TextComponent(TextModel())
    // Stays an empty group unless the checkbox layout is built; with size 0, updateButtonsEnabled
    // treats the recipient choice as satisfied.
    private var checkboxGroup = CheckboxGroup(listOf())
    // Starts checked, but onSetupComponents overwrites its state from preSelectedOptions before it
    // is shown.
    private val goingCheckBox = CheckBoxComponent(CheckBoxModel().setChecked())
    private val maybeCheckBox = CheckBoxComponent(CheckBoxModel())
    private val notGoingCheckBox = CheckBoxComponent(CheckBoxModel())
    private val notRespondedCheckBox = CheckBoxComponent(CheckBoxModel())
    private val allGoingButton = LegacyButtonComponent(LegacyButtonModel())
    private val sendButton = LegacyButtonComponent(LegacyButtonModel())
    private val sendWithoutMessageButton = LegacyButtonComponent(LegacyButtonModel())

    // Filled by the OwnableSpace refresh in updateForResponse; while it is null, the not-responded
    // count is -1.
    var owningSpace: OwnableSpace? = null
    override fun isPopupNavigation(): Boolean = true
    // True from the start of the space refresh until its failure callback; it only chooses an
    // ellipsis over the not-available text in the label.
    var isLoading = false
    // Set by the popup's action handler when the send request fails.
    var requestInProgress = false
    val event get() = eventCard.event

    fun onCheckboxGroupChanged() = updateButtonsEnabled()

    fun onMessageTextChanged() = updateButtonsEnabled()

    fun onButtonClicked(includeMessage: Boolean, buttonModel: LegacyButtonModel) =
        sendMessage(includeMessage, buttonModel)

    // Components appear on screen in the order of the addBodyComponent calls. The checkbox branch
    // runs before the buttons are configured because their initial enabled state reads
    // checkboxGroup.
    override fun onSetupComponents()
    {
        titleComponent
            .model
            .configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .setTitle(
                when (messageReason)
                {
                    MessageReason.EVENT_EDIT -> R.string.share_changes
                    MessageReason.EVENT_DELETE ->
                        if (isRepeating) R.string.delete_repeat_event else R.string.delete_event

                    else -> R.string.message_event_members
                }
            )
        titleComponent.attachToFragment(this)

        withBodyMarginsRes(
            R.dimen.pixel_16dp,
            R.dimen.pixel_16dp,
            R.dimen.pixel_0dp,
            R.dimen.pixel_0dp
        )

        // Only edit and delete get an explanatory line; for STANDARD the empty string skips that
        // component, and the message label then gets a 40dp top margin instead of 24dp.
        val updateText = when (messageReason)
        {
            MessageReason.EVENT_EDIT -> resolveString(R.string.send_message_to_rsvp_members_updated)
            MessageReason.EVENT_DELETE -> resolveString(R.string.send_message_to_rsvp_members_canceled)
            else -> ""
        }

        if (!updateText.isBlank())
        {
            updateTextComponent
                .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .withTopMarginRes(R.dimen.pixel_24dp)
                .model
                .setText(updateText)
                .setStyle(TextStyle.TEXT_STYLE_4_GREY_2_REGULAR)

            addBodyComponent(updateTextComponent)
        }

        val messageTopMargin = if (updateText.isNotBlank()) R.dimen.pixel_24dp else R.dimen.pixel_40dp

        yourMessageLabel
            .withTopMarginRes(messageTopMargin)
            .model
            .setText(resolveString(R.string.your_message).uppercase(Locale.ROOT))
            .setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR)

        addBodyComponent(yourMessageLabel)

        // When deleting, the hint is a cancellation sentence containing the event title; it is set
        // as hint text rather than input, so the send button still waits for typed text.
        val messageHint = when (messageReason)
        {
            MessageReason.EVENT_DELETE ->
                resolveString(
                    R.string.we_regret_to_inform_event_canceled_template,
                    eventCard.event.title
                )

            else -> resolveString(R.string.write_your_message_here)
        }

        messageEditor.setStyle(LegacyEditComponent.Style.FIXED_FIELD_BORDERS)
        messageEditor.setInputStyle(
            InputType.TYPE_CLASS_TEXT
                or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        )
        // Every text change rechecks the buttons, because the send button needs non-blank text.
        messageEditor.setTextChangeHandler { updateButtonsEnabled() }

        with(messageEditor.model)
        {
            setHintText(messageHint)
            // Caps input at the configured announcement length and shows the counter.
            setInputLimit(AppConfig.maximumAnnouncementLength)
            setShowInputLimit(true)
        }

        addBodyComponent(messageEditor)

        // False only when a recurring event is being deleted; in every other case recipients are
        // chosen by checkbox.
        if (isNotRepeatingOrEditable())
        {
            sendToLabel
                .withTopMarginRes(R.dimen.pixel_20dp)
                .withBottomMarginRes(R.dimen.pixel_24dp)
                .model
                .setText(resolveString(R.string.send_to).uppercase(Locale.ROOT))
                .setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR)

            addBodyComponent(sendToLabel)

            // Preselection is applied before updateForResponse, which may then uncheck a
            // response that has no members.
            goingCheckBox.model.toggleChecked(preSelectedOptions.contains(RsvpResponse.YES))
            maybeCheckBox.model.toggleChecked(preSelectedOptions.contains(RsvpResponse.MAYBE))
            notGoingCheckBox.model.toggleChecked(preSelectedOptions.contains(RsvpResponse.NO))
            notRespondedCheckBox.model.toggleChecked(preSelectedOptions.contains(RsvpResponse.NONE))

            // Each call sets a label and an enabled state, then adds the checkbox to the body;
            // NONE is added only for the creator or a host or moderator, which matches the group
            // built below.
            updateForResponse(RsvpResponse.YES, true)
            updateForResponse(RsvpResponse.MAYBE, true)
            updateForResponse(RsvpResponse.NO, true)

            if (isCreatorOrHost())
            {
                updateForResponse(RsvpResponse.NONE, true)
            }

            val checkBoxes = arrayListOf<CheckBoxComponent>(
                goingCheckBox, maybeCheckBox, notGoingCheckBox
            )

            if (isCreatorOrHost())
            {
                checkBoxes += notRespondedCheckBox
            }

            // The group holds three or four checkboxes; its toggle handler keeps the buttons in
            // step with the selection.
            checkboxGroup = CheckboxGroup(checkBoxes).apply {
                setToggleHandler { updateButtonsEnabled() }
                setSelectionMode(1)
            }
        }
        else // Only members who have responded 'going' or 'maybe'.
        {
            // Deleting a recurring event shows this button instead of checkboxes, and
            // getSelectedResponses then returns YES and MAYBE for that case.
            allGoingButton
                .setStyle(ButtonStyle.FILL_G8_G5)
                .withTopMarginRes(R.dimen.pixel_20dp)
                .model
                .setTitle(R.string.all_going_and_maybes_for_future_events)

            addBodyComponent(allGoingButton)
        }

        sendButton
            .setStyle(ButtonStyle.FILL_SPACE)
            .withTopMarginRes(R.dimen.pixel_50dp)
            .model
            .setTitle(
                when (messageReason)
                {
                    MessageReason.EVENT_EDIT -> R.string.update_and_send_message
                    MessageReason.EVENT_DELETE -> R.string.delete_and_send_message
                    else -> R.string.send_message
                }
            )
            .setThemeContext(eventCard.event.spaceTag)
            .markEnabled(checkboxGroup.hasSelection())
            .setOnClickHandler {
                sendMessage(true, it)
            }

        addBodyComponent(sendButton)

        // Edit and delete get a second button that sends the same request with an empty message.
        if (messageReason != MessageReason.STANDARD)
        {
            sendWithoutMessageButton
                .setStyle(ButtonStyle.OUTLINE_SPACE)
                .model
                .setTitle(
                    when (messageReason)
                    {
                        MessageReason.EVENT_DELETE -> R.string.delete_without_message
                        else -> R.string.update_without_message
                    }
                )
                .setThemeContext(eventCard.event.spaceTag)
                .markEnabled(checkboxGroup.hasSelection())
                .setOnClickHandler {
                    sendMessage(false, it)
                }

            addBodyComponent(sendWithoutMessageButton)
        }

        updateButtonsEnabled()
    }

    // Builds the short response name and, for a non-recurring event, appends the count in the
    // parentheses template. For example, going with 5 responses gives the short name, a space and
    // the template filled with 5.
    private fun formatResponseLabel(response: RsvpResponse): String
    {
        var label = response.getShortDisplayString()

        // Counts are only shown when the recipients can be chosen
        if (isNotRepeatingOrEditable() && !isRepeating)
        {
            label = label.append(" ").append(
                MNString.fromStringRes(
                    R.string.parentheses_template,
                    if (response.isValidRsvp()) rsvpCountFor(response)
                    else
                    {
                        // Any response that isValidRsvp rejects shows the not-responded count,
                        // which stays -1 until owningSpace is loaded.
                        val unspecifiedCount = rsvpCountFor(RsvpResponse.NONE)
                        if (unspecifiedCount == -1)
                        {
                            MNString.fromStringRes(
                                if (isLoading) R.string.symbol_ellipsis
                                else R.string.not_available_abbreviated
                            )
                        }
                        else
                        {
                            unspecifiedCount
                        }
                    }
                )
            )
        }

        return label.get(this)
    }

    // NONE is derived: 30 space members minus 12 total RSVPs gives 18. Without owningSpace it
    // returns -1, which updateForResponse treats as no results, so the checkbox is disabled.
    private fun rsvpCountFor(response: RsvpResponse): Int
    {
        return if (response == RsvpResponse.NONE)
        {
            owningSpace?.let { it.memberCount - eventCard.event.totalRsvpCount } ?: -1
        }
        else eventCard.event.rsvpCountForResponse(response)
    }

    private fun isNotRepeatingOrEditable(): Boolean
    {
        return messageReason != MessageReason.EVENT_DELETE || !isRepeating
    }

    // Gates the not-responded option: it needs the checkbox layout and a current user who created
    // the event or is a host or moderator of its space.
    private fun isCreatorOrHost(): Boolean
    {
        return isNotRepeatingOrEditable()
            && (
                User.current().isSelf(eventCard.creator)
                    || eventCard.event.spaceTag.isHostOrModerator
            )
    }

    // groupIsValid is true only when the group has checkboxes and none is checked. Send needs
    // non-blank text and that flag false; send-without-message needs only the flag false. With
    // three checkboxes and none checked, both buttons are disabled; with the empty group of the
    // fixed-button layout, only the text matters.
    private fun updateButtonsEnabled()
    {
        val groupIsValid = checkboxGroup.size != 0 && checkboxGroup.hasSelection().not()

        sendButton
            .model
            .markEnabled(messageEditor.model.inputText.isNotBlank() && groupIsValid.not())
            .markDirty()

        if (messageReason != MessageReason.STANDARD)
        {
            sendWithoutMessageButton
                .model
                .markEnabled(groupIsValid.not())
                .markDirty()
        }
    }

    // Marks the clicked button busy before any request; the second callback of each request marks
    // it ready again. When includeMessage is false, an empty string is sent.
    private fun sendMessage(includeMessage: Boolean, buttonModel: LegacyButtonModel)
    {
        buttonModel.markBusy()

        val message = if (includeMessage) messageEditor.inputText else ""

        // STANDARD, and any reason outside the three constants, calls messageAllEvent with the
        // event id and the card's instance index; its first callback dismisses with no extra
        // flags.
        when (messageReason)
        {
            // No request is made for edits
            MessageReason.EVENT_EDIT -> Unit

            MessageReason.EVENT_DELETE ->
                eventCard
                    .deleteWithMessage(
                        this,
                        instanceOnly,
                        getSelectedResponses(),
                        message,
                        {
                            // Dismisses, marking the event as changed, with validity taken from
                            // the result's isSuccessful.
                            navigation.dismiss(isChanged = true, isValid = it.isSuccessful)
                        },
                        {
                            buttonModel.markReady()
                        }
                    )

            else ->
                NetworkPresenter
                    .messageAllEvent(
                        this,
                        eventCard.event.id,
                        eventCard.instanceIndex,
                        getSelectedResponses(),
                        message,
                        { navigation.dismiss() },
                        {
                            buttonModel.markReady()
                        }
                    )
        }
    }

    // Lists the responses whose members receive the message. For example, with going and not-going
    // checked it returns [YES, NO]. Deleting a recurring event ignores the checkboxes.
    private fun getSelectedResponses(): ArrayList<RsvpResponse>
    {
        return arrayListOf<RsvpResponse>().apply {
            if (messageReason == MessageReason.EVENT_DELETE && isRepeating)
            {
                add(RsvpResponse.YES)
                add(RsvpResponse.MAYBE)
            }
            else
            {
                if (goingCheckBox.model.isChecked)
                {
                    add(RsvpResponse.YES)
                }

                if (maybeCheckBox.model.isChecked)
                {
                    add(RsvpResponse.MAYBE)
                }

                if (notGoingCheckBox.model.isChecked)
                {
                    add(RsvpResponse.NO)
                }

                // NONE also needs isCreatorOrHost, because otherwise that checkbox is never shown;
                // its checked state alone is not enough.
                if (isCreatorOrHost() && notRespondedCheckBox.model.isChecked)
                {
                    add(RsvpResponse.NONE)
                }
            }
        }
    }

    // Called with displayForSelection true during setup to add the checkbox, and with false from
    // the refresh callback to redraw a checkbox that is already added.
    fun updateForResponse(
        response: RsvpResponse,
        displayForSelection: Boolean
    )
    {
        // YES, MAYBE and NO each map to their own checkbox; any other response uses the
        // not-responded checkbox and may start the space refresh.
        val checkbox: CheckBoxComponent = when (response)
        {
            RsvpResponse.YES -> goingCheckBox
            RsvpResponse.MAYBE -> maybeCheckBox
            RsvpResponse.NO -> notGoingCheckBox
            else ->
            {
                // The member count of the space is needed for the 'not responded' count
                if (owningSpace == null
                    && isNotRepeatingOrEditable()
                    && !isRepeating
                )
                {
                    isLoading = true
                    // The refresh is asynchronous, so the first label for 'not responded' is built
                    // with a count of -1 and the checkbox starts disabled. Both callbacks only
                    // redraw the existing checkbox, not add it to the body a second time.
                    OwnableSpace.refresh(
                        this,
                        eventCard.event.spaceTag.id,
                        {
                            owningSpace = it
                            updateForResponse(response, false)
                        },
                        {
                            // Clearing isLoading before redrawing makes the label switch from
                            // the ellipsis to the not-available text.
                            isLoading = false
                            notRespondedCheckBox.model.setText(formatResponseLabel(RsvpResponse.NONE))
                            notRespondedCheckBox.model.markDirty()
                        }
                    )
                }

                notRespondedCheckBox
            }
        }

        val label = formatResponseLabel(response)
        // A count of 0 or -1 disables the checkbox, greys its text and, below, clears any
        // preselection.
        val hasResults = rsvpCountFor(response) > 0

        checkbox.model
            .setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
            .setStyle(CheckBoxModel.STYLE_CHECKBOX)
            .setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
            .setTextStyleDisabled(!hasResults)
            .markEnabled(hasResults)
            .setText(label)

        if (!hasResults)
        {
            checkbox.model.toggleChecked(false)
        }

        if (displayForSelection)
        {
            addBodyComponent(checkbox)
        }
        else
        {
            checkbox.model.markDirty()
        }
    }

    object Args
    {
        const val CARD = "card"
        const val INSTANCE_ONLY = "instance_only"
        const val MESSAGE_REASON = "message_reason"
        const val PRESELECTED_OPTIONS = "preselected_options"
    }

    // Int constants checked at compile time by source-only retention. A value outside them takes
    // the else branch of each when, so it gets the standard titles, yet, being unequal to
    // STANDARD, it also shows the second button with the update title.
    @Retention(AnnotationRetention.SOURCE)
    annotation class MessageReason
    {
        companion object
        {
            const val STANDARD = 0
            const val EVENT_EDIT = 1
            const val EVENT_DELETE = 2
        }
    }

    companion object
    {
        // Both names refer to one list instance, and create and createForDelete use it as their
        // default.
        private val DEFAULT_OPTIONS = arrayListOf(RsvpResponse.YES, RsvpResponse.MAYBE)
        @JvmField
        val DEFAULT_PRESELECTED_OPTIONS = DEFAULT_OPTIONS

        // Packs the arguments with reason STANDARD, so the popup sends through messageAllEvent.
        @JvmStatic
        @JvmOverloads
        fun create(
            card: EventCard,
            instanceOnly: Boolean = false,
            preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_OPTIONS
        ): EventMessageAllPopup
        {
            val popup = EventMessageAllPopup()
            // A newly constructed fragment normally has no arguments, so a fresh Bundle is used.
            // Each value is cast to Serializable, and the cast throws ClassCastException for a
            // card that is not Serializable.
            val arguments = popup.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>(
                Args.CARD to card,
                Args.INSTANCE_ONLY to instanceOnly,
                Args.MESSAGE_REASON to MessageReason.STANDARD,
                Args.PRESELECTED_OPTIONS to preSelectedOptions
            )
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }

        // Same packing as create, except that the reason is EVENT_DELETE, which switches the
        // titles, the hint text and the request to deleteWithMessage.
        @JvmStatic
        @JvmOverloads
        fun createForDelete(
            card: EventCard,
            instanceOnly: Boolean = false,
            preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_OPTIONS
        ): EventMessageAllPopup
        {
            val popup = EventMessageAllPopup()
            val arguments = popup.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>(
                Args.CARD to card,
                Args.INSTANCE_ONLY to instanceOnly,
                Args.MESSAGE_REASON to MessageReason.EVENT_DELETE,
                Args.PRESELECTED_OPTIONS to preSelectedOptions
            )
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }
}
