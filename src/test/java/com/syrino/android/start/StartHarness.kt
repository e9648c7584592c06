package com.syrino.android.start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.stubserver.StubServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64

/**
 * What the start command and the start test share: the stand-in server on a free localhost port with
 * the app pointed at it, the launch of the manifest's launcher activity as Android launches it, the
 * main looper driven until the screen settles, and a PNG of the screen after each step.
 */
class StartHarness(private val out: File? = null) : Closeable {
    companion object {
        private val key = System.getProperty("syrino.basic_auth") ?: "start-client:start-secret"

        /**
         * One server for all tests of this Robolectric sandbox: the app's CommandExecutor is an object
         * that reads Config.getServerUrl() once, so the URL must stay the same while its class lives.
         */
        val server: StubServer by lazy {
            StubServer(key).also {
                it.start(0)
                System.setProperty("syrino.server_url", it.url)
                System.setProperty("syrino.pusher_url", it.pusherUrl)
                System.setProperty("syrino.jira_url", it.url + "jira/")
                System.setProperty("syrino.basic_auth", key)
            }
        }
    }

    val server = StartHarness.server
    lateinit var activity: FragmentActivity
        private set
    private var controller: ActivityController<out Activity>? = null
    private var step = 0

    init {
        out?.mkdirs()
    }

    /**
     * Creates the manifest's content providers, as Android does when the process starts (Robolectric doesn't),
     * then resolves ACTION_MAIN + CATEGORY_LAUNCHER through the PackageManager and launches that activity.
     */
    fun launch(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(app.classLoader.loadClass(it.name) as Class<ContentProvider>).create(it)
        }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("The manifest declares no launcher activity")
        intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        println("start: server ${server.url}, application ${app.javaClass.name}, launcher ${info.name}")
        @Suppress("UNCHECKED_CAST")
        val type = app.classLoader.loadClass(info.name) as Class<Activity>
        controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().visible()
        activity = controller!!.get() as FragmentActivity
        return activity
    }

    /**
     * Runs the main looper (advancing its clock 100 ms a pass) while the app's background threads
     * (OkHttp, RxJava) answer, until [done] holds and the shown fragments have stayed the same for
     * [stableMs] of real time, or [timeoutMs] passes; with timeoutMs 0 it only runs what is due now.
     * Returns the shown fragments.
     */
    fun settle(timeoutMs: Long = 30_000, stableMs: Long = 3_000, done: () -> Boolean = { true }): String {
        val looper = shadowOf(Looper.getMainLooper())
        if (timeoutMs <= 0) {
            looper.idle()
            return shownFragment()
        }
        val end = System.currentTimeMillis() + timeoutMs
        var shown = shownFragment()
        var stableSince = System.currentTimeMillis()
        do {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            val now = shownFragment()
            if (now != shown) {
                shown = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince >= stableMs && done()) {
                break
            }
        } while (System.currentTimeMillis() < end)
        return shown
    }

    /** Runs a second of frames with drawing, which animations that move in computeScroll need (the drawer's slide). */
    fun drawFrames() {
        val view = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            view.draw(canvas)
        }
    }

    /** Settles, then prints the shown fragment and writes the screen to NN-name.png in the output folder. */
    fun step(name: String, timeoutMs: Long = 30_000, stableMs: Long = 3_000, done: () -> Boolean = { true }): String {
        val shown = settle(timeoutMs, stableMs, done)
        val file = out?.let { File(it, "%02d-%s.png".format(++step, name)) }
        file?.let { capture(it) }
        println("start: step $name: fragment $shown" + (file?.let { ", screen $it" } ?: ""))
        return shown
    }

    /** The topmost visible fragment and its visible children, outermost first: "Outer > Inner". */
    fun shownFragment(): String = shownFragments().joinToString(" > ") { it.javaClass.name }.ifEmpty { "(none)" }

    /** The topmost shown fragment and, within it, its topmost shown child and so on (a pager's off-screen pages are visible but only started). */
    fun shownFragments(): List<Fragment> = topFragments(activity.supportFragmentManager)

    private fun topFragments(manager: FragmentManager): List<Fragment> {
        val top = manager.fragments.lastOrNull { it.isVisible && it.isResumed } ?: return emptyList()
        return listOf(top) + topFragments(top.childFragmentManager)
    }

    /** Draws the decor view into a bitmap (real pixels under GraphicsMode NATIVE) and writes it as PNG. */
    fun capture(file: File) {
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) {
            val metrics = activity.resources.displayMetrics
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The app's string resource of this name (looked up by name, as the screens show it). */
    fun string(name: String): String =
        activity.getString(activity.resources.getIdentifier(name, "string", activity.packageName))

    /**
     * Clicks the view or Compose node on screen whose text (or content description) is [text]; with [finger], it is
     * touched through its window. A text view counts only when laid out, shown and within the window (not on another
     * tab's page beside the pager's, nor in a closed drawer, nor under an open one), as a user sees it; one below the
     * bottom of a list on screen is scrolled to first, as a user drags the list up (also when the same words stand on
     * screen outside that list, as the sign-up form's heading "Create account" above its button).
     */
    fun click(text: String, finger: Boolean = false) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: what the last step added is laid out as a user sees it
        val matches = { views().filter { it is TextView && it.text.toString().trim().equals(text, true) } }
        val shown = { matches().lastOrNull { onScreen(it) } }
        // below the bottom of a list on screen: the user scrolls it up to the text first, also past a text of the same
        // words outside that list (a button below the form, under a heading that stays above it)
        val list = { v: View -> generateSequence(v.parent as? View) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) } }
        val below = matches().lastOrNull()?.takeIf { v -> !onScreen(v) && list(v).let { it != null && onScreen(it) && shown()?.let(list) != it } }
        if (below != null) scrollUntil({ onScreen(below) }) { below } else if (shown() == null && matches().isNotEmpty()) scrollTo(text)
        val view = shown()
        if (view != null) {
            var target: View = view
            while (!target.isClickable && target.parent is View) target = target.parent as View
            if (finger || !target.isClickable) return touch(view) // a text view inside a Compose row: the row takes the tap
            check(target.isEnabled) { "View '$text' is disabled on ${shownFragment()}" }
            check(target.performClick()) { "View '$text' took no click" }
            return
        }
        // a Compose node counts only on screen, as a view does; where none is, the last one below the bottom of its list on
        // screen (a scrolling Compose column that holds it, or a view list that holds its Compose view) is dragged up to first
        val hits = { rooted().filter { (_, n) -> texts(n).any { it.trim().equals(text, true) } && SemanticsActions.OnClick in n.config } }
        val shownNode = { hits().lastOrNull { (r, n) -> onScreen(r, n) } }
        hits().lastOrNull()?.takeIf { shownNode() == null }?.let { (r, n) ->
            val column = generateSequence(n.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
            if (column?.let { onScreen(r, it) && n.positionInWindow.y >= it.boundsInWindow.bottom } ?: (!onScreen(r) && list(r)?.let { onScreen(it) } == true))
                scrollUntil({ shownNode() != null }, { column?.let { r to it } }) { r }
        }
        val (root, node) = shownNode()
            ?: error("Nothing shown with text '$text' to click on ${shownFragment()}" + views().filter { it is TextView && it.text.toString().trim().equals(text, true) }
                .joinToString("") { v -> " (off screen: " + IntArray(2).also { v.getLocationInWindow(it) }.toList() + " ${v.width}x${v.height} in ${v.rootView.width}x${v.rootView.height}, laid out ${v.isLaidOut}, under an open drawer ${underOpenDrawer(v)})" })
        if (finger) return node.boundsInWindow.center.let { touchAt(root.rootView, it.x, it.y) }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Whether the Compose node [n] of the Compose view [root] is drawn (some of it) within the part of that view shown on screen (see the view's onScreen). */
    private fun onScreen(root: View, n: SemanticsNode): Boolean = android.graphics.Rect().let { r ->
        onScreen(root) && root.getGlobalVisibleRect(r) && n.boundsInWindow.let { b -> b.width > 0 && b.height > 0 && b.right > r.left && b.bottom > r.top && b.left < r.right && b.top < r.bottom }
    }

    /** Whether [v] is laid out (has a size), shown and drawn (some of it) within its window, not paged, scrolled or slid out of its parents. */
    private fun onScreen(v: View): Boolean =
        v.isShown && v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(android.graphics.Rect()) && !underOpenDrawer(v)

    /** Whether [v] lies in a drawer layout's content while its drawer shows: the drawer and its scrim take the touches there. */
    private fun underOpenDrawer(v: View): Boolean {
        var child = v
        while (true) {
            val parent = child.parent as? View ?: return false
            if (parent is DrawerLayout && (child.layoutParams as DrawerLayout.LayoutParams).gravity == Gravity.NO_GRAVITY &&
                (parent.isDrawerVisible(GravityCompat.START) || parent.isDrawerVisible(GravityCompat.END))) return true
            child = parent
        }
    }

    /** Types [value] into the shown text field number [index] (0 = first on screen), view or Compose. */
    fun type(index: Int, value: String) {
        val fields = views(inputWindow()).filterIsInstance<EditText>()
        if (fields.isNotEmpty()) {
            val field = fields.getOrNull(index) ?: error("Only ${fields.size} text fields shown on ${shownFragment()}")
            field.requestFocus()
            field.setText(value)
            return
        }
        val nodes = nodes().filter { SemanticsActions.SetText in it.config }
        val node = nodes.getOrNull(index) ?: error("Only ${nodes.size} text fields shown on ${shownFragment()}")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    /** The shown views of the topmost window (a dialog takes the touches while it shows), in the order they are drawn. */
    private fun views(window: View? = windows().lastOrNull()): List<View> {
        val all = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            all += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        window?.let { walk(it) }
        return all
    }

    /** The topmost window that takes key input, where typing goes: a popup that takes no focus (a chat toast) takes none. */
    fun inputWindow(): View? = windows().lastOrNull { (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }

    /** The shown view of this id in the topmost window that has one (the activity's, or a dialog's over it). */
    fun <T : View> view(id: Int): T? = windows().reversed().firstNotNullOfOrNull { w -> w.findViewById<T>(id)?.takeIf { it.isShown } }

    /** The root views of the shown windows, the bottom one first: the activity's, then the dialogs over it. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> = (WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<View>).filter { it.isShown }

    /** The merged semantics nodes of every shown Compose view. */
    private fun nodes(): List<SemanticsNode> = rooted().map { it.second }

    /**
     * The merged semantics nodes of every shown Compose view, each with that view, laid out as the next frame shows them (Compose
     * lays out a change within its view as that view draws, which Robolectric's windows don't; its test rule does the same).
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun rooted(): List<Pair<View, SemanticsNode>> {
        val all = mutableListOf<Pair<View, SemanticsNode>>()
        fun walk(r: View, n: SemanticsNode) {
            all += r to n
            n.children.forEach { walk(r, it) }
        }
        views().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest(); walk(it.view, it.semanticsOwner.rootSemanticsNode) }
        return all
    }

    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Makes a user on the stand-in server through its API, as the app's sign-up does: app token, then sign-up. Returns the server's answer (id, access_token). */
    fun signUp(email: String, password: String, firstName: String): JSONObject {
        val appToken = call("POST", "app_access_tokens", "Basic " + Base64.getEncoder().encodeToString(key.toByteArray()), "{}")
            .substringAfter("\"token\":\"").substringBefore('"')
        val user = call("POST", "networks/${server.networkId()}/current_user", "Bearer $appToken",
            """{"email":"$email","password":"$password","first_name":"$firstName","last_name":"Start"}""")
        println("start: user $email made on the server")
        return JSONObject(user)
    }

    /**
     * Makes NAME@example.com on the server (password NAME-password), launches the app and signs in through its
     * own chooser and sign-in screen, as StartRunner does; returns once the app holds that user.
     */
    fun signInThroughApp(name: String) {
        signUp("$name@example.com", "$name-password", name)
        signInAs("$name@example.com", "$name-password")
    }

    fun call(method: String, path: String, auth: String, body: String): String {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", auth)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = method != "GET"
        if (connection.doOutput) connection.outputStream.use { it.write(body.toByteArray()) }
        val code = connection.responseCode
        val answer = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        check(code < 400) { "$method $path: $code $answer" }
        return answer
    }

    /**
     * The shown web screen's page: checks that the server serves it with the script by which a page answers the app, then
     * closes it by its close, whose canClose the page's script answers through the app's bridge (the test host's WebView
     * runs no script, so the test calls the bridge as the page would). A page opened over a popup's screen shows a back
     * arrow ([icon]) in place of the close.
     */
    fun closeWebPage(icon: Int = R.drawable.close_24) {
        val web = shownFragments().filterIsInstance<WebFragment>().single()
        val url = web.payload.targetUrl
        val page = call("GET", url.removePrefix(server.url), "", "")
        check(page.contains("canClose: function() { MBAndroid.returnToApp('{}')")) { "$url: $page" }
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        val view = webViews(web.requireView()).single()
        clickIcon(icon, finger = true)
        settle(stableMs = 0) { shadowOf(view).lastEvaluatedJavascript != null }
        check(shadowOf(view).lastEvaluatedJavascript == "!M ? true : M.MobileApps.canClose()") { "${shadowOf(view).lastEvaluatedJavascript}" }
        (shadowOf(view).getJavascriptInterface("MBAndroid") as WebJSHooks).returnToApp("{}")
        settle { shownFragments().none { it is WebFragment } }
        check(shownFragments().none { it is WebFragment }) { "The page stayed: ${shownFragment()}" }
    }

    /** Ends the launched activity as Android does when it is closed; the server stays up for the next test. */
    override fun close() {
        runCatching { controller?.pause()?.stop()?.destroy() }
    }

    /** The topmost shown dialog's window (an error, a confirmation), or null. */
    private fun dialogRoot(): View? = activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
        .lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView

    /** The texts shown in the topmost dialog: its title, message and buttons. */
    fun dialogTexts(): List<String> {
        fun walk(v: View): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString().trim()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return dialogRoot()?.let { walk(it) } ?: emptyList()
    }

    /** Taps the view showing [text] in the topmost dialog (its button). */
    fun clickInDialog(text: String) {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val root = dialogRoot() ?: error("No dialog shown on ${shownFragment()}")
        var target = all(root).lastOrNull { it is TextView && it.isShown && it.text.toString().trim().equals(text, true) }
            ?: error("Nothing shown with text '$text' in the dialog")
        while (!target.isClickable && target.parent is View) target = target.parent as View
        check(target.performClick()) { "'$text' took no click" }
    }

    /** The user leaves the app for another and comes back: the activity pauses and stops, then starts and resumes again. */
    fun leaveAndReturn() {
        controller?.pause()?.stop()?.start()?.resume()
    }

    /** Hands [intent] to the launched activity as Android does for a running task: onPause, onNewIntent, onResume. */
    fun deliver(intent: Intent) {
        controller!!.pause().newIntent(intent).resume()
    }

    /** Whether a shown view or Compose node (a dialog's included) holds [text]. */
    fun shows(text: String): Boolean =
        views().any { it is TextView && it.text.contains(text) } || nodes().any { n -> texts(n).any { it.contains(text) } }

    /** The texts of the shown Compose node that holds [text] (a list row's, which merges the texts within it), or null. */
    fun nodeTexts(text: String): List<String>? = nodes().lastOrNull { n -> texts(n).any { it.trim() == text } }?.let { texts(it) }

    /** Taps the main screen's bottom tab at [position] (TabAdapter's positions), as a user taps its icon. */
    fun clickTab(position: Int) {
        val tabs = views().filterIsInstance<TabLayout>().lastOrNull() ?: error("No tab bar shown on ${shownFragment()}")
        check(tabs.getTabAt(position)!!.view.performClick()) { "Tab $position took no click" }
    }

    /** Launches the app and signs in through its own chooser and sign-in screen as a member made before (signUp), so what is seeded for them shows as the app starts. */
    fun signInAs(email: String, password: String) {
        launch()
        settle(timeoutMs = 60_000, stableMs = 500) { shownFragments().any { it is ExternalChooserComposeFragment } }
        click(string("sign_in"))
        settle()
        type(0, email)
        type(1, password)
        click(string("sign_in"))
        settle(timeoutMs = 60_000) { User.current().email == email }
        check(User.current().email == email) { "Not signed in as $email: ${shownFragment()}" }
    }

    /** Taps the title's drawer icon (with [finger], touches it through the window) and lets the drawer slide open; with a [row], taps that row and waits until [until]. */
    fun openDrawer(row: String? = null, finger: Boolean = false, until: () -> Boolean = { true }) {
        clickIcon(com.syrino.android.R.drawable.menu_show_24, finger)
        drawFrames()
        if (row == null) return
        click(row)
        drawFrames()
        settle(30_000, 1_000, until)
    }

    /** Taps the icon drawn from the drawable [res] in the topmost window that shows one (an icon button with no text; a popup's title bar is in its dialog). */
    fun clickIcon(res: Int, finger: Boolean = false) {
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        var icon: View = windows().reversed().firstNotNullOfOrNull { w ->
            all(w).lastOrNull { it is android.widget.ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == res }
        } ?: error("No icon ${activity.resources.getResourceEntryName(res)} shown on ${shownFragment()}")
        if (finger) return touch(icon)
        while (!icon.isClickable && icon.parent is View) icon = icon.parent as View
        check(icon.performClick()) { "Icon took no click" }
    }

    /** Long-presses the shown Compose node whose text is [text] (a list row's menu), or a finger is held on a text view showing it (inside a Compose row, which hears it). */
    fun longClick(text: String) {
        val node = nodes().lastOrNull { n -> texts(n).any { it.trim().equals(text, true) } && SemanticsActions.OnLongClick in n.config }
            ?: return touch(views().lastOrNull { it is TextView && it.text.toString().trim().equals(text, true) }
                ?: error("Nothing shown with text '$text' to long-press on ${shownFragment()}"), 1_000)
        node.config[SemanticsActions.OnLongClick].action?.invoke()
    }

    /** Touches the middle of [view] as a finger does (down, then up), through its window, so a Compose parent's clickable hears it. */
    fun touch(view: View, holdMs: Long = 50) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touchAt(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f, holdMs)
    }

    /** Touches the window of [root] at x, y (down, then up after [holdMs]), as a finger does. */
    private fun touchAt(root: View, x: Float, y: Float, holdMs: Long = 50) {
        val time = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + holdMs, android.view.MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Launches the activity that the app started last (Robolectric only records the intent), as Android does; it
     * becomes [activity]. Returns its controller, by which a test ends it as Android does once it finishes.
     */
    fun launchStarted(): ActivityController<out Activity> {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: error("No activity started on ${shownFragment()}")
        @Suppress("UNCHECKED_CAST")
        val type = RuntimeEnvironment.getApplication().classLoader.loadClass(intent.component!!.className) as Class<Activity>
        val started = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().visible()
        activity = started.get() as FragmentActivity
        return started
    }

    /**
     * Android closes [started], which finished, and brings back the launcher's activity under it (Robolectric kept that
     * one resumed: it pauses and stops first), which becomes [activity] again; [started] is destroyed.
     */
    fun returnFrom(started: ActivityController<out Activity>) {
        started.pause()
        controller!!.pause().stop().restart().resume()
        started.stop().destroy()
        activity = controller!!.get() as FragmentActivity
    }

    /** Swipes the shown list (a Compose lazy list, the drawer's, or a view list) on until [text] shows on screen, as a user scrolls to a row. */
    fun scrollTo(text: String) = scrollUntil({ views().any { it is TextView && it.text.contains(text) && onScreen(it) } ||
        rooted().any { (r, n) -> texts(n).any { it.contains(text) } && onScreen(r, n) } }) { views().lastOrNull { it is TextView && it.text.contains(text) } }

    /** Swipes the shown list on until [done] holds, dragging by a finger the Compose list [node] (in its view) or else the view list that holds [target] if there is one. */
    private fun scrollUntil(done: () -> Boolean, node: () -> Pair<View, SemanticsNode>? = { null }, target: () -> View?) {
        repeat(20) {
            if (done()) return
            node()?.let { (r, n) -> n.boundsInWindow.let { dragBy(r.rootView, it.center.x, it.center.y, -it.height / 3) }; drawFrames(); return@repeat }
            // a view list (a scroll view, a recycler) that holds the text below its bottom: a finger drags it up
            var list = target()?.parent as? View
            while (list != null && !list.canScrollVertically(1)) list = list.parent as? View
            if (list != null && onScreen(list)) {
                val shown = android.graphics.Rect().also { list.getGlobalVisibleRect(it) }
                dragBy(list.rootView, shown.exactCenterX(), shown.exactCenterY(), -shown.height() / 3f)
                drawFrames()
                return@repeat
            }
            nodes().lastOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f)
            drawFrames()
        }
    }

    /**
     * Drags a finger by [dy] px from the middle of the shown view or Compose node holding [text] (down, moves, up), as a
     * user moves a list: a positive dy at its top pulls it to refresh, a negative one scrolls it on.
     */
    fun swipe(text: String, dy: Float) {
        // of several, the one nearest the window's middle, so the finger lands on the list and not past its edge
        val offMiddle = { v: View, y: Float -> Math.abs(IntArray(2).also { v.getLocationInWindow(it) }[1] + y - v.rootView.height / 2f) }
        val view = views().filter { it is TextView && it.text.contains(text) }.minByOrNull { offMiddle(it, it.height / 2f) }
        val (root, node) = if (view != null) null to null else views().filterIsInstance<ViewRootForTest>().flatMap { r ->
            val all = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) {
                all += n
                n.children.forEach { walk(it) }
            }
            walk(r.semanticsOwner.rootSemanticsNode)
            all.map { r to it }
        }.filter { (_, n) -> texts(n).any { it.contains(text) } }.minByOrNull { (r, n) -> offMiddle(r.view, n.boundsInRoot.center.y) } ?: error("Nothing shown with text '$text' to swipe on ${shownFragment()}")
        val target = view ?: root!!.view
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        dragBy(target.rootView, at[0] + (node?.boundsInRoot?.center?.x ?: (target.width / 2f)), at[1] + (node?.boundsInRoot?.center?.y ?: (target.height / 2f)), dy)
    }

    /** Drags a finger on the window of [root] from x, y by [dy] px (down, 20 moves, up). */
    private fun dragBy(root: View, x: Float, y: Float, dy: Float) {
        val start = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 16L, action, x, y + dy * step.coerceAtMost(20) / 20, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(android.view.MotionEvent.ACTION_DOWN, 0)
        for (i in 1..20) send(android.view.MotionEvent.ACTION_MOVE, i)
        send(android.view.MotionEvent.ACTION_UP, 21)
    }
}
