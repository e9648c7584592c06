/*
 * Builds the full-screen setup form shown before a live broadcast starts. It has a title row, a
 * name editor, a badge for the broadcast's parent space, camera setup, recording and
 * member-notification check boxes, and a footer with the go-live button and an engagement-boost
 * usage row. Each control writes its changes straight into the LiveBroadcast read from the
 * arguments, so the object handed to start() already carries the user's edits. create() stores the
 * broadcast and three callbacks as serializable arguments that the lazy properties read back,
 * onSetupComponents builds the views and keeps the footer pieces in fields, and each onResume
 * reloads usage and switches which footer pieces are visible.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.SpinnerView
import app.live.ReadyToGoConsumer
import java.io.Serializable
import com.syrino.android.data.constants.VerticalAlignmentStyle

/**
 * The annotation pins the screen to AppContrastMode.LIGHT, and all state comes from the arguments
 * set in create(), not from constructor parameters.
 */
@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // @JvmStatic exposes this as ReadyToGoFragment.create(...) to Java callers. onSuccess and
        // onError default to no-op consumers, so a caller that only cares about dismissal can omit
        // them.
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { },
        ): ReadyToGoFragment
        {
            val frag = ReadyToGoFragment()
            // A freshly constructed fragment has no arguments, so the elvis normally supplies a
            // new Bundle; an existing one would be reused and extended.
            val bundle = frag.arguments ?: Bundle()
            // Each value is cast to Serializable before being stored, so a callback or broadcast
            // that is not Serializable fails here with ClassCastException at creation time instead
            // of later at read time.
            mapOf(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError,
            ).forEach { (key, value) ->
                bundle.putSerializable(key, value as Serializable)
            }
            // Arguments are kept by the framework across fragment recreation, which is why the
            // broadcast and callbacks travel in the Bundle rather than in fields.
            frag.arguments = bundle
            return frag
        }
    }

    // Each property reads its key only on first access. requireArguments throws if the fragment
    // was not built through create(), and the key strings must match those written there.
    val broadcast: LiveBroadcast by lazy { requireArguments().getSerializable("live_broadcast") as LiveBroadcast }
    val onDismiss: MNAction by lazy { requireArguments().getSerializable("dismiss") as MNAction }
    // The generic cast is unchecked, because type arguments are erased, so a consumer of the wrong
    // type is only detected when it is invoked.
    val onSuccess: MNConsumer<ChimeMeetingData> by lazy { requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData> }
    val onError: MNConsumer<CommandError> by lazy { requireArguments().getSerializable("error") as MNConsumer<CommandError> }

    // Created with the fragment so its model already exists when onSetupComponents configures it
    // and adds it to the footer.
    val goLiveButton = LegacyButtonComponent(LegacyButtonModel())

    // These lateinit fields are assigned only in onSetupComponents and read in onResume, so
    // onResume depends on setup having run first; otherwise it throws
    // UninitializedPropertyAccessException.
    lateinit var engagementBoostSpinner: ViewComponent<SpinnerView>
    lateinit var engagementBoostContainer: HorizontalSplitContainerComponent
    lateinit var engagementBoostText: TextComponent

    // Hidden while usage loads and shown again afterwards, so the footer keeps the same bottom
    // spacing once loading ends.
    lateinit var footerSpacer: DividerComponent

    override fun onSetupComponents()
    {
        val title = TitleModel().apply {
            setCustomStyle(MNColor.black_alpha0, true)
            setPrimaryLeftAsDismiss { onDismiss.run(); true }
            toggleBottomDivider(false)
            setTitle(R.string.ready_to_go)
        }

        TitleComponent(title).attachToFragment(this)

        val nameLabel = TextModel().apply {
            setText(R.string.livestream_name_label)
            setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
        }.let(::TextComponent).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_32dp)
        }

        addBodyComponent(nameLabel)

        val nameEditorModel = LegacyEditModel()
        nameEditorModel.setClearButton()
        // The editor starts from the broadcast's current title, and the change handler below
        // replaces broadcast.title with a new MNString on every edit, so there is no separate save
        // step.
        nameEditorModel.inputText = this.broadcast.title
        nameEditorModel.setShowInputLimit(true)
        // The length limit comes from AppConfig and is shown to the user because setShowInputLimit
        // is on.
        nameEditorModel.setInputLimit(AppConfig.maximumLiveTitleLength)

        val nameEditor = LegacyEditComponent(nameEditorModel).apply {
            setStyle(90)
            withTopMarginRes(R.dimen.pixel_8dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        addBodyComponent(nameEditor)

        nameEditor.setTextChangeHandler {
            this.broadcast.title = MNString.fromString(it)
        }

        val sourceBadge = BadgeView(this.viewContext).apply {
            // The badge takes the parent space's avatar, name and active border colour, so it
            // always reflects the space the broadcast belongs to.
            val parentSpace = this@ReadyToGoFragment.broadcast.parentSpace
            setAvatarUrl(parentSpace.lightAvatarUrl)
            setLeftIconSizeOverride(24)
            setTitle(parentSpace.name)
            setRightBorderColor(parentSpace.theme.borderActiveColor)
            setSize(3)
            setFgColor(MNColor.grey_3.ifDarkLight(MNColor.textSecondaryColor))
            setBgColor(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder))
        }.let { ViewComponent(it) }.apply {
            // The negative top margin pulls the badge 20dp upward over the space below the editor.
            withTopMarginRes(R.dimen.pixel_neg_20dp)
            withRightMarginRes(R.dimen.pixel_72dp)
            withLeftMarginRes(R.dimen.pixel_16dp)
        }

        addBodyComponent(sourceBadge)

        val cameraLabel = TextModel().apply {
            setText(R.string.camera)
            setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
        }.let(::TextComponent).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_32dp)
        }

        addBodyComponent(cameraLabel)

        val mediaSetup = LiveBroadcastMediaSetupModel().apply {
            // Casts parentSpace to Space; if the broadcast's parent is not a Space, setup fails
            // here with ClassCastException.
            setThemeContext(this@ReadyToGoFragment.broadcast.parentSpace as Space)
            availableCameras = this@ReadyToGoFragment.broadcast.availableCameras
            // The initial selection is recomputed with frontOrAny rather than taken from
            // broadcast.selectedCamera. The broadcast's selection changes only when the camera
            // handler fires.
            selectedCamera = this@ReadyToGoFragment.broadcast.availableCameras.frontOrAny()
            cameraMirrored = this@ReadyToGoFragment.broadcast.isCameraMirrored
            setOnCameraSelectedHandler { this@ReadyToGoFragment.broadcast.selectedCamera = it }
            setOnCameraMirrorChangedHandler { this@ReadyToGoFragment.broadcast.isCameraMirrored = it }
        }.let(::LiveBroadcastMediaSetupComposite).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_8dp)
        }

        addBodyComponent(mediaSetup)

        val optionsLabel = TextModel().apply {
            setText(R.string.livestream_options)
            setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
        }.let(::TextComponent).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_32dp)
        }

        addBodyComponent(optionsLabel)

        val recordToggle = CheckBoxModel().apply {
            setThemeContext(this@ReadyToGoFragment.broadcast.parentSpace.theme)
            setText(R.string.live_recording)
            // The box starts from broadcast.shouldRecord. The listener copies the model's
            // isChecked back, so the broadcast always holds the last visible state.
            toggleChecked(this@ReadyToGoFragment.broadcast.shouldRecord)
            setTooltip(R.drawable.info_circle_24)
            setTooltipColor(MNColor.grey_4.ifDarkLight(MNColor.iconMutedColor))
            setTooltipSize(16)
            setOnCheckChangedListener {
                this@ReadyToGoFragment.broadcast.shouldRecord = isChecked
            }
            setTooltipClickListener { }
            setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        }.let(::CheckBoxComponent).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        addBodyComponent(recordToggle)

        val notifyToggle = CheckBoxModel().apply {
            setThemeContext(this@ReadyToGoFragment.broadcast.parentSpace.theme)
            setText(R.string.live_notify_members)
            // Same wiring as the recording box, but bound to shouldNotifyMembers, and its tooltip
            // click passes this model to ReadyToGoConsumer.
            toggleChecked(this@ReadyToGoFragment.broadcast.shouldNotifyMembers)
            setTooltip(R.drawable.info_circle_24)
            setTooltipColor(MNColor.grey_4.ifDarkLight(MNColor.iconMutedColor))
            setTooltipSize(16)
            setOnCheckChangedListener {
                this@ReadyToGoFragment.broadcast.shouldNotifyMembers = isChecked
            }
            setTooltipClickListener { ReadyToGoConsumer(this@ReadyToGoFragment, 2).accept(this) }
            setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        }.let(::CheckBoxComponent).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        addBodyComponent(notifyToggle)

        addFooterComponent(
            DividerComponent.separator(
                R.dimen.pixel_2dp,
                MNColor.grey_7.ifDarkLight(MNColor.borderColor)
            )
        )

        // The !! assumes the model given at construction is still present and throws
        // NullPointerException if getModel() returns null.
        goLiveButton.getModel()!!.apply {
            setThemeContext(this@ReadyToGoFragment.broadcast.parentSpace.theme)
            setTitle(R.string.go_live_now)
            setOnClickHandler {
                // Inside apply, this is the button model, so start() receives the fragment, the
                // button model and the caller's callbacks. Success delivers ChimeMeetingData and
                // failure delivers a CommandError.
                this@ReadyToGoFragment.broadcast.start(this@ReadyToGoFragment, this, onSuccess, onError)
            }
        }
        goLiveButton.apply {
            setStyle(ButtonStyle.LIVE_BUTTON)
            withTopMarginRes(R.dimen.pixel_26dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }
        addFooterComponent(goLiveButton)

        // The spinner is created hidden, so it appears only while onResume is loading usage.
        val spinner = ViewComponent<SpinnerView>(context?.let { SpinnerView(it) }).apply {
            getModel().gone()
            wrappedView.setSize(16)
            setHorizontalAlignment(1)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        addFooterComponent(spinner)
        engagementBoostSpinner = spinner

        // The text begins as the template resource and is kept in a field so the usage result can
        // replace it later.
        engagementBoostText = TextComponent.create(
            R.string.live_engagement_boosts_usage_template,
            TextStyle.TEXT_STYLE_5_GREY_3_REGULAR
        )

        val boostButton = LegacyButtonComponent(LegacyButtonModel().apply {
            setThemeContext(this@ReadyToGoFragment.broadcast.parentSpace.theme)
            setSize(1)
            setIconRes(R.drawable.arrow_tip_forward)
            setIconSize(16)
            // The boost button's click is handled by ReadyToGoConsumer with this fragment.
            setOnClickHandler(ReadyToGoConsumer(this@ReadyToGoFragment, 3))
        }).apply {
            withHorizontalPaddingRes(R.dimen.pixel_8dp)
            setStyle(ButtonStyle.TEXT_SPACE)
        }

        // The usage row starts hidden and is only revealed after a usage load succeeds. The text
        // sits on the left and the boost button on the right, centred vertically.
        val usageContainer = HorizontalSplitContainerModel().apply {
            setColumnWidth(312)
            gone()
        }.let(::HorizontalSplitContainerComponent).apply {
            setVerticalAlignment(VerticalAlignmentStyle.CENTER)
            setLeftComponent(engagementBoostText)
            setRightComponent(boostButton)
            withTopMarginRes(R.dimen.pixel_6dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        addFooterComponent(usageContainer)
        engagementBoostContainer = usageContainer

        // This local shadows the field of the same name and is copied into it below, so onResume
        // can toggle it.
        val footerSpacer = DividerComponent.spaceDivider(R.dimen.pixel_36dp)

        addFooterComponent(footerSpacer)
        this.footerSpacer = footerSpacer
    }

    override fun onResume()
    {
        super.onResume()

        // Show the spinner while the engagement boost usage is reloaded
        this.engagementBoostContainer.getModel().gone()
        // While loading, the footer shows only the divider, the go-live button and the spinner:
        // the usage row and the spacer are both hidden.
        this.engagementBoostSpinner.getModel().show()
        this.footerSpacer.getModel().gone()

        // Runs on every resume, so returning to this screen always refreshes usage. Exactly one of
        // the two lambdas is expected to restore the footer from the loading state.
        LiveSpace.getUsage(
            this,
            {
                // On success the spinner is swapped for the usage row (ReadyToGoConsumer 4 fills its
                // text from the usage) and the spacer returns, giving the same footer layout as before loading.
                ReadyToGoConsumer(this, 4).accept(it)
                this.footerSpacer.getModel().show()
            },
            // On failure ReadyToGoConsumer's usage error hides the spinner and shows the spacer.
            { ReadyToGoConsumer(this, 5).accept(it) }
        )
    }

}
