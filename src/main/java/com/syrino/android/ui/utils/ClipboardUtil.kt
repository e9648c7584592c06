package com.syrino.android.ui.utils

import com.syrino.android.app.managers.AppUtil

/**
 * Copies text to the system clipboard, with the "copied" toast.
 */
object ClipboardUtil
{
    @JvmStatic
    fun copyToClipboard(text: String?)
    {
        AppUtil.setClipboardText(text ?: "")
    }
}
