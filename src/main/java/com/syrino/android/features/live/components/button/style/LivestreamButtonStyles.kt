package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.ThemeData

/** The live screen's round control buttons over the video: white on a dark translucent fill. */
open class DefaultLivestreamButtonStyle : ButtonComponentStyle(ButtonStyle.LIVE_BUTTON, iconSize = 24)
{
    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.black_alpha60
    override fun computeStrokeColor(theme: ThemeData): MNColor = MNColor.EMPTY
    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.white
}

/** A control that can't be used now (camera off): greyed out on a fainter fill. */
class DisabledLivestreamButtonStyle : DefaultLivestreamButtonStyle()
{
    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.black_alpha30
    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_4
}

/** The creator's button that ends the live stream for everyone. */
class ExitLivestreamButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_WARNING_SMALL, buttonSize = 1)

/** A speaker's button that stops speaking and goes back to watching. */
class ExitSpeakingButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_WARNING_SMALL, buttonSize = 1)

/** A viewer's button that leaves the live stream. */
class LeaveLivestreamButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_WARNING_SMALL, buttonSize = 1)

/** The "REC" label shown while the live stream is recorded. */
class LiveRecordingButtonStyle : ButtonComponentStyle(ButtonStyle.ACTION_LIVE, buttonSize = 1)
