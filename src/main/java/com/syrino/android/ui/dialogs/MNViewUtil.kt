package com.syrino.android.ui.dialogs

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication

/**
 * Actions of the image viewer.
 */
object MNViewUtil
{
    /**
     * Opens the share sheet with the image's link.
     */
    @JvmStatic
    fun shareImage(imageUrl: String)
    {
        AppUtil.launchShareCard(MBApplication.getContext(), link = imageUrl)
    }
}
