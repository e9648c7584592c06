package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.ui.components.headers.TitleComponent

/**
 * What the web page's hooks (WebJSHooks, WebJSFunctions, WebChrome) ask of the screen showing it.
 */
interface WebInterface {
    val primaryTitle: TitleComponent
    val secondaryTitle: TitleComponent

    fun attachJsHooks()
    fun clearDeferredBackAction()
    fun executeJavaScript(code: String, result: MNConsumer<String>?)

    /** Leaves the page backwards, handing the json to a caller waiting for a result. */
    fun exitBack(json: String)

    /** Leaves the page and opens the link. */
    fun exitForward(link: String)

    fun invokeFileCallback(uris: Array<Uri>? = null)
    fun setFileCallback(callback: ValueCallback<Array<Uri>>? = null)
    fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String)
    fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<out String>)
    fun toggleSwipeLock(lock: Boolean)

    /** Asks for the contacts permission; the page hears of the contacts or of the refusal. */
    fun requestContactsPermission()
    fun showInfoDialog(htmlMessage: String)

    // The page's answers (the choice, the chosen item, a tap on the header button) go back to it.
    fun showConfirmDialog(data: JSConfirmDialogData)
    fun showMultiItemMenu(data: JSMultiItemMenuData)
    fun updateHeaderAttribution(data: JSHeaderAttributionData)
    fun updateHeaderButton(data: JSHeaderButtonData)
    fun updateHeaderTheme(data: JSHeaderThemeData)

    fun toggleSwipeToClose(enabled: Boolean) = toggleSwipeLock(!enabled)

    fun lockPopup(lock: Boolean) = toggleSwipeLock(lock)

    /** Removes the button the page put in the title bar. */
    fun clearHeaderButton() {
        primaryTitle.model.clearPrimaryRight()
        primaryTitle.model.markDirty()
    }

    /** Shows the page's text in the second title bar. */
    fun setSecondaryHeaderText(text: String) {
        secondaryTitle.model.setTitle(text)
        secondaryTitle.model.markDirty()
    }

    /** A link opens forward; data goes back to the caller. */
    fun returnToApp(data: JSReturnToAppData) {
        if (data.isLink()) exitForward(data.asLink()) else exitBack(data.asDataJson())
    }
}
