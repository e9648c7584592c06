/*
 * Keeps one process-wide sign-in session: the current network, an intermediate network being
 * signed into, the previously current network, the signed-in user, and a map of user tokens per
 * network that is persisted to shared preferences. Activation, sign-in and sign-up first get a
 * token for the intermediate network, promote it to current, set INITIALIZED, and then call
 * refresh, which fetches the user and sets LOGGED_IN; on success finalizeNewSession resets global
 * models, restarts realtime and makes the network primary. initialize restores the token map, so
 * token lookups made before it see an empty map. terminateSession and terminateAccount end in
 * cleanUpTerminatedSession, which drops the saved network and its token and, for the current
 * network, tears down global state and sets TARGET_NETWORK_GONE. The authorize methods only fill
 * an ExternalUserCredentials from a provider result before a sign-in or sign-up call.
 */
package com.syrino.android.app.managers

import android.annotation.SuppressLint
import app.callbacks4.SessionFlowCallback
import app.dispatch2.SwitchConsumer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.DatadogTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookPresenter
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.quiz.data.QuizQuestions
import com.syrino.android.features.search.SearchResults
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.MBDialog
import timber.log.Timber

object AppSession
{
    // Shared membership status, cleared together with the rest of the session when the current
    // network's session is cleaned up.
    val membershipStatus = ExternalMembershipStatus()

    // 0 = not initialized, 1 = network with a known user token, 10 = no current network,
    // 11 = network without a user token, 100 = session ready
    @JvmStatic
    var currentState: Int = AppSessionState.UNINITIALIZED
        // Only setState assigns this field, so every change is logged as an old-to-new transition.
        private set
    // Maps each network id to its user token. initialize replaces the whole map from preferences,
    // and updateUserTokenMapping writes the full map back after every change; an empty token
    // removes an entry instead of being stored.
    private var userTokens: MutableMap<Long, String> = mutableMapOf()

    // Receives the old current network when promoteIntermediateNetwork runs, or the intermediate
    // network when promoteIntermediateToPreviousNetwork runs.
    @JvmStatic
    var previousNetwork: Network = Network.EMPTY
        private set
    // Holds the network a sign-in, sign-up or activation flow targets before it becomes current.
    // setIntermediateNetwork refuses invalid networks, and promotion moves this value into
    // currentNetwork and resets it to EMPTY.
    @JvmStatic
    var intermediateNetwork: Network = Network.EMPTY
        private set
    // Unlike the other network fields, this one can be set from outside. Its id keys the userToken
    // lookup and decides whether cleanUpTerminatedSession tears down the whole session.
    @JvmStatic
    var currentNetwork: Network = Network.EMPTY

    // refresh replaces this with the fetched user, and cleanup of the current network resets it to
    // User.empty(); hasCurrentUser reads its isValid.
    @JvmStatic
    var currentUser: User = User.empty()

    // Computed on every read, so it follows currentNetwork: after a promotion it returns the new
    // network's token, and it is empty when no token is mapped.
    @JvmStatic
    val userToken: String get() = getUserToken(currentNetwork.id)

    @JvmStatic
    val hasCurrentNetwork: Boolean
        @JvmName("hasCurrentNetwork") get() = currentNetwork.isValid()

    @JvmStatic
    val hasCurrentUser: Boolean
        @JvmName("hasCurrentUser") get() = currentUser.isValid

    @JvmStatic
    val hasIntermediateNetwork: Boolean
        @JvmName("hasIntermediateNetwork") get() = intermediateNetwork.isValid()

    @JvmStatic
    val hasPreviousNetwork: Boolean
        @JvmName("hasPreviousNetwork") get() = previousNetwork.isValid()

    // Checks only the current network; the overload below checks any network id.
    @JvmStatic
    fun hasUserToken(): Boolean = userToken.isNotEmpty()

    // Needs an entry whose value is non-empty, so a key mapped to an empty string counts as having
    // no token.
    @JvmStatic
    fun hasUserToken(networkId: Long): Boolean
    {
        return userTokens.containsKey(networkId) && userTokens[networkId]?.isNotEmpty() == true
    }

    // Logs the transition using AppSessionState display strings and then stores the value; no
    // transition is refused, so callers keep the order themselves.
    fun setState(state: Int) {
        val newState = AppSessionState.getDisplayString(state)
        val oldState = AppSessionState.getDisplayString(currentState)
        Timber.d("State Change: [$oldState] --> [$newState]")
        currentState = state
    }

    // Reopens a session for a network saved earlier. It checks the id, then that AppConfig still
    // has the network, then that a token is mapped, and it returns invalidArgument or
    // invalidSession without sending a request if a check fails. Otherwise it re-fetches the
    // network with the stored token, installs and promotes it, sets INITIALIZED, refreshes only
    // the user, and finalizes on success before passing on the result.
    @JvmStatic
    fun activateSession(handler: SubscriptionHandler, networkId: Long, onComplete: MNConsumer<AppSessionResult>)
    {
        Timber.d("Activating Session for Network $networkId")

        // Rejects -1 and anything lower, so -1 returns invalidArgument while 0 passes this check.
        if(networkId <= -1)
        {
            Timber.e("Activate session was supplied an invalid network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidArgument())
            return
        }

        if(!AppConfig.hasSavedNetwork(networkId))
        {
            Timber.w("Could not find the session for the provided network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
            return
        }

        if(!hasUserToken(networkId))
        {
            Timber.w("Could not find a saved user token for the provided network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
            return
        }

        // Read only for the log line; the network that gets installed comes from the server
        // response below.
        val savedNetwork = AppConfig.getSavedNetwork(networkId)
        Timber.d("Re-fetching Saved Network ${savedNetwork.name} (${savedNetwork.id})")
        NetworkPresenter.getNetwork(
            handler,
            networkId,
            getUserToken(networkId),
            { network ->
                setIntermediateNetwork(Network.from(network))
                // Promotion moves the old current network into previousNetwork, so activating
                // network 5 while network 3 is current leaves 3 as previous and 5 as current.
                promoteIntermediateNetwork()
                setState(AppSessionState.INITIALIZED)
                // refreshNetwork is false because the network was just fetched, so refresh only
                // loads the user and sets LOGGED_IN before this callback runs.
                refresh(handler, false) { result ->
                    if(result.isSuccess) finalizeNewSession(getUserToken(networkId))
                    // The result is forwarded whether it succeeded or not; finalization runs on
                    // the line above only on success.
                    MNCallback.safeInvoke(onComplete, result)
                }
            },
            { error ->
                MNCallback.safeInvoke(onComplete, AppSessionResult.error(error))
            })
    }

    // Exchanges a MUAT for a user token, maps that token to the network, and then runs
    // activateSession with the same callback. An exchange error goes to onComplete without
    // touching session state.
    @JvmStatic
    fun activateSessionWithMuat(handler: SubscriptionHandler, networkId: Long, muat: String, onComplete: MNConsumer<AppSessionResult>)
    {
        Timber.d("Activating Session for Network $networkId with MUAT")

        // Same id check as activateSession, repeated so that an invalid id fails before the
        // exchange request is sent.
        if(networkId <= -1)
        {
            Timber.e("Activate session was supplied an invalid network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidArgument())
            return
        }

        // Runs the regular activation once the MUAT has been exchanged for a user token
        val activate = MNAction { activateSession(handler, networkId, onComplete) }
        NetworkPresenter.resolveMuat(
            handler,
            networkId,
            muat,
            { response ->
                updateUserTokenMapping(networkId, response.accessToken.token)
                // Runs only after the line above has mapped and persisted the token, because
                // activateSession returns invalidSession when hasUserToken(networkId) is false.
                activate.run()
            },
            { error ->
                MNCallback.safeInvoke(onComplete, AppSessionResult.error(error))
            })
    }

    // Does nothing when the intermediate network is already invalid, so a second call neither logs
    // nor changes anything.
    @JvmStatic
    fun clearIntermediateNetwork()
    {
        if(intermediateNetwork.isValid())
        {
            Timber.d("Clearing Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")
            intermediateNetwork = Network.EMPTY
        }
    }

    // The assignments run in this order so the old current network is saved to previousNetwork
    // before currentNetwork is overwritten. Callers set an intermediate network first.
    fun promoteIntermediateNetwork()
    {
        Timber.d("Promoting Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")
        previousNetwork = currentNetwork
        currentNetwork = intermediateNetwork
        intermediateNetwork = Network.EMPTY
    }

    // Reverses a promotion but leaves previousNetwork untouched; when the current network is
    // invalid, it only logs a warning.
    @JvmStatic
    fun demoteCurrentNetwork()
    {
        if(currentNetwork.isValid())
        {
            Timber.d("Demoting current network to intermediate network: ${currentNetwork.name} (${currentNetwork.id})")
            intermediateNetwork = currentNetwork
            currentNetwork = Network.EMPTY
        }
        else
        {
            Timber.w("Attempt to demote current network with invalid current network")
        }
    }

    // Reloads currentNetwork's own data and turns the outcome into an AppSessionResult. refresh
    // uses this before fetching the user when refreshNetwork is true.
    fun refreshNetworkData(onComplete: MNConsumer<AppSessionResult>, subscriptions: SubscriptionHandler?)
    {
        Timber.d("Fetching Network Data: ${currentNetwork.name} (${currentNetwork.id})")
        currentNetwork.refresh(subscriptions,
            { MNCallback.safeInvoke(onComplete, AppSessionResult.success()) },
            { error -> MNCallback.safeInvoke(onComplete, AppSessionResult.error(error)) })
    }

    // A non-empty token adds or replaces the entry; an empty token removes an existing entry and
    // is otherwise ignored. In every case the whole map is serialized and saved, so preferences
    // match memory after each call.
    private fun updateUserTokenMapping(networkId: Long, token: String)
    {
        if(token.isNotEmpty())
        {
            Timber.d("Associating Network [$networkId] with User Token")
            userTokens[networkId] = token
        }
        else if(userTokens.containsKey(networkId))
        {
            Timber.d("Removing Mapped User Token for Network: $networkId")
            userTokens.remove(networkId)
        }
        SharedPrefUtil.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens.toMap()))
    }

    // Looks the id up with an empty string as the default argument, so an unknown network yields
    // an empty token for hasUserToken() and the sign-out check to test.
    @JvmStatic
    fun getUserToken(networkId: Long): String
    {
        return HackUtil.getOrDefault(userTokens, networkId, "") as String
    }

    // Restores the token map and then picks the starting state from the primary network. An
    // invalid network gives TARGET_NETWORK_GONE, a network with a stored token gives INITIALIZED,
    // and one without a token gives SESSION_EXPIRED. Calling this again only adds a warning and
    // then repeats every step.
    @JvmStatic
    fun initialize(primaryNetwork: Network)
    {
        Timber.d("Initializing App Session Model...")
        if(currentState != AppSessionState.UNINITIALIZED)
        {
            Timber.w("The app session manager is being initialized again!")
        }

        val jsonTokens = SharedPrefUtil.getString("pref_user_token_v2")
        userTokens = JsonConverter.deserializeAndSanitizeStringMap(jsonTokens).toMutableMap()
        Timber.d("Restored ${userTokens.size} User Token Associations")

        if(!primaryNetwork.isValid())
        {
            Timber.d("No primary network available.")
            setState(AppSessionState.TARGET_NETWORK_GONE)
            return
        }

        currentNetwork = primaryNetwork
        // Clears any leftover intermediate network so that a later promotion cannot replace the
        // restored primary with it.
        clearIntermediateNetwork()
        Timber.d("Setting Current Network: ${currentNetwork.name} (${currentNetwork.id})")

        // Tests only that the key exists, unlike hasUserToken(networkId), so a key restored with
        // an empty value still gives INITIALIZED.
        if(userTokens.containsKey(currentNetwork.id))
        {
            Timber.d("Found a User Token for the supplied network")
            setState(AppSessionState.INITIALIZED)
        }
        else
        {
            Timber.d("Did not find a user token for the primary network.")
            setState(AppSessionState.SESSION_EXPIRED)
        }
    }

    // Signs existing credentials into the intermediate network. It requests an access token,
    // promotes the network, stores the token under its id, sets INITIALIZED, refreshes the user
    // and finalizes on success. Without an intermediate network it returns invalidPrecondition and
    // sends nothing.
    @JvmStatic
    fun intermediateSignIn(handler: SubscriptionHandler, user: ExternalUserCredentials, onComplete: MNConsumer<AppSessionResult>)
    {
        // In order for a user to be signed in, there must be an intermediate network that is
        // designated for use in the sign-in process.
        if(!hasIntermediateNetwork)
        {
            Timber.e("Attempted to Sign In without an active intermediate network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        // On a successful access token request, we update the session state to incorporate
        // the user's token and fetch the current user's profile.
        val accessTokenBody = UserAccessTokenBody.createFromCredentials(user)
        NetworkPresenter.userAccessToken(handler, intermediateNetwork.id, accessTokenBody,
            { response ->
                val token = response.accessToken.token
                // Promotion comes before the mapping, so currentNetwork.id on the next line is the
                // id of the network that was intermediate.
                promoteIntermediateNetwork()
                updateUserTokenMapping(currentNetwork.id, token)
                setState(AppSessionState.INITIALIZED)
                // refreshNetwork is false, so only the current user is fetched before the state
                // becomes LOGGED_IN.
                refresh(handler, false) { result ->
                    if(result.isSuccess) finalizeNewSession(token)
                    MNCallback.safeInvoke(onComplete, result)
                }
            },
            { error ->
                MNCallback.safeInvoke(onComplete, AppSessionResult.error(error))
            })
    }

    // Registers a user on the intermediate network in one of two ways. External credentials or a
    // mobile user access token go through the access-token request with its extra flag set to
    // true; plain credentials go through registerNewUser. The token path ends in completeSignUp,
    // which repeats the sign-in steps: promotion, token mapping, INITIALIZED, refresh and
    // finalization.
    @JvmStatic
    fun intermediateSignUp(handler: SubscriptionHandler, user: ExternalUserCredentials, onComplete: MNConsumer<AppSessionResult>)
    {
        // In order for a user to be signed up, there must be an intermediate network that is
        // designated for use in the registration process.
        if(!hasIntermediateNetwork)
        {
            Timber.e("Attempted to Sign Up without an active intermediate network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        // Completes the session once a user token is available
        val completeSignUp = MNConsumer<String> { token ->
            promoteIntermediateNetwork()
            // Runs after the promotion, so the token is stored under the network that was just
            // made current.
            updateUserTokenMapping(currentNetwork.id, token)
            setState(AppSessionState.INITIALIZED)
            refresh(handler, false) { result ->
                if(result.isSuccess) finalizeNewSession(token)
                MNCallback.safeInvoke(onComplete, result)
            }
        }

        // Check to see if the request will be with user email and password or a user access token
        if (user.hasExternalCredentials() || user.hasMobileUserAccessToken())
        {
            // If the sign-up is done using external network (like facebook, google, linkedin)
            Timber.d("Signing up with Token Credentials...")
            val accessTokenBody = UserAccessTokenBody.createFromCredentials(user, true)

            NetworkPresenter.userAccessToken(
                handler,
                intermediateNetwork.id,
                accessTokenBody,
                { response -> MNCallback.safeInvoke(completeSignUp, response.accessToken.token) },
                { error -> MNCallback.safeInvoke(onComplete, AppSessionResult.error(error)) })
        }
        else
        {
            Timber.d("Signing up with Regular Credentials...")
            // If the sign-up is done using user email and password
            val userBody = UserBody.create(user, null)
            // The body passed here carries no network registration, unlike the one createNetwork
            // builds. The response and its access token go to SwitchConsumer, and errors go
            // straight to onComplete.
            NetworkPresenter.registerNewUser(
                handler,
                intermediateNetwork.id,
                userBody,
                // SwitchConsumer 2 makes the new account the session's, marked as a new user (a referred one is welcomed)
                { response -> SwitchConsumer<String, UserData>(handler, onComplete, 2).accept(response.accessToken.token, response) },
                { error -> MNCallback.safeInvoke(onComplete, AppSessionResult.error(error)) })
        }
    }

    // All three must hold: a token for the current network, a valid user, and the LOGGED_IN state.
    // Within this object, only the user fetch in refresh sets that state.
    @JvmStatic
    fun isLoggedIn(): Boolean =
        hasUserToken() && hasCurrentUser && currentState == AppSessionState.LOGGED_IN

    // Moves a valid intermediate network into previousNetwork without touching currentNetwork; an
    // invalid one leaves both unchanged.
    @JvmStatic
    fun promoteIntermediateToPreviousNetwork()
    {
        if(intermediateNetwork.isValid())
        {
            Timber.d("Promoting Intermediate to Previous: ${intermediateNetwork.name} (${intermediateNetwork.id})")
            previousNetwork = intermediateNetwork
            clearIntermediateNetwork()
        }
    }

    // A full refresh: network data first, then the user, with a non-null handler required.
    @JvmStatic
    fun refresh(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>)
    {
        refresh(handler, true, onComplete)
    }

    // Refreshes only the user and accepts a null handler; onComplete is reached through safeInvoke
    // rather than being passed on directly.
    @JvmStatic
    fun restore(handler: SubscriptionHandler?, onComplete: MNConsumer<AppSessionResult>)
    {
        refresh(handler, false, MNConsumer<AppSessionResult> { result -> MNCallback.safeInvoke(onComplete, result) })
    }

    // Fetches a network by id and stores it as the intermediate network, which intermediateSignIn
    // and intermediateSignUp require before they send anything.
    @JvmStatic
    fun setIntermediateNetwork(handler: SubscriptionHandler, networkId: Long, onResult: MNConsumer<AppSessionResult>)
    {
        Timber.d("Requesting Network Data from Network ID: $networkId")
        NetworkPresenter.getNetwork(
            handler,
            networkId,
            false,
            { network ->
                setIntermediateNetwork(Network.from(network))
                MNCallback.safeInvoke(onResult, AppSessionResult.success())
            },
            { error ->
                MNCallback.safeInvoke(onResult, AppSessionResult.error(error))
            })
    }

    // Checks the state first: TARGET_NETWORK_GONE and SESSION_EXPIRED both return invalidState. On
    // a non-SSO network it falls back to a full refresh with the same callback; only SSO networks
    // reach synchronizeSSOUser.
    @JvmStatic
    fun synchronize(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>)
    {
        // If we are currently *not* on a primary network, we have no valid session.
        if(currentState == AppSessionState.TARGET_NETWORK_GONE)
        {
            Timber.w("Attempted to synchronize the user without a primary network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }

        // If we are currently on a primary network but have *not* resolved a user,
        // we have no way to perform the synchronization.
        if(currentState == AppSessionState.SESSION_EXPIRED)
        {
            Timber.w("Attempted to synchronize the user without a current user!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }

        // If we are currently *not* on an SSO network, we can not attempt to synchronize.
        // Instead, call refresh to reload the user associated with the current session.
        if(!Network.current().isSSO)
        {
            Timber.w("Attempted to synchronize the user on a non-SSO network. Redirecting to refresh.")
            refresh(handler, onComplete)
            return
        }

        // This path changes neither currentUser nor the state here; it only reports the outcome of
        // the request.
        NetworkPresenter.synchronizeSSOUser(handler,
            { MNCallback.safeInvoke(onComplete, AppSessionResult.success()) },
            { error -> MNCallback.safeInvoke(onComplete, AppSessionResult.error(error)) })
    }

    // API call to terminate account
    @JvmStatic
    fun terminateAccount(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>)
    {
        // Only a LOGGED_IN session may delete its membership; any other state returns
        // invalidPrecondition without a request.
        if(currentState != AppSessionState.LOGGED_IN)
        {
            Timber.d("Can not delete the current user account outside of a session ready state!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        Timber.d("Terminating User Account: ${currentUser.email}")
        NetworkPresenter.deleteNetworkMembership(
            handler,
            {
                // Reads currentNetwork.id when the deletion succeeds; since that is the current
                // network, the full session teardown runs.
                cleanUpTerminatedSession(currentNetwork.id)
                MNCallback.safeInvoke(onComplete, AppSessionResult.success())
            },
            { error -> MNCallback.safeInvoke(onComplete, AppSessionResult.error(error)) })
    }

    /** Signs the user out of the current network from inside the app, like App.signOut. */
    @JvmStatic
    fun internalSignOut() = App.signOut(MBApplication.mainActivity)

    /** Deletes the current user's account from inside the app, then signs out. */
    @JvmStatic
    fun internalDeleteAccount() = currentUser.deleteAccount(MBApplication.mainActivity)

    /** Enters the current network once its session is ready: the app core starts on it. */
    @JvmStatic
    fun enterCurrentNetwork() = App.launchAppCore(false)

    // Delegates with currentNetwork.id as the network to terminate.
    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler, signOut: Boolean, onComplete: MNConsumer<AppSessionResult>)
    {
        terminateSession(handler, currentNetwork.id, signOut, onComplete)
    }

    // Local cleanup runs after both success and failure of the sign-out request, so a failed
    // request still removes the saved network and its token while the error is passed on. When
    // signOut is false or no token is mapped, it cleans up locally and reports success.
    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler, networkId: Long, signOut: Boolean, onComplete: MNConsumer<AppSessionResult>)
    {
        Timber.d("Terminating Session for Network $networkId")
        if(signOut && hasUserToken(networkId))
        {
            NetworkPresenter.signOut(handler, networkId, getUserToken(networkId),
                {
                    cleanUpTerminatedSession(networkId)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                },
                { error ->
                    cleanUpTerminatedSession(networkId)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.error(error))
                })
        }
        else
        {
            Timber.w("Could not find a user token associated with the network: $networkId")
            cleanUpTerminatedSession(networkId)
            MNCallback.safeInvoke(onComplete, AppSessionResult.success())
        }
    }


    /**
     * Methods that do not require managed channels will be included below this empty line.
     */

    @JvmStatic
    fun setIntermediateNetwork(network: Network)
    {
        // An invalid network is ignored, and any existing intermediate network stays in place.
        if(!network.isValid())
        {
            Timber.w("Attempted to set an invalid network as the intermediate network")
            return
        }

        Timber.d("Setting Intermediate Network: ${network.name} (${network.id})")
        intermediateNetwork = network
    }

    // Shared by refresh and restore. It rejects only TARGET_NETWORK_GONE, so other states,
    // including SESSION_EXPIRED, go on to the fetch. With refreshNetwork true, a failed network
    // reload is passed on and the user fetch is skipped. A successful user fetch replaces
    // currentUser and sets LOGGED_IN before onComplete runs; a failed one leaves the user and the
    // state unchanged.
    @JvmStatic
    fun refresh(handler: SubscriptionHandler?, refreshNetwork: Boolean, onComplete: MNConsumer<AppSessionResult>)
    {
        // If we are currently *not* on a primary network, we have no valid session.
        if(currentState == AppSessionState.TARGET_NETWORK_GONE)
        {
            Timber.w("Attempted to refresh the session without a primary network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }

        // Reloads the current user and marks the session as ready
        val refreshHandler = MNAction {
            NetworkPresenter.getCurrentUser(handler,
                { user: User ->
                    currentUser = user
                    setState(AppSessionState.LOGGED_IN)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                },
                { error -> MNCallback.safeInvoke(onComplete, AppSessionResult.error(error)) })
        }

        // The activation and sign-in flows take this branch, because they already fetched the
        // network themselves.
        if(!refreshNetwork)
        {
            refreshHandler.run()
            return
        }

        refreshNetworkData(MNConsumer<AppSessionResult> { result ->
            if(result.isSuccess) refreshHandler.run() else MNCallback.safeInvoke(onComplete, result)
        }, handler)
    }

    // The sticky navigation destination, the saved network and the token for the given id are
    // removed whichever network it is. The teardown inside the branch runs only for the current
    // network: it stops realtime, clears models, WebView data and tracking identities, empties
    // currentUser and currentNetwork, and sets TARGET_NETWORK_GONE.
    fun cleanUpTerminatedSession(networkId: Long)
    {
        Timber.d("Cleaning Up Terminated Session for Network $networkId")

        Timber.d("Cleaning Up Sticky Space")
        SharedPrefUtil.removeValue(SharedPrefsConfig.getStickyNavigationDestinationKey())

        Timber.d("Removing Saved Network...")
        AppConfig.removeSavedNetwork(networkId)

        Timber.d("Removing User Token...")
        // An empty token removes the entry and persists the smaller map.
        updateUserTokenMapping(networkId, "")

        if(networkId == currentNetwork.id)
        {
            Timber.d("-- This is the Current Network --")

            // Close any open PIP window
            MBApplication.getEventBus().send(PipWindowForceCloseEvent(), MBApplication.getScope())

            Timber.d("Stopping Realtime Communication...")
            // Channels are unregistered before realtime stops, the reverse of finalizeNewSession,
            // which resumes realtime and then registers.
            RealtimeSession.unregisterSessionChannels()
            Realtime.clearAndStop()

            Timber.d("Resetting Global Models...")
            NotificationManager.clear()
            AppModel.getInstance().cleanUpWhenSignOut()
            Conversations.clear()
            Presence.clear()
            Spaces.onSessionTerminate()
            IndicatorsRepository.clear()
            Feed.onSessionTerminate()
            QuizQuestions.onSessionTerminate()
            SearchResults.clear()

            Timber.d("Cleaning Up WebView...")
            HtmlComponent.clearCacheAndCookies()

            // The user and network are emptied after the models are reset and before the state
            // change, so both read as invalid once the state is TARGET_NETWORK_GONE.
            Timber.d("Clearing Current User...")
            currentUser = User.empty()
            Timber.d("Clearing Current Network...")
            currentNetwork = Network.EMPTY

            Timber.d("Clearing Crashlytics...")
            // Replaces the crash-report user id that finalizeNewSession set with an empty one.
            FirebaseCrashlytics.getInstance().setUserId("")

            IntercomUtil.logoutUser()

            Timber.d("Shutting down Datadog RUM...")
            DatadogTracker.disableRUM()

            ExternalOnboarding.clear()
            membershipStatus.clear()

            Timber.d("Updating State...")
            // The last step. After it, refresh and synchronize return invalidState until
            // initialize or a sign-in flow changes the state.
            setState(AppSessionState.TARGET_NETWORK_GONE)
        }
    }

    /**
     * ONLY RUN THIS FROM A LOG-IN FLOW. DO NOT USE FROM OTHER CONTEXTS!
     */
    fun finalizeNewSession(token: String)
    {
        // Called by the activation, sign-in and sign-up flows after refresh succeeds, when
        // currentNetwork and currentUser are both set. It resets global models for a fresh
        // session, restarts realtime, maps the token again, sets crash and support identities from
        // the user, stores currentNetwork as AppConfig's primary network, and preloads the avatar.
        Timber.d("Finalizing New Session...")

        Timber.d("Resetting Global Models...")
        NotificationManager.clear()
        AppModel.getInstance().reset()
        Conversations.clear()
        Presence.clear()
        IndicatorsRepository.clear()
        Spaces.onSessionInitialize()
        Feed.onSessionInitialize()
        QuizQuestions.onSessionInitialize()

        // Realtime is stopped and its channels dropped here, then resumed and re-registered
        // further down, so no channel from an earlier session is kept.
        RealtimeSession.unregisterSessionChannels()
        Realtime.clearAndStop()

        Timber.d("Mapping User Token...")
        // The sign-in and sign-up paths pass the token they just mapped, so this rewrites the same
        // entry and persists it again.
        updateUserTokenMapping(currentNetwork.id, token)

        Timber.d("Configuring Crashlytics...")
        FirebaseCrashlytics.getInstance().setUserId(currentUser.id.toString())

        IntercomUtil.registerUser()

        Timber.d("Configuring Realtime Communication...")
        Realtime.resume()
        RealtimeSession.registerSessionChannels()

        Timber.d("Setting Network as Primary...")
        AppConfig.primaryNetwork = currentNetwork

        Timber.d("Finalizing User...")
        currentUser.registerAnalytics()
        RemoteAsset.preloadImage(currentUser.avatarUrl)
    }

    // Registers a user and a new network in one request, with a body built from both the
    // credentials and the registration. Success and error both go through SessionFlowCallback,
    // with different codes and the same onComplete cast to the types the presenter takes.
    fun createNetwork(
        handler: SubscriptionHandler,
        user: ExternalUserCredentials,
        network: ExternalNetworkRegistration,
        onComplete: MNConsumer<AppSessionResult>
    ) {
        Timber.d("Creating New Network...")
        val userBody = UserBody.create(user, network)
        // SessionFlowCallback 17 makes the new network and its host the session's (state 100); 18 reports the error.
        NetworkPresenter.createNetwork(handler, userBody,
            SessionFlowCallback(17, onComplete as MNConsumer<Any?>) as MNConsumer<CommunityCreationData>,
            SessionFlowCallback(18, onComplete as MNConsumer<Any?>) as MNConsumer<CommandError>)
    }

    // After membership is restored, it runs synchronize and calls onSuccess once synchronize
    // finishes, whatever the outcome. Only a failure of the restore request itself reaches
    // onError.
    fun restoreUserMembership(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        Timber.d("Attempting to restore user network membership...")
        NetworkPresenter.restoreNetworkMembership(handler,
            { synchronize(handler, MNConsumer<AppSessionResult> { onSuccess.run() }) },
            { error -> MNCallback.safeInvoke(onError, error) })
    }

    // Subscribes to the Facebook authentication stream and keeps no reference to the subscription,
    // which the CheckResult suppression permits. Credentials are stored on user before onSuccess
    // runs; a stream error is wrapped in a CommandError with its second argument set to true.
    @SuppressLint("CheckResult")
    fun authorizeFacebook(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        ExternalFacebookPresenter.authenticate()
            .subscribe(
                { credentials ->
                    user.setTokenCredentials(credentials)
                    onSuccess.run()
                },
                { error -> MNCallback.safeInvoke(onError, CommandError(error, true)) }
            )
    }

    // Copies the server auth code, the names and the email onto user, using empty strings where
    // the account or a field is null, and then calls onSuccess. onError is handed straight to the
    // sign-in handler.
    fun authorizeGoogle(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        ExternalGoogleSignInHandler.startSignIn(
            { googleSignInAccount ->
                user.setOAuthCode(googleSignInAccount?.serverAuthCode)
                user.firstName = googleSignInAccount?.givenName ?: ""
                user.lastName = googleSignInAccount?.familyName ?: ""
                user.email = googleSignInAccount?.email ?: ""
                onSuccess.run()
            },
            onError
        )
    }

    // Shows a dialog and acts only when it is dismissed. An error callback goes to onError;
    // otherwise the response, which is null when the callback is null, is stored as token
    // credentials and onSuccess runs.
    fun authorizeLinkedIn(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        val linkedInDialog = ExternalLinkedInDialog()
        linkedInDialog.addOnDismissListener(
            { callback, _ ->
                linkedInDialog.dismiss()
                if (callback != null && callback.isError()) {
                    MNCallback.safeInvoke(onError, callback.error)
                    return@addOnDismissListener
                }
                val tokenCredentials = callback?.response
                user.setTokenCredentials(tokenCredentials)
                onSuccess.run()
            }
        )
        linkedInDialog.show()
    }

    // Shows an SSO dialog for authUrl and reads its result on dismissal. Errors go to onError, and
    // a non-empty token is stored as the OAuth code before onSuccess. A missing or empty token
    // ends the handling with neither callback called.
    fun authorizeSso(
        user: ExternalUserCredentials,
        title: MNString,
        authUrl: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        val authDialog: MBDialog = ExternalSSOAuthDialog.create(title, authUrl)
        authDialog.addOnDismissListener( { callback, _ ->
            if(callback != null && callback.isError())
            {
                MNCallback.safeInvoke(onError, callback.error)
                return@addOnDismissListener
            }
            // Each step allows null, so a null callback, response or token all become an empty
            // nonce.
            val nonce = callback?.response?.token?.orEmpty().orEmpty()
            if(nonce.isEmpty())
            {
                return@addOnDismissListener
            }
            user.setOAuthCode(nonce)
            onSuccess.run()
        })
        // The listener was added before the dialog is shown, so it is in place when the dialog is
        // dismissed.
        FragmentNavigator.showDialog(authDialog)
    }

}
