/*
 * Routes incoming launch intents to deep-link handling. tryHandlingIntent drops empty intents and
 * logs a push-chat analytics event. It then either passes a Branch click link to Branch session
 * init or goes straight to tryToHandleIntentLink. That method handles a "link" extra directly. A
 * network-domain URI is either resolved through NetworkPresenter or, while the app is not ready,
 * saved as a copy in deferredIntent. handleDeferredIntentOrDeepLink later replays that copy, or
 * falls back to DeepLinkManager's deferred link. The state field stops new work while a resolution
 * or a Branch init is in progress.
 */
package com.syrino.android.app.navigation.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNull
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import io.branch.referral.Branch
import timber.log.Timber

object LaunchManager
{
    // The field initializer and then init run when the object is first accessed, so callers see
    // READY unless setState moves it elsewhere.
    @JvmField var state: State = State.UNINITIALIZED
    // Holds a copy of a network-domain intent that arrived before the app was ready. It is cleared
    // only in the resolveDeepLink callback of handleDeferredIntentOrDeepLink.
    @JvmField var deferredIntent: Intent? = null

    init
    {
        Timber.d("Initializing Launch Manager")
        // Make sure the deep link manager is initialized first
        DeepLinkManager
        changeState(State.READY)
    }

    /** Moves the launch to [newState] from outside it. */
    fun setState(newState: State) = changeState(newState)

    private fun changeState(newState: State)
    {
        Timber.d("Launch Manager State Change: [${state.name}] --> [${newState.name}]")
        state = newState
    }

    const val MESSAGE_ID_QUERY_PARAM: String = "chat_id"

    private fun clearDeferredIntent()
    {
        Timber.d("Clearing deferred Intent.")
        deferredIntent = null
    }

    private fun clearIntentData(intent: Intent)
    {
        intent.data = null
        // Once the data is cleared, a repeat call with the same intent and no link extra falls
        // through to the nothing-to-handle branch.
        IntentUtil.removeMNSourceExtra(intent)
    }

    private fun tryToHandleIntentLink(intent: Intent)
    {
        if (intent.hasExtra("link"))
        {
            Timber.d("Attempting to handle Deep Link from Notification.")
            // The extra is removed only when DeepLinkManager reports the link as handled, so an
            // unhandled link stays on the intent.
            if (DeepLinkManager.handleLink(intent.getStringExtra("link")))
            {
                intent.removeExtra("link")
            }
        }
        else if (intent.data.isNotNull)
        {
            Timber.d("Attempting to handle Deep Link from Intent.")

            // Branch click links are handled by the Branch session path in tryHandlingIntent, so
            // they are skipped here.
            if (UrlUtil.hasUrlQuery("${intent.data}", "link_click_id", true))
            {
                Timber.d("Link contains a Branch IO Click ID. Not Handling as Intent Link.")
            }
            else if (UrlUtil.isNetworkDomainLink("${intent.data}"))
            {
                Timber.d("Link has network domain and requires service call to process.")
                if (shouldDefer())
                {
                    Timber.d("Deferring intent handling.")
                    // The new Intent carries only the URI and the MN source marker, so the
                    // original intent can be cleared right away without losing the link.
                    val modifiedIntent = Intent()
                    modifiedIntent.data = intent.data

                    if (IntentUtil.isFromMNSource(intent))
                    {
                        IntentUtil.addMNSourceExtra(modifiedIntent)
                    }

                    deferredIntent = modifiedIntent
                    intent.data = null

                    IntentUtil.removeMNSourceExtra(intent)
                }
                else
                {
                    // Resolves now. The intent data is cleared in the callback whatever the
                    // result, and the result's error is passed to App.DEEP_LINKS.invokeIfErrorSet.
                    resolveDeepLink(intent)
                    { deepLinkResult ->
                        App.DEEP_LINKS.invokeIfErrorSet(deepLinkResult.originalError)
                        clearIntentData(intent)
                    }
                }
            }
            else if (DeepLinkManager.handleLink("${intent.data}", false, false, false, !IntentUtil.isFromMNSource(intent)))
            {
                // Any other URI goes straight to DeepLinkManager, with previews off for MN-source
                // intents. The data is cleared only if the link was handled.
                intent.data = null

                IntentUtil.removeMNSourceExtra(intent)
            }
        }
        else
        {
            Timber.d("Nothing to handle in intent.")
        }
    }

    fun resolveDeepLink(intent: Intent, callback: (result: DeepLinkResult) -> Unit)
    {
        val uri = "${intent.data}"
        val showPreviews = !IntentUtil.isFromMNSource(intent)

        // While the state is PARSING, tryHandlingIntent returns early and
        // handleDeferredIntentOrDeepLink reports busy. Each network callback sets the state back
        // to READY.
        changeState(State.PARSING)
        Timber.d("Attempting to get deep link for $uri")

        NetworkPresenter.getDeepLink(
            MBApplication.mainActivity,
            UrlUtil.ensureUrlEncoded(uri),
            { deepLink ->
                changeState(State.READY)
                val handled = DeepLinkManager.handleLink(deepLink.url, false, false, false, showPreviews)
                // If the endpoint returns a URL that DeepLinkManager cannot handle, the result is
                // unresolved (code 100), which carries a generic deep-link failure error.
                callback.invoke(if (handled) DeepLinkResult.success() else DeepLinkResult.unresolved())
            },
            { error ->
                changeState(State.READY)
                Timber.w("Failed to get deep link for $uri")
                callback.invoke(DeepLinkResult.endpointError(error))
            }
        )
    }

    // Returns true only for the four listed values of App.currentState. Any other value, for
    // example 2, lets a network-domain link resolve immediately.
    fun shouldDefer(): Boolean
    {
        // 0 and 1 mean the app is still starting up, 888 and 999 are error states
        val currentState = App.currentState
        if (currentState == 0 || currentState == 1)
        {
            Timber.d("Deferring: Application not ready yet.")
            return true
        }
        if (currentState == 888 || currentState == 999)
        {
            Timber.w("Deferring: Application is in an error state (implementation error).")
            return true
        }
        return false
    }

    fun handleDeferredIntentOrDeepLink(
        onResult: (DeepLinkResult) -> Unit,
        showSpinner: Boolean = false,
        showError: Boolean = true,
        skipDeferCheck: Boolean = false
    ) {
        // The field is read once into a local, so the null check and the later resolve use the
        // same intent.
        val intent = deferredIntent
        if (intent == null)
        {
            Timber.w("There is no pending deferred intent to execute, trying to handle deferred deep link.")
            // With no stored intent, the call goes to DeepLinkManager with the same flags, and its
            // result is passed to onResult unchanged.
            DeepLinkManager.handleDeferredLink({ result -> onResult.invoke(result) }, showSpinner, showError,
                skipDeferCheck)
            return
        }
        Timber.d("Handling Deferred Deep Link: $intent")

        // A busy result leaves deferredIntent stored, so a later call can try it again. The
        // deferred result below also keeps it.
        if (state.isEqualAny(State.UNINITIALIZED, State.PARSING))
        {
            Timber.w("Deep Link Manager blocked from processing deferred links.")
            onResult.invoke(DeepLinkResult.busy())
            return
        }

        // skipDeferCheck lets a caller force resolution even while App.currentState is 0, 1, 888
        // or 999.
        if (!skipDeferCheck && shouldDefer())
        {
            onResult.invoke(DeepLinkResult.deferred())
            return
        }

        if (showSpinner) LoadingDialog.showDark()

        // The stored intent is cleared whatever the result, so a failed resolution is not retried.
        // showError only controls the App.DEEP_LINKS call; onResult always receives the result.
        resolveDeepLink(intent) { result: DeepLinkResult ->
            clearDeferredIntent()
            if (showError) App.DEEP_LINKS.invokeIfErrorSet(result.originalError)
            onResult.invoke(result)
        }
    }

    fun tryHandlingIntent(activity: Activity, intent: Intent)
    {
        Timber.d("Attempting to handle intent.")

        // True only when the URI has a host that is present but empty. Null data or a null host
        // gives false and processing continues.
        val intentUriHostWasEmpty : Boolean = intent.data?.host?.isEmpty() == true
        if (intentUriHostWasEmpty)
        {
            Timber.d("AppsFlyer intent detected, ignoring.")
            return
        }

        val intentDataWasEmpty : Boolean = intent.data.isNull() && !intent.hasExtra("link")
        if (intentDataWasEmpty)
        {
            Timber.d("Intent Data/Extras Empty. There was no Deep Link to handle.")
            return
        }

        val link: String? = intent.getStringExtra("link")
        if (link != null)
        {
            val deeplinkUri: Uri? = Uri.parse(link)
            if (deeplinkUri != null)
            {
                val from : String? = deeplinkUri.getQueryParameter("origin_method")
                val chatId : String? = deeplinkUri.getQueryParameter(MESSAGE_ID_QUERY_PARAM)
                // The event is sent only for links whose origin_method is mobile_push and whose
                // chat id is not blank. Because this runs before the busy check, it is sent even
                // if the intent is then ignored.
                if (from == "mobile_push" && chatId.isNotBlankOrNull())
                {
                    LegacyAnalytics.sendEvent("new space chat message push notification", "click", "chat", chatId)
                }
            }
        }

        if (state.isEqualAny(State.UNINITIALIZED, State.PARSING))
        {
            Timber.d("Launch Manager is currently processing another intent.")
            return
        }

        //
        // First, check for a Branch IO link, if this fails we move on.
        //
        Timber.d("Trying to handle Intent as Branch IO Link (First).")
        // Shared fallback: it sets the state back to READY, which undoes the PARSING set for
        // Branch, and then tries the link extra or URI directly.
        val regularDeepLinkProcessingFunction = {
            Timber.d("Intent was not a Branch IO Link. Trying to handle Intent as regular Deep Link (Second).")
            changeState(State.READY)
            tryToHandleIntentLink(intent)
        }
        val intentData = intent.data
        if (intentData != null && UrlUtil.hasUrlQuery("${intentData}", "link_click_id", true))
        {
            // PARSING keeps other intents out until Branch calls the listener. The listener
            // ignores both of its arguments and always runs the fallback.
            changeState(State.PARSING)
            val branchInstance = Branch.getInstance()
            if (branchInstance != null)
            {
                branchInstance.initSession(
                    Branch.BranchReferralInitListener { _, _ -> regularDeepLinkProcessingFunction.invoke() },
                    intent.data,
                    activity
                )
            }
            else
            {
                Timber.w("Could not get Branch instance")
                regularDeepLinkProcessingFunction.invoke()
            }
        }
        else
        {
            regularDeepLinkProcessingFunction.invoke()
        }
    }

    enum class State
    {
        UNINITIALIZED,
        READY,
        PARSING
    }
}
