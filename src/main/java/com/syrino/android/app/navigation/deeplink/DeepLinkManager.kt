/*
 * Maps URI strings to annotated handler methods and runs them, holding back links the app cannot
 * run yet. When the object is first used, each MNDeepLink annotation on DeepLinkRouter's methods
 * is inserted into a tree keyed by path segment, and the handler entry sits at the node where its
 * path ends. handleLink parses a URI, walks that tree matching literal segments, id and string
 * field placeholders and "*" wildcards, and builds a DeepLinkContext. It then either stores that
 * context as deferredLink, or moves to PROCESSING and calls invokeLink after fetchRelevantData.
 * invokeLink can defer again while a session is activated for another network; handleDeferredLink
 * later replays the stored context with the new caller's callbacks. Every entry point shares
 * currentState, deferredLink and lastHandledTime.
 */
package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import app.callbacks4.DispatchAction
import app.callbacks4.SessionResultCallback
import app.deeplink.callbacks.DeepLinkDeferredConsumer
import app.deeplink.callbacks.LinkNodeEntry
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.isNumeric
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.models.utils.KeyedTree
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.util.Date
import timber.log.Timber

object DeepLinkManager
{
    // Starts as UNINITIALIZED, which isBlocked treats as blocked, and the init block moves it to
    // READY only after every route is bound.
    @JvmStatic
    var currentState = DeepLinkState.UNINITIALIZED
        private set
    // Only the node where a bound path ends holds a LinkNodeEntry; the root and intermediate nodes
    // keep null, and resolution relies on that to tell a complete path from a prefix.
    private val routeTree = KeyedTree<LinkNodeEntry?>("root", null)
    // Holds at most one context: each new deferral overwrites the previous one.
    var deferredLink: DeepLinkContext? = null
    // Wall-clock milliseconds of the last handleLink, invokeLink or handleDeferredLink call; it
    // starts at 0, so isCoolDownActive is false until a link is handled.
    private var lastHandledTime = 0L

    // Runs once, on first access to the object, so the tree is complete before any link is
    // resolved.
    init
    {
        Timber.d("Initializing Deep Link Mapping...")
        // Reflection gives declaredMethods in no fixed order, so when two routes conflict, which
        // one binds first can vary.
        for (method in DeepLinkRouter::class.java.declaredMethods) {
            // Each annotation found on a method is bound as its own path, so one method can serve
            // several routes.
            method.getAnnotationsByType(MNDeepLink::class.java).forEach { link ->
                Timber.d("Binding handler ${method.name}() to path: ${link.path}")

                // Below Oreo the signature check is skipped.
                if(OsUtil.isOreoOrAbove){
                    if (method.parameterTypes.size != 1 || method.parameterTypes.first() != DeepLinkContext::class.java)
                        Timber.e("Invalid link handler method signature!")
                }

                var node = routeTree.root
                // Each "/"-separated piece becomes one tree level; for example "a/b" yields root →
                // a → b, with the handler on b.
                for (segment in link.path.split("/")) {
                    run {

                        //A field segment may not share a level with another field segment of the same kind,
                        //otherwise the route would be ambiguous. Such a route is not bound at all.
                        val idAggregate = DeepLinkRouter.ALL_ID_FIELDS.filter { it != segment }.toTypedArray()
                        // The segment itself is filtered out, so reusing the same field name at a
                        // level is allowed. If a level already holds id field X, another path with
                        // X there passes; a path with a different id field there is rejected. This
                        // keeps at most one id field and one string field per level, which resolve
                        // relies on when it takes first().
                        if(node.hasAnyChild(*idAggregate) && segment.isEqualAny(*DeepLinkRouter.ALL_ID_FIELDS)) {
                            Timber.e("Could not bind route! Ambiguous field segment conflicts with existing value segment!")
                            // Only this annotation is abandoned; nodes already created for its
                            // earlier segments stay in the tree with null values.
                            return@forEach
                        }
                        val typeAggregate = DeepLinkRouter.ALL_STRING_FIELDS.filter { it != segment }.toTypedArray()
                        if(node.hasAnyChild(*typeAggregate) && segment.isEqualAny(*DeepLinkRouter.ALL_STRING_FIELDS)){
                            Timber.e("Could not bind route! Ambiguous field segment conflicts with existing type segment!")
                            return@forEach
                        }
                    }
                    // A new child starts with a null value; it gets a handler only if some path
                    // ends there.
                    if(!node.hasChild(segment)){
                        node.putChild(segment, null)
                    }

                    //Walk down the tree until the end of the path, where the handler is set
                    node = node.getChild(segment)!!

                }

                // The first binding wins: a later path ending on the same node is logged and
                // dropped, and the earlier method stays.
                if(node.value.isNull)
                    node.value = LinkNodeEntry(method, link.requiresUserSession, link.canPathSupportWebRedirect)
                else
                    Timber.e("Could not bind route! Ambiguous path matches with an existing path")

            }
        }

        // Until this line isBlocked is true, so no link runs against a partly built tree.
        changeState(DeepLinkState.READY)
    }

    /** Moves the manager to [newState] from outside it; the three names are the ones its callers use. */
    @JvmStatic
    fun setState(newState: Int) = changeState(newState)

    @JvmStatic
    fun setResolutionState(newState: Int) = changeState(newState)

    @JvmStatic
    fun resolveStage(newState: Int) = changeState(newState)

    // There are no transition checks: any state can move to any other, and every change is logged.
    private fun changeState(newState: Int)
    {
        Timber.d("State Change: [${DeepLinkState.getDisplayString(currentState)}] --> [${DeepLinkState.getDisplayString(newState)}]")
        currentState = newState
    }

    // The order of steps matters: the bundle token is stored, the network is checked, the
    // notification is marked, and only then is the handler run.
    @Throws(IllegalAccessException::class)
    fun invokeLink(context: DeepLinkContext)
    {
        lastHandledTime = Date().time

        // The token is set on DeepLinkContext itself rather than on this instance, so it outlasts
        // this link.
        if(context.hasBundleTokenParam()){
            DeepLinkContext.setBundleToken(context.bundleTokenParam)
        }

        if(context.hasNetworkId){
            // Here the link fails with signalError. A deferred link is dropped only if it also
            // targets another network; with primary network 5 and a link for 7, a deferred link
            // for 7 is cleared and one for 5 is kept.
            if(AppConfig.primaryNetwork.id != context.networkId){
                Timber.d("Deep Link is for network ${context.networkId} " +
                         "but this single tenant app is for network ${AppConfig.primaryNetwork.id}, " +
                         "halting invokeLink for this link.")
                context.signalError()

                deferredLink?.let {
                    if(AppConfig.primaryNetwork.id != it.networkId){
                        clearDeferredLink()
                    }
                }
                return
            }
            // The MUAT branch wins over a plain network switch. The context is stored where
            // handleDeferredLink can pick it up, and MUAT_LOGIN makes isBlocked true, so new links
            // get busy until the state is changed, for example through setState.
            if(context.hasMuatParam()){
                Timber.d("Deep Link has an Mobile User Access Token. Deferring and attempting authentication...")
                changeState(DeepLinkState.MUAT_LOGIN)
                deferredLink = context
                // The callback only reports failure; on success nothing here runs the link.
                AppSession.activateSessionWithMuat(MBApplication.mainActivity,
                                                   context.networkId,
                                                   context.muatParam!!)
                { if(!it.isSuccess) context.signalError() }
                return
            }else if(!Network.isCurrent(context.networkId)){
                Timber.d("Deep Link targets a different network. Deferring and attempting switch...")
                changeState(DeepLinkState.DEFERRED)
                deferredLink = context
                AppSession.activateSession(MBApplication.mainActivity,
                                           context.networkId)
                { if(!it.isSuccess) context.signalError() }
                return
            }
        }else if(context.hasMuatParam()){
            Timber.w("Deep Link came has a Mobile User Access Token, but no network ID!")
            context.clearMuat()
        }

        if(context.hasNotificationIdParam()){
            Timber.d("Deep Link came with a Notification ID.")
            NotificationManager.markNotificationAsRead(context.notificationIdParam, context.originMethodParam)
        }

        Timber.d("Invoking Link Handler...")
        // clearDeferredLink resets the state to READY only if a link was held. Run straight from
        // handleLink with nothing deferred, the state stays PROCESSING. If an unrelated link was
        // kept because clearDeferred was false, it is dropped here.
        context.invokeHandler()
        clearDeferredLink()
    }

    // Only the listed App states return true; every other state returns false, and the token
    // checks only pick the log line.
    private fun shouldDefer(context: DeepLinkContext): Boolean
    {
        when (App.currentState) {
            0, 1, 2 -> {
                Timber.d("Deferring: Application not ready yet.")
                return true
            }
            888, 999 -> {
                Timber.w("Deferring: Application is in an error state (implementation error).")
                return true
            }
            else -> {
                
                if (context.hasMuatParam()) {
                    Timber.d("No Deferral: Link has a MUAT Available...")
                    return false
                }else if(context.hasInviteTokenParam()) {
                    Timber.d("No Deferral: Link has an Invite Token Available...")
                    return false
                }else if(context.hasReferralTokenParam()) {
                    Timber.d("No Deferral: Link has a Referral Token Available...")
                    return false
                }
                
                Timber.d("No Deferral: All checks passed. Link allowed to run right now.")
                return false
            }
        }
    }

    @JvmStatic
    fun clearDeferredLink()
    {
        // Clearing is refused only in UNINITIALIZED and BLOCKED; in PROCESSING or MUAT_LOGIN it
        // goes ahead and sets READY.
        if(currentState.isEqualAny(DeepLinkState.UNINITIALIZED, DeepLinkState.BLOCKED)){
            Timber.w("Clear Blocked: Invalid Manager State: ${DeepLinkState.getDisplayString(currentState)}")
            return
        }
        deferredLink?.let {
            Timber.d("Clearing deferred link: %s", it.originalUri)
            deferredLink = null
            changeState(DeepLinkState.READY)
        }
    }

    @JvmStatic
    val hasDeferredLink: Boolean
        get() = deferredLink.isNotNull

    // The checks run in this order: no link gives nothingDeferred, a blocked state gives busy, and
    // a deferral gives DEFERRED. skipDeferCheck runs the link even when the App state would defer
    // it.
    @JvmStatic
    fun handleDeferredLink(
            onResult: MNConsumer<DeepLinkResult>,
            showSpinner: Boolean = false,
            showError: Boolean = true,
            skipDeferCheck: Boolean = false)
    {
        if (deferredLink == null) {
            Timber.w("There is no pending deferred link to execute.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.nothingDeferred())
            return
        }

        Timber.d("Handling Deferred Deep Link: %s", deferredLink!!.originalUri)

        if (isBlocked) {
            Timber.w("Deep Link Manager blocked from processing deferred links.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy())
            return
        }

        if(!skipDeferCheck){
            if(shouldDefer(deferredLink!!)){
                changeState(DeepLinkState.DEFERRED)
                MNCallback.safeInvoke(onResult, DeepLinkResult.deferred())
                return
            }
        }

        lastHandledTime = Date().time

        if(showSpinner)
            LoadingDialog.showDark()

        // Swaps in the new caller's handlers, so results go to onResult and not to whoever first
        // submitted the link; both set the state back to 1.
        deferredLink!!.replaceCallbacks(DispatchAction(7, onResult as MNConsumer<Any?>),
                                        DeepLinkDeferredConsumer(showError, onResult as MNConsumer<Any?>) as MNConsumer<CommandError>)

        // deferredLink is read again after the fetch, so a link cleared meanwhile is never
        // invoked. Unlike handleLink, this path does not set PROCESSING.
        deferredLink?.fetchRelevantData { deferredLink?.let { invokeLink(it) } }
    }

    // READY and DEFERRED are the non-blocking states, so a held link never stops new ones.
    @JvmStatic
    val isBlocked: Boolean
        get() = currentState.isEqualAny(DeepLinkState.UNINITIALIZED, DeepLinkState.BLOCKED, DeepLinkState.PROCESSING, DeepLinkState.MUAT_LOGIN)

    // The boundary is inclusive: with lastHandledTime 10000, the cooldown is active at 15000 and
    // over at 15001.
    @JvmStatic
    val isCoolDownActive: Boolean
        get() = Date().time - lastHandledTime <= 5000L

    // The state is set to READY first because clearDeferredLink refuses to act in BLOCKED or
    // UNINITIALIZED.
    fun clearAndReset()
    {
        LoadingDialog.close()
        changeState(DeepLinkState.READY)
        clearDeferredLink()
    }

    // The wrapper closes the loading dialog on every result, even when showSpinner was false, and
    // shows an error only when showError is true.
    @JvmStatic
    @JvmOverloads
    fun handleLink(
            uri: String?,
            showSpinner: Boolean = false,
            showError: Boolean = true,
            clearDeferred: Boolean = true,
            isSourceExternal: Boolean = false): Boolean
    {
        lastHandledTime = Date().time

        if(showSpinner)
            LoadingDialog.showDark()

        return handleLink(uri, clearDeferred,
                          MNConsumer<DeepLinkResult> { result ->
                              LoadingDialog.close()
                              if (showError) result.showError()
                          },
                          isSourceExternal
                         )
    }

    @JvmStatic
    @JvmOverloads
    fun handleLink(
            uri: String?,
            clearDeferred: Boolean,
            onResult: MNConsumer<DeepLinkResult>,
            isSourceExternal: Boolean = false): Boolean
    {
        lastHandledTime = Date().time

        Timber.d("Handling Deep Link URI: %s", uri)

        // This check comes before the deferred link is cleared, so an app in an error state keeps
        // its held link.
        if (App.isErrorState || App.isFailedState) {
            Timber.w("Unable to process any deep links when the application is in an error state.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.appError())
            return false
        }

        // Clearing happens before the blocked check. In PROCESSING or MUAT_LOGIN with a held link,
        // this sets READY, so the new link then passes isBlocked.
        if (hasDeferredLink && clearDeferred) {
            Timber.d("Caller Clearing Deferred Link!")
            clearDeferredLink()
        }

        if (isBlocked) {
            Timber.w("Deep Link Manager blocked from processing any new links.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy())
            return false
        }

        // Returns null for a null URI, an unmatched segment, an unparseable number, or a path with
        // no handler.
        fun resolve(): DeepLinkContext.Builder?
        {
            Timber.d("Resolving Deep Link: $uri")

            return uri?.let {
                val parsed = Uri.parse(uri)
                val builder = DeepLinkContext.Builder(uri)

                //Add query fields
                val fields = HashMap<String, List<String>>()
                // All values of a repeated name are kept: "?a=1&a=2" gives a → [1, 2].
                parsed.queryParameterNames.forEach {
                    fields[it] = parsed.getQueryParameters(it)
                }
                builder.setQueryFields(fields)

                val pathsList = ArrayList(parsed.pathSegments)

                Timber.d("Path segments before web link/hosts check: $pathsList")

                //Strip the app link prefixes of web links, otherwise the host is the first segment
                when {
                    parsed.path!!.startsWith("/app/1278/") -> {
                        Timber.d("Removing App Link Prefix (Old Style)")
                        pathsList.removeAt(0)
                        pathsList.removeAt(0)
                    }
                    parsed.path!!.startsWith("/1278/") -> {
                        Timber.d("Removing App Link Prefix (New Style)")
                        pathsList.removeAt(0)
                    } else -> {
                        if(!parsed.host.isNullOrBlank()){
                            Timber.d("Not a web link, adding host: ${parsed.host}")
                            pathsList.add(0, parsed.host)
                        }
                    }
                }

                Timber.d("Parsed Path Segments: $pathsList")

                //Walk the route tree along the segments to find the handler
                var walk = routeTree.root
                val remainingSegments = ArrayList<String>()
                var wildCardMatch = false

                // Matching tries, in order, a literal child, a numeric id field, a string field,
                // then "*". At a node with literal "settings" and a string field, the segment
                // "settings" takes the literal.
                rootLoop@ for (segment in pathsList)
                {
                    // Once a "*" node is met, every later segment is collected for the handler and
                    // no further tree lookups happen. The walk steps into the "*" node when it is
                    // met.
                    if(wildCardMatch){
                        //Just aggregate the remaining path segments
                        remainingSegments.add(segment)
                        continue@rootLoop
                    }

                    if(walk.hasChild(segment)){
                        walk = walk.getChild(segment)!!
                        continue@rootLoop
                    }

                    // A segment that passes isNumeric but exceeds Long range, such as twenty
                    // nines, fails the whole resolution instead of trying a string field.
                    if(walk.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS) && segment.isNumeric()){
                        val key = walk.findAnyChildrenKeys(*DeepLinkRouter.ALL_ID_FIELDS).first()
                        val value = segment.toLongOrNull()
                        if(value.isNull){
                            Timber.w("Path segment \"$segment\" expected numeric value but could not be parsed")
                            return@let null
                        }
                        builder.setPathField(key, value!!)
                        walk = walk.getChild(key)!!
                        continue@rootLoop
                    }

                    // A string field accepts any segment, numbers included, when no id field or
                    // literal matched first.
                    if(walk.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS)){
                        val key = walk.findAnyChildrenKeys(*DeepLinkRouter.ALL_STRING_FIELDS).first()
                        builder.setPathField(key, segment)
                        walk = walk.getChild(key)!!
                        continue@rootLoop
                    }

                    if(walk.hasChild("*")){
                        wildCardMatch = true
                        walk = walk.getChild("*")!!
                        remainingSegments.add(segment)
                        continue@rootLoop
                    }

                    Timber.w("Deep Link segment \"${segment}\" did not match any known path node")
                    return@let null
                }

                // After the last segment, a node without a handler can step one level further,
                // into an optional field child first, otherwise into "*", so a route may end
                // without its final field.
                if(walk.value.isNull){
                    val optionalKey = walk.findAnyChildrenKeys(*DeepLinkRouter.ALL_OPTIONAL_FIELDS)
                    if(optionalKey.isNotEmpty()){
                        val key = optionalKey.first()
                        Timber.d("Found node \"${walk.key}\" with optional field \"$key\"")
                        walk = walk.getChild(key)!!
                    }else if(walk.hasChild("*")){
                        Timber.d("Found node \"${walk.key}\" with wildcard field")
                        walk = walk.getChild("*")!!
                    }else{
                        Timber.w("Deep Link path did not resolve to an actionable handler")
                        return@let null //We run out of path segments to search
                    }
                }

                // requireSession becomes the context's app-ready state.
                val handler = walk.value!!

                builder.setTargetMethod(handler.method)
                builder.setAppReadyState(handler.requireSession)
                builder.setCanPathSupportWebRedirect(handler.canPathSupportWebRedirect)

                // A capture is set only when "*" was met during the segments; a "*" reached in the
                // step after the loop leaves wildCardMatch false, so no capture is set.
                if(wildCardMatch)
                    builder.setWildcardCapture(remainingSegments)

                builder
            }
        }

        // Handlers are attached only to a resolved builder; on failure onResult gets unresolved
        // instead.
        val builder = resolve()?.apply {
            // Both set the state back to 1, so the next link isn't answered "busy".
            setSuccessHandler(DispatchAction(8, onResult as MNConsumer<Any?>))
            setErrorHandler(SessionResultCallback<CommandError>(19, onResult))
            setIsSourceExternal(isSourceExternal)
        }
        if (builder == null) {
            Timber.w("Deep Link could not be resolved.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.unresolved())
            return false
        }

        val context = builder.build()

        // Returning true here means the link was accepted, not that it ran; any link held before
        // is replaced.
        if (shouldDefer(context)) {
            deferredLink = context
            changeState(DeepLinkState.DEFERRED)
            MNCallback.safeInvoke(onResult, DeepLinkResult.deferred())
            return true
        }

        // PROCESSING makes isBlocked true, so later handleLink calls get busy until the state
        // changes.
        changeState(DeepLinkState.PROCESSING)
        context.fetchRelevantData { invokeLink(context) }
        return true
    }

    // Returns the same millisecond timestamp that isCoolDownActive compares against.
    fun getLastLinkHandled(): Long = lastHandledTime
}
