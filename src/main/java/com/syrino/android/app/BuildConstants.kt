package com.syrino.android.app

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor

/** Values this build of the app is made with. */
object BuildConstants {
    /** The app's main brand colour. */
    @JvmField
    val APP_MAIN_COLOR: MNColor = MNColor.fromColorRes(R.color.primary_brand_color)
}
