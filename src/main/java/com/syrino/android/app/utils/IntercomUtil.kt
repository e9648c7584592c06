/*
 * Wraps the Intercom SDK for the support menu. registerUser signs the current user in with a
 * Registration built from user and network data, and the login callbacks set a flag that
 * isClientInitialized reads. The SDK's unread conversation count is mirrored into a StateFlow that
 * the UI can collect. logoutUser undoes the sign-in: it clears the flag, detaches the listener,
 * resets the count to zero and logs out. getSupportActionAndTitle picks what the help entry does,
 * and handleSupportSelection runs a forced sign-in behind a loading dialog.
 */
package com.syrino.android.app.utils

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.intercom.android.sdk.Company
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.support.IntercomClientFactory
import app.support.IntercomRegistrationFailure
import app.support.IntercomUsageTracker
import com.syrino.android.ui.dialogs.LoadingDialog
import app.support.LinkOrImageAction
import timber.log.Timber

object IntercomUtil
{
    // Intercom is initialized and its client fetched when client is first read.
    private val clientLazy = lazy(IntercomClientFactory)
    val client: Intercom by clientLazy

    // Written only by the login callbacks and by logoutUser.
    private var initialized: Boolean = false

    // / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \
    // Unread Conversations
    // \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /

    private val unreadCountState: MutableStateFlow<Int> = MutableStateFlow(0)
    // A read-only view, so collectors cannot change the count.
    private val unreadConversationCountFlow: StateFlow<Int> = unreadCountState.asStateFlow()

    val unreadConversationCount: StateFlow<Int>
        get() = unreadConversationCountFlow

    // / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \   / \
    // General
    // \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /   \ /

    val isClientInitialized: Boolean get() = initialized

    // Kept as one instance so that logoutUser removes the same object that registerUser added.
    private val unreadListener =
        UnreadConversationCountListener { count: Int ->
            unreadCountState.value = count
        }

    fun getSupportActionAndTitle(handler: SubscriptionHandler): ActionWithTitle
    {
        val customSupportTitle: String? =
            Network.current().customSupportTitle
        val customSupportLink: String? =
            Network.current().customSupportLink

        // The custom entry wins only for members who are not hosts or moderators, and only when
        // the flag is on and both title and link are present. A host on a network with custom
        // support falls through to the Intercom branch if support is enabled. Otherwise the help
        // center title is shown with an action that does nothing.
        return if (
            Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_CUSTOM_SUPPORT)
            && !User.current().isHostOrModerator
            && customSupportTitle.isNotBlankOrNull()
            && customSupportLink.isNotBlankOrNull()
        ) {
            ActionWithTitle(
                title = MNString.fromString(customSupportTitle!!),
                action = LinkOrImageAction(customSupportLink!!, 0)
            )
        } else if (Network.current().supportEnabled) {
            ActionWithTitle(
                titleRes = R.string.info_help_center,
                action = handler::handleSupportSelection
            )
        } else {
            ActionWithTitle(
                titleRes = R.string.info_help_center,
                action = {}
            )
        }
    }

    /** Opens the Intercom messenger. */
    fun showMessenger() = client.present()

    /** Opens the help center, which Intercom shows inside its messenger. */
    fun showHelpCenter(handler: SubscriptionHandler) = handler.handleSupportSelection()

    fun logoutUser()
    {
        Timber.d("Clearing Intercom")

        // Cleared first, so isClientInitialized reads false before the SDK logout runs.
        initialized = false
        client.removeUnreadConversationCountListener(unreadListener)
        // Reset here because the listener is detached and no further updates will arrive.
        unreadCountState.update { 0 }
        client.logout()
    }

    fun registerUser(
        force: Boolean = false,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        val network: Network = Network.current()
        // Neither onSuccess nor onFailure runs on this return or on the one below.
        if (!network.supportEnabled) {
            Timber.d("Intercom Support is disabled for this network")
            return
        }

        val user: User = User.current()

        // force skips this check; handleSupportSelection passes true.
        if (!user.usedIntercom && !force) {
            Timber.d("User has not used Intercom before, skipping registration")
            return
        }

        Timber.d("Configuring Intercom")

        // The user id is set both on the registration and in the attributes, and the company is
        // the current network, identified by its id and name.
        val registration: Registration = Registration.create()
            .withUserId(user.id.toString())
            .withUserAttributes(
                UserAttributes.Builder()
                    .withUserId(user.id.toString())
                    .withEmail(user.email)
                    .withCompany(
                        Company.Builder()
                            .withCompanyId(Network.current().id.toString())
                            .withName(Network.current().name)
                            .build()
                    )
                    .build()
            )

        // Set before loginIdentifiedUser, which uses the hash with this registration.
        client.setUserHash(user.intercomHash)

        client.loginIdentifiedUser(registration, object : IntercomStatusCallback {
            override fun onFailure(error: IntercomError)
            {
                initialized = false
                Timber.e("Failed to initialize Intercom! ${error.errorMessage} (${error.errorCode})")
                onFailure.invoke()
            }

            override fun onSuccess()
            {
                Timber.d("Successfully initialized Intercom!")
                initialized = true
                onSuccess.invoke()
                // The initial count is read after the caller's onSuccess has run.
                unreadCountState.update { client.getUnreadConversationCount() }
            }
        })

        // Attached as soon as the login is requested, without waiting for either callback.
        client.addUnreadConversationCountListener(unreadListener)
    }
}

/**
 * The help center action of the support menu: signs the member in to Intercom, then records the use and opens
 * the messenger; a failed sign-in opens the report-a-problem link.
 */
fun SubscriptionHandler.handleSupportSelection() {
    // Shown before sign-in starts; this function does not dismiss it.
    LoadingDialog.showDark()
    IntercomUtil.registerUser(force = true, onSuccess = IntercomUsageTracker(this), onFailure = IntercomRegistrationFailure)
}
