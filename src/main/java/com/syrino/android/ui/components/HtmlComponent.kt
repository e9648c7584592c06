package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import app.html.callbacks.JavascriptBridge
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows an HtmlModel's document in a web view built in code. Links the page opens go to the
 * custom url handler first, YouTube links to the video handler, the rest to the link handler;
 * the page never navigates away inside the component.
 */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {

    lateinit var webView: WebView
        private set

    /** Internal links the page opens. */
    var linkHandler: MNConsumer<String>? = null
    /** Videos the page's script asks to play. */
    var videoHandler: MNConsumer<Any?>? = null
    private var customUrlRequestHandler: ((String) -> Boolean)? = null
    private var youtubeVideoHandler: ((String) -> Unit)? = null

    /** Returns true when it handled the url itself. */
    fun setCustomUrlRequestHandler(handler: ((String) -> Boolean)?) {
        customUrlRequestHandler = handler
    }

    /** Given the YouTube video id of a YouTube link the page opens. */
    fun setOpenVideoHandler(handler: ((String) -> Unit)?): HtmlComponent = apply { youtubeVideoHandler = handler }

    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!hasRootView()) {
            attachRootView(WebView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }, inflater)
        }
        return rootView
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    override fun onInitializeLayout(rootView: View) {
        webView = rootView as WebView
        webView.addJavascriptInterface(JavascriptBridge(this), BRIDGE_NAME)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onUrlRequested(request.url.toString())

            override fun onPageFinished(view: WebView, url: String?) {
                model.onWebViewWindowLoaded?.run()
            }
        }
    }

    override fun onPopulateView() {
        webView.loadDataWithBaseURL(model.baseUrl, model.html, model.mimeType, model.encoding, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onRenderLayout() {
        webView.settings.javaScriptEnabled = model.isJSEnabled
        val scrolls = model.scrollType != HtmlModel.DocumentScrolling.NONE
        webView.isVerticalScrollBarEnabled = scrolls
        webView.overScrollMode = if (scrolls) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
    }

    private fun onUrlRequested(url: String): Boolean {
        if (customUrlRequestHandler?.invoke(url) == true) return true
        val youtubeId = youtubeVideoId(url)
        if (youtubeId != null && youtubeVideoHandler != null) {
            youtubeVideoHandler?.invoke(youtubeId)
            return true
        }
        if (model.isEnabled) linkHandler?.accept(url)
        return true
    }

    companion object {
        private const val BRIDGE_NAME = "AppBridge"

        /** Drops what the app's web views have stored: cookies and web storage. */
        @JvmStatic
        fun clearCacheAndCookies() {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
        }

        /** The video id of a youtube.com/watch?v=ID or youtu.be/ID link, else null. */
        private fun youtubeVideoId(url: String): String? {
            val uri = Uri.parse(url)
            val host = uri.host ?: return null
            return when {
                host.endsWith("youtu.be") -> uri.lastPathSegment
                host.endsWith("youtube.com") -> uri.getQueryParameter("v")
                else -> null
            }
        }
    }
}
