package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of HtmlComponent: the HTML document it shows, how it is loaded (base url, mime type,
 * encoding, JavaScript) and whether the web view scrolls it itself.
 */
class HtmlModel : BaseComponentModel<HtmlModel>() {

    /** NONE lets the document grow to its full height and leaves scrolling to the screen. */
    enum class DocumentScrolling { NONE, VERTICAL }

    var html: String = ""
        private set
    var baseUrl: String? = null
        private set
    var mimeType: String = MIME_TEXT_HTML
        private set
    var encoding: String = ENCODING_UTF_8
        private set
    var isJSEnabled = false
        private set
    var scrollType = DocumentScrolling.VERTICAL
        private set
    /** Run once the page's window has loaded. */
    var onWebViewWindowLoaded: MNAction? = null
        private set

    fun setHtml(html: String?): HtmlModel {
        this.html = html ?: ""
        return this
    }

    @JvmName("changeBaseUrl")
    fun setBaseUrl(url: String?): HtmlModel {
        baseUrl = url
        return this
    }

    fun setJSEnabled(enabled: Boolean): HtmlModel {
        isJSEnabled = enabled
        return this
    }

    fun setMimeTextHtml(): HtmlModel {
        mimeType = MIME_TEXT_HTML
        return this
    }

    fun setTextEncodingUtf8(): HtmlModel {
        encoding = ENCODING_UTF_8
        return this
    }

    @JvmName("changeScrollType")
    fun setScrollType(type: DocumentScrolling): HtmlModel {
        scrollType = type
        return this
    }

    @JvmName("changeOnWebViewWindowLoaded")
    fun setOnWebViewWindowLoaded(action: MNAction?): HtmlModel {
        onWebViewWindowLoaded = action
        return this
    }

    companion object {
        const val MIME_TEXT_HTML = "text/html"
        const val ENCODING_UTF_8 = "UTF-8"
    }
}
