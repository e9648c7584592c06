/*
 * Shows a web page in a full-screen fragment. The page is driven by a WebPayload read from the
 * fragment arguments, with a styled primary title, a hidden secondary header and, for external
 * URLs only, a bottom nav bar footer. onSetupComponents builds the WebView and styles both headers
 * from the payload. It then installs a WebViewClient that attaches or removes the MBAndroid
 * JavaScript bridge for each navigation's origin, and loads the target URL, fetching an access
 * token first when authentication is required. Back navigation on internal pages first asks the
 * page through jsFunctions, unless bypassBackGuard is set. File chooser results are matched by
 * request code and handed to the page's ValueCallback.
 */
package com.syrino.android.features.webui.screens

import app.webjs.ConfirmDialogLambda
import app.webjs.ContactsPermissionLambda
import app.webjs.HeaderAttributionLambda
import app.webjs.MultiItemMenuLambda
import app.webjs.ShowInfoDialogLambda
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.features.profile.screens.BadgeClickHandler
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.useragent.UserAgentUtil
import app.webui.BottomNavBarContent
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.addFooterComponent
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.webui.WebChrome
import com.syrino.android.features.webui.WebInterface
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.WebPayload
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * JavaScript is switched on in onSetupComponents so the MBAndroid bridge can work, which is what
 * this lint suppression covers.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebFragment : FullComponentFragment(), OnFragmentBackListener, WebInterface, DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(payload: WebPayload) = WebFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable("payload", payload as Serializable)
            }
        }

        /**
         * Error path for a failed access token fetch: stops the busy indicator turned on before
         * loading, cancels the pending request tied to this fragment's request ID, and navigates
         * back from the error dialog's callback.
         */
        fun showLoadError(fragment: WebFragment) {
            fragment.primaryTitleComponent.model.togglePrimaryLeftBusy(false)
            MBFragment.cancelPendingRequest(fragment.getRequestID())
            DialogUtil.showError("") { FragmentNavigator.handleBackPressed() }
        }
    }

    private val primaryTitleComponent = TitleComponent(TitleModel.createFor(this))
    private val secondaryTitleComponent = TitleComponent(TitleModel())
    /**
     * Created in onSetupComponents, so the scroll, JavaScript and bridge methods throw
     * UninitializedPropertyAccessException if called before setup.
     */
    lateinit var webView: WebView
    private lateinit var webContainer : ViewComponent<*>
    /**
     * Assigned in onSetupComponents from the "payload" argument, falling back to
     * WebPayload.empty().
     */
    lateinit var payload : WebPayload
    /**
     * The page's pending file-chooser callback, stored via setFileCallback and fed by
     * invokeFileCallback; several onActivityResult branches reset it to null after delivering.
     */
    private var fileCallback : ValueCallback<Array<Uri>>? = null
    /**
     * Compose state, so any composable reading these recomposes; both are refreshed from the
     * WebView on every onLoadResource.
     */
    var canGoBack by mutableStateOf(false)
    var canGoForward by mutableStateOf(false)
    /**
     * When true, onBack skips asking the page whether it may close and continues directly; set by
     * exitBack and when the payload is empty.
     */
    var bypassBackGuard = false
    /**
     * Continuation held while the page decides whether it may close; clearDeferredBackAction drops
     * it.
     */
    private var deferredBackAction: MNAction? = null
    private val jsFunctions = WebJSFunctions(this)
    /**
     * Built from this fragment and jsFunctions; this is the object exposed to the page under the
     * name MBAndroid.
     */
    private val jsHooks =  WebJSHooks(this, jsFunctions)

    /**
     * Request codes of chooser intents started by showFileChooser; onActivityResult does nothing
     * for a code not in this list.
     */
    private val pendingFileRequestCodes = ArrayList<Int>()

    override val primaryTitle: TitleComponent
        get() = primaryTitleComponent

    override val secondaryTitle: TitleComponent
        get() = secondaryTitleComponent

    override fun isPopupNavigation(): Boolean = true

    /**
     * Removes before adding so each attach starts from a fresh binding; it runs on every
     * same-origin main-frame navigation through updateJsHooksFor.
     */
    override fun attachJsHooks() {
        webView.removeJavascriptInterface("MBAndroid")
        webView.addJavascriptInterface(jsHooks, "MBAndroid")
    }

    override fun canBodyScroll() = false

    /**
     * Direction 1 tests downward scrolling and -1 upward; canBodyScroll is false, so scrolling is
     * left to the WebView itself.
     */
    override fun canScrollDown(): Boolean {
        return webView.canScrollVertically(1)
    }

    override fun canScrollUp(): Boolean {
        return webView.canScrollVertically(-1)
    }

    /**
     * Only cancels the container dialog's dismissal when a continuation was actually pending, so
     * calling it with nothing deferred has no effect.
     */
    override fun clearDeferredBackAction() {
        if (deferredBackAction.isNotNull()) {
            deferredBackAction = null
            FullScreenContainerDialog.cancelDismissIfShowing()
        }
    }

    /**
     * evaluateJavascript hands back the script's result as a JSON-encoded string; with a null
     * consumer the result is ignored.
     */
    override fun executeJavaScript(code: String, result: MNConsumer<String>?) {
        webView.evaluateJavascript(code) {
            result?.accept(it)
        }
    }

    /**
     * An empty json posts an empty result only when the caller expects one and otherwise cancels
     * the request; non-empty json is always posted. For example, exitBack("") with
     * callerExpectingResult false cancels, then goes back. bypassBackGuard is set first so the
     * page is not asked again if back navigation reaches onBack.
     */
    override fun exitBack(json: String) {
        Timber.d("Exiting Web UI - Back Navigation")
        if (json.isEmpty()) {
            if (payload.callerExpectingResult) {
                MBFragment.postOrUpdateResult(getRequestID(), json)
            } else {
                MBFragment.cancelPendingRequest(getRequestID())
            }
        } else {
            MBFragment.postOrUpdateResult(getRequestID(), json)
        }

        bypassBackGuard = true
        FragmentNavigator.handleBackPressed()
    }

    /**
     * An empty link, or a caller waiting for a result, turns this into exitBack(""). Otherwise the
     * request is cancelled and the deep link is followed, after the optional data refresh in
     * refreshThenRun.
     */
    override fun exitForward(link: String) {
        Timber.d("Exiting Web UI - Forward Navigation")
        if (link.isEmpty() || payload.callerExpectingResult) {
            Timber.d("Forward Navigation Bypass - No Link or Caller Expecting Result...")
            exitBack("")
        } else {
            MBFragment.cancelPendingRequest(getRequestID())

            refreshThenRun {
                FragmentNavigator.handleDeepLink(this@WebFragment, link)
            }
        }
    }

    /**
     * Does not clear fileCallback itself; callers pair it with setFileCallback(null) where they
     * need that.
     */
    override fun invokeFileCallback(uris: Array<Uri>?) {
        fileCallback?.onReceiveValue(uris)
    }

    /**
     * Only handles codes registered by showFileChooser, removing each on arrival so a repeated
     * code is not handled twice. A single pick arrives as dataString. A multiple pick of, say, two
     * files arrives as clipData with itemCount 2 and yields a two-element URI array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (pendingFileRequestCodes.contains(requestCode)) {
            pendingFileRequestCodes.remove(requestCode)

            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // dataString is checked before clipData, so a result carrying both is treated
                    // as a single selection.
                    if (data.dataString != null) {
                        val uri = Uri.parse(data.dataString)
                        invokeFileCallback(arrayOf(uri))
                    } else if (data.clipData != null) {
                        val clipData = data.clipData!!

                        val uris = ArrayList<Uri>()
                        for (idx in 0 until clipData.itemCount) {
                            uris.add(clipData.getItemAt(idx).uri)
                        }
                        invokeFileCallback(uris.toTypedArray())
                        setFileCallback(null)
                    } else {
                        invokeFileCallback()
                        setFileCallback(null)
                    }
                } catch (ex: Exception) {
                    // Error in file opening or not a valid result...Suppress exception
                    invokeFileCallback()
                    setFileCallback(null)
                }
            } else {
                invokeFileCallback()
                setFileCallback(null)
            }
        }
    }

    /**
     * On internal pages without the bypass, the page decides through canClose and the continuation
     * is stored. External pages, or a set bypass, continue at once, after the optional refresh.
     */
    override fun onBack(onContinueBack: MNAction?) {
        if (!bypassBackGuard && !payload.isExternalUrl()) {
            jsFunctions.canClose()
            deferredBackAction = onContinueBack
        } else {
            refreshThenRun { onContinueBack?.run() }
        }
    }

    /**
     * Proceeds to the guarded onBack only when the page's handler reports true.
     */
    fun onBackPressed() {
        jsFunctions.handleBackButton(
            onResult = MNConsumer {
                if (it) {
                    onBack(null)
                }
            }
        )
    }

    /**
     * Detaches the chrome client and the bridge before the view is torn down, so the WebView no
     * longer routes those callbacks to this fragment.
     */
    override fun onDestroyView() {
        webView.webChromeClient = null
        webView.removeJavascriptInterface("MBAndroid")
        super.onDestroyView()
    }

    override fun onSetupComponents() {
        // A new WebView is built on every view setup, using the fragment's context.
        webView = WebView(requireContext())
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        webContainer = ViewComponent(webView).also {
            (it.model as ViewComponentModel).setMatchParentHeight()
        }

        // An empty payload leaves immediately with the guard bypassed, and the early return skips
        // all header, client and loading setup.
        payload = getArgumentSafe("payload", WebPayload.empty())
        if (payload.isEmpty()) {
            bypassBackGuard = true
            FragmentNavigator.handleBackPressed()
            return
        }

        with(primaryTitleComponent.model) {
            // With the redesign flag on, the payload's title and contrast style are ignored and
            // the title gets a gutter item with a fixed id and light colors.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SETTINGS_PAGES_REDESIGN)) {
                addLeftItem(RichGutterModel().also { it.setId("ID:Left_Title") })
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
            } else {
                setTitle(payload.titleText)
                when (payload.contrastStyle) {
                    ContrastStyle.LIGHT -> colorStyle = TitleColorStyle.DEFAULT_LIGHT
                    ContrastStyle.DARK -> colorStyle = TitleColorStyle.DEFAULT_DARK
                    ContrastStyle.THEME -> {
                        colorStyle = TitleColorStyle.THEME_BUTTON
                        // The THEME style requires spaceContext to be a Space; any other value
                        // throws ClassCastException here.
                        setThemeContext(payload.spaceContext as Space)
                    }
                    ContrastStyle.DEFAULT -> colorStyle = TitleColorStyle.DEFAULT
                    else -> {}
                }
            }
            cornerStyle = 1
            // The left button routes through onBack(null), so it obeys the same page guard as
            // system back.
            setPrimaryLeftAsBackOrDismiss(this@WebFragment) { onBack(null); true }
            primaryTitleComponent.attachToFragment(this@WebFragment)
        }

        // The secondary header gets the same contrast mapping as the primary one, but starts
        // hidden through gone().
        with(secondaryTitleComponent.model as TitleModel) {
            when (payload.contrastStyle) {
                ContrastStyle.LIGHT -> colorStyle = TitleColorStyle.DEFAULT_LIGHT
                ContrastStyle.DARK -> colorStyle = TitleColorStyle.DEFAULT_DARK
                ContrastStyle.THEME -> {
                    colorStyle = TitleColorStyle.THEME_BUTTON
                    setThemeContext(payload.spaceContext as Space)
                }
                ContrastStyle.DEFAULT -> colorStyle = TitleColorStyle.DEFAULT
                else -> {}
            }
            gone()
            addHeaderComponent(secondaryTitleComponent)
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs the origin check as soon as a page starts, so a page from another origin
                // loses the bridge.
                url?.let { updateJsHooksFor(it) }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // Called for every resource, so these states track history changes within a page,
                // not only full loads.
                canGoBack = webView.canGoBack()
                canGoForward = webView.canGoForward()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Refreshes the back-or-close icon once a page finishes.
                this@WebFragment.updateBackIcon()

                // External pages without a payload title show the document's own title once it has
                // loaded.
                if (payload.isExternalUrl()
                        && payload.titleText.isBlank()) {
                    webView.title?.let {
                        primaryTitleComponent.model.apply {
                            setTitle(it)
                            markDirty()
                        }
                    }
                }
            }

            // Returning false lets the WebView load the URL itself; returning true drops it, so a
            // non-http link such as mailto: goes nowhere. Only main-frame requests update the
            // bridge, so iframe navigations leave it as it is.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val targetPage = request?.url?.toString()

                // Only http(s) links are loaded inside the WebView
                return if (targetPage != null && UrlUtil.isHttpLink(targetPage)) {
                    if (request?.isForMainFrame == true) {
                        updateJsHooksFor(targetPage)
                    }
                    false
                } else {
                    true
                }
            }
        }
        webView.webChromeClient = WebChrome(this)

        with(webView.settings) {
            // Required for JavaScript communication
            javaScriptEnabled = true

            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // The custom user agent and the bridge are applied to internal pages only.
        if (!payload.isExternalUrl()) {
            UserAgentUtil.setWebUIUserAgent(webView)
            attachJsHooks()
        }

        webView.requestFocus()
        // This is a process-wide static setting affecting every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false)

        addBodyComponent(webContainer)

        if (payload.isExternalUrl()) {
            // External pages get a bottom nav bar footer rendered with Compose.
            addFooterComponent {
                BottomNavBarContent(this@WebFragment, 0).Content()
            }
        }

        LegacyAnalytics.sendGAScreen("Web UI")
        Timber.d("Initial Load [${payload.getTargetUrl()}] - Authentication: ${payload.requiresAuthentication()}")

        primaryTitleComponent.model.togglePrimaryLeftBusy(true)

        // With authentication, loading waits for the access token; on failure showLoadError leaves
        // the screen.
        if (payload.requiresAuthentication()) {
            User.current().let {
                it.fetchMobileUserAccessToken(
                    handler = this,
                    onSuccess = MNConsumer {
                        loadUrlWithHeaders(payload.getTargetUrl())
                    },
                    onError = MNConsumer { showLoadError(this@WebFragment) }
                )
            }
        } else {
            loadUrlWithHeaders(payload.getTargetUrl())
        }
    }

    private fun updateJsHooksFor(url: String) {
        if (payload.isExternalUrl()) return
        val target = Uri.parse(url)
        val base = Uri.parse(payload.getTargetUrl())
        if (target.scheme.equals(base.scheme, ignoreCase = true)
                && target.host.equals(base.host, ignoreCase = true)
                && target.port == base.port) {
            attachJsHooks()
        } else {
            webView.removeJavascriptInterface("MBAndroid")
        }
    }

    fun loadUrlWithHeaders(url: String) {
        // External pages get no extra headers; internal pages get the effective language tag.
        // These headers go only with this loadUrl request.
        val extraHeaders = if (payload.isExternalUrl()) {
            mapOf()
        } else {
            mapOf("X-Mighty-Accept-Language" to LocaleUtil.getEffectiveLanguageTag())
        }
        webView.loadUrl(url, extraHeaders)
    }

    /**
     * Without refreshDataOnExit, nextAction runs synchronously. Otherwise a dark loading dialog
     * covers four parallel refreshes: user, space, branding and content. The executor's completion
     * action closes the dialog and then runs nextAction. The content task refreshes synchronously
     * and reports success immediately.
     */
    private fun refreshThenRun(nextAction: () -> Unit) {
        if (!payload.refreshDataOnExit) {
            nextAction.invoke()
            return
        }
        LoadingDialog.showDark()

        val executor = ParallelExecutor()
        with(executor) {
            addTask(ParallelExecutor.ParallelTask("User Refresh", false) { onSuccess, onError -> User.current().refresh(this@WebFragment, onSuccess, onError) })
            addTask(ParallelExecutor.ParallelTask("Space Refresh", false) { onSuccess, onError -> Network.current().refresh(this@WebFragment, onSuccess, onError) })
            addTask(ParallelExecutor.ParallelTask("Branding Refresh", false) { onSuccess, onError -> Network.current().refreshBranding(this@WebFragment, onSuccess, onError) })
            addTask(ParallelExecutor.ParallelTask("Content Refresh", false) { onSuccess, _ -> FragmentNavigator.refreshContent(this@WebFragment); onSuccess.run() })
            execute(MNAction { LoadingDialog.close(); nextAction.invoke() })
        }
    }

    /**
     * Hides the keyboard before stopping so it does not stay up over the next screen.
     */
    override fun onStop() {
        AppUtil.hideKeyboard()
        super.onStop()
    }

    override fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
        fileCallback = callback
    }

    /**
     * The request code is registered before the chooser starts, so onActivityResult recognizes the
     * result; a single MIME type is set as the intent type.
     */
    override fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String) {
        val requestCode = IdFactory.generateActivityResultRequestCode()
        pendingFileRequestCodes.add(requestCode)

        val mIntetnt = Intent(Intent.ACTION_GET_CONTENT)
        mIntetnt.addCategory(Intent.CATEGORY_OPENABLE)
        if (allowMultiple) {
            mIntetnt.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        mIntetnt.type = acceptedMimeType
        startActivityForResult(
            Intent.createChooser(
                mIntetnt,
                resolveString(R.string.select_file)
            ),
            requestCode
        )
    }

    /**
     * Same flow as the single-type variant, but the intent type stays unset and the allowed types
     * go through EXTRA_MIME_TYPES.
     */
    override fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<out String>) {
        val requestCode = IdFactory.generateActivityResultRequestCode()
        pendingFileRequestCodes.add(requestCode)

        val mIntent = Intent(Intent.ACTION_GET_CONTENT)
        mIntent.addCategory(Intent.CATEGORY_OPENABLE)
        if (allowMultiple) {
            mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        mIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes)
        startActivityForResult(
            Intent.createChooser(
                mIntent,
                resolveString(R.string.select_file)
            ),
            requestCode
        )
    }

    /**
     * A lock from the page disables swipe-to-dismiss; unlocking enables it again.
     */
    override fun toggleSwipeLock(lock: Boolean) {
        canSwipeToDismiss = !lock
    }

    /**
     * These two run their lambdas directly on the calling thread, unlike the header and dialog
     * methods below.
     */
    override fun requestContactsPermission() = ContactsPermissionLambda(jsHooks).invoke()

    override fun showInfoDialog(htmlMessage: String) = ShowInfoDialogLambda(jsHooks, htmlMessage).invoke()

    // The hooks call these from the page's thread, so the dialogs and the header change on the UI
    // thread.
    override fun showConfirmDialog(data: JSConfirmDialogData) = AppUtil.runOnUiThread(ConfirmDialogLambda(data, jsHooks))

    override fun showMultiItemMenu(data: JSMultiItemMenuData) = AppUtil.runOnUiThread(MultiItemMenuLambda(data, jsHooks))

    override fun updateHeaderAttribution(data: JSHeaderAttributionData) = AppUtil.runOnUiThread(HeaderAttributionLambda(jsHooks, data))

    override fun updateHeaderButton(data: JSHeaderButtonData) = AppUtil.runOnUiThread(BadgeClickHandler(jsHooks, data, 7) as MNAction)

    override fun updateHeaderTheme(data: JSHeaderThemeData) = AppUtil.runOnUiThread(BadgeClickHandler(jsHooks, data, 8) as MNAction)

    /**
     * Shows a back arrow while either the WebView or the container dialog has history to go back
     * to, and a close icon otherwise.
     */
    fun updateBackIcon() {
        primaryTitleComponent.model.updatePrimaryLeftIcon(
            if (webView.canGoBack() || FullScreenContainerDialog.hasBackstack()) {
                R.drawable.arrow_back_24
            } else {
                R.drawable.close_24
            }
        )
    }
}
