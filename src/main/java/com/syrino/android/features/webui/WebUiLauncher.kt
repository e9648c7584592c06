package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.addQueryParameters
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.MBFragment
import java.util.UUID

/**
 * Opens the page a WebUiNavigator describes in a WebFragment.
 */
class WebUiLauncher private constructor(private val navigator: WebUiNavigator) {

    companion object {
        @JvmStatic
        fun create(navigator: WebUiNavigator) = WebUiLauncher(navigator)
    }

    /** Adds the given query parameters to the page's url. */
    fun withQueryParameters(parameters: Map<String, List<String>>?): WebUiLauncher {
        if (!parameters.isNullOrEmpty()) navigator.uri = navigator.uri.addQueryParameters(parameters)
        return this
    }

    /**
     * Shows the page and returns the id its result will be posted under (blank when the page
     * gives no result). A page without url is not shown and reports an error.
     */
    @JvmOverloads
    fun show(onSuccess: MNAction? = null, onError: MNConsumer<CommandError>? = null): String {
        if (navigator.uri.isBlank()) {
            onError?.accept(CommandError.genericError())
            return ""
        }

        val payload = WebPayload.create(navigator.uri, navigator.external).apply {
            titleText = navigator.title
            spaceContext = navigator.space ?: Network.current()
            contentContext = navigator.postCard ?: PostCard.empty()
            refreshDataOnExit = navigator.refreshDataOnExit
            callerExpectingResult = navigator.forResult
            contrastStyle = navigator.contrastStyle
        }
        val fragment = WebFragment.create(payload)

        var requestId = ""
        if (navigator.forResult) {
            requestId = UUID.randomUUID().toString()
            fragment.arguments?.putString(MBFragment.ARGUMENT_RESULT_REQUEST_ID, requestId)
            FragmentNavigator.currentFragment?.prepareForFragmentResult(requestId)
        }

        fragment.show()
        onSuccess?.run()
        return requestId
    }
}
