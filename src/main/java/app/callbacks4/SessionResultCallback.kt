/*
 * Turns one result into the form a wrapped consumer expects, and the integer kind fixed at
 * construction picks the branch. Each branch casts the input and the stored callback to the types
 * it assumes and may log. It may update shared singletons: AppSession state or current user, the
 * Spaces cache, DeepLinkManager state, or the LoadingDialog. It then forwards a success, a failure
 * or a reshaped value to the callback. Every side effect runs before the callback is invoked. The
 * caller must pair each kind with the input type its branch casts to.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable
import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.data.constants.DeepLinkState

/**
 * Shared consumer for session, space and deep link results; [kind] selects the handler.
 */
class SessionResultCallback<T : Any>(
        val kind: Int,
        val callback: MNConsumer<*>,
) : MNConsumer<T>, Serializable {

    /**
     * Only kind chooses the branch, and the declared T plays no part. The input's runtime type
     * must therefore match the branch: kind 6 needs UserData, kind 16 needs LiveSpace. A
     * mismatched input throws ClassCastException at the first cast. The consumer casts are
     * unchecked generic casts, so a wrongly typed callback fails only later, inside the callback.
     */
    override fun acceptThrows(input: T) {
        when (kind) {
            0 -> {
                val networkRefresh = input as AppSessionResult
                val onComplete = callback as MNConsumer<AppSessionResult>
                // On success a fresh AppSessionResult.success() is forwarded in place of the
                // incoming result. On failure the state is set to 999 and the original result is
                // passed through unchanged. Kind 8 follows the same steps with a different log
                // line.
                if (networkRefresh.isSuccess) {
                    Timber.d("Successfully refreshed network.")
                    AppSession.setState(AppSessionState.LOGGED_IN)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                } else {
                    Timber.e("Could not refresh the network data after sign up!")
                    AppSession.setState(999)
                    MNCallback.safeInvoke(onComplete, networkRefresh)
                }
            }

            1 -> {
                val error = input as CommandError
                val onComplete = callback as MNConsumer<AppSessionResult>
                Timber.d("Network Fetch Failure! HTTP ${error.status}")
                // The failure result is built first because its errorCode, not the raw HTTP
                // status, chooses the new session state. The same result object is forwarded once
                // the state is set.
                val result = AppSessionResult.networkFetchFailure(error)
                when (result.errorCode) {
                    // For errorCode 200 the state depends on whether AppSession holds a user
                    // token. With a token it becomes SESSION_EXPIRED, and without one it becomes
                    // 2.
                    200 -> if (AppSession.hasUserToken()) {
                        Timber.w("User Token Authorization Failure!")
                        AppSession.setState(AppSessionState.SESSION_EXPIRED)
                    } else {
                        Timber.w("Application Token Authorization Failure!")
                        AppSession.setState(2)
                    }

                    300 -> {
                        Timber.e("Target Network Not Found!")
                        AppSession.setState(AppSessionState.TARGET_NETWORK_GONE)
                    }

                    else -> {
                        // Any errorCode other than 200 or 300 leaves the session at INITIALIZED
                        // instead of a failure state.
                        Timber.w("Network Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                        AppSession.setState(AppSessionState.INITIALIZED)
                    }
                }
                MNCallback.safeInvoke(onComplete, result)
            }

            2 -> {
                val refreshError = input as CommandError
                Timber.e("Failed to refresh user after membership restore: ${refreshError.message}")
                MNCallback.safeInvoke(callback as MNConsumer<CommandError>, refreshError)
            }

            3 -> {
                val error = input as CommandError
                Timber.d("Failed to fetch the target network for injection: ${error.message}")
                MNCallback.safeInvoke(
                        callback as MNConsumer<AppSessionResult>, AppSessionResult.muatFailure(error)
                )
            }

            4 -> {
                val error = input as CommandError
                Timber.e("Failed to create user from token credentials: ${error.message}")
                MNCallback.safeInvoke(
                        callback as MNConsumer<AppSessionResult>, AppSessionResult.signUpFailure(error, true)
                )
            }

            // This branch wraps the error with generalFailure but logs nothing. It calls accept
            // directly instead of going through MNCallback.safeInvoke as kinds 1 to 4 do.
            5 -> (callback as MNConsumer<AppSessionResult>).accept(
                    AppSessionResult.generalFailure(input as CommandError)
            )

            6 -> {
                val userData = input as UserData
                Timber.d("User Refresh Successful")
                // currentUser is replaced before success is reported, so by the time the callback
                // runs AppSession already holds the refreshed user.
                AppSession.currentUser = User.from(userData)
                MNCallback.safeInvoke(callback as MNConsumer<AppSessionResult>, AppSessionResult.success())
            }

            7 -> {
                val error = input as CommandError
                val onComplete = callback as MNConsumer<AppSessionResult>
                Timber.d("User Fetch Failure! HTTP ${error.status}")
                val result = AppSessionResult.userFetchFailure(error)
                // Unlike kind 1, errorCode 300 here also maps to SESSION_EXPIRED, and no
                // user-token check is made, so 200 and 300 lead to the same state.
                when (result.errorCode) {
                    200 -> {
                        Timber.w("User Token Authorization Failure!")
                        AppSession.setState(AppSessionState.SESSION_EXPIRED)
                    }

                    300 -> {
                        Timber.e("Target User Not Found!")
                        AppSession.setState(AppSessionState.SESSION_EXPIRED)
                    }

                    else -> {
                        Timber.w("User Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                        AppSession.setState(AppSessionState.INITIALIZED)
                    }
                }
                MNCallback.safeInvoke(onComplete, result)
            }

            8 -> {
                val networkRefresh = input as AppSessionResult
                val onComplete = callback as MNConsumer<AppSessionResult>
                if (networkRefresh.isSuccess) {
                    Timber.d("Successfully refreshed network.")
                    AppSession.setState(AppSessionState.LOGGED_IN)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                } else {
                    Timber.e("Could not refresh the network data after sign in!")
                    AppSession.setState(999)
                    MNCallback.safeInvoke(onComplete, networkRefresh)
                }
            }

            // Kind 9 forwards the loaded optional as is. Together with kind 10, the same consumer
            // receives an MNOptional on both success and failure.
            9 -> (callback as MNConsumer<MNOptional<*>>).accept(input as MNOptional<*>)

            10 -> {
                input as Throwable
                // Loading failed: hand back an empty optional
                (callback as MNConsumer<MNOptional<*>>).accept(MNOptional<Any?>(null))
            }

            11 -> {
                // Only attendees whose isSpeaker is true are kept, in their original order. Items
                // [A speaker, B not, C speaker] yield [A, C], and an empty list yields an empty
                // list.
                val data = input as ListData<LiveAttendeeData>
                (callback as MNConsumer<MutableList<LiveAttendeeData>>).accept(
                        data.items.filter { it.isSpeaker }.toMutableList()
                )
            }

            // Kinds 12, 26 and every unlisted kind unwrap a ListData and forward only its items.
            12 -> (callback as MNConsumer<Any?>).accept((input as ListData<*>).items)

            13 -> {
                val error = input as CommandError
                Timber.w("Failed to refresh the network data: %s", error.message)
                MNCallback.safeInvoke(callback as MNConsumer<CommandError>, error)
            }

            14 -> {
                // Each item goes through LiveSpace.getOrCreate, so items must be non-null. A null
                // entry throws NullPointerException at the !! and nothing reaches the callback.
                val data = input as ListData<LiveSpaceData?>
                (callback as MNConsumer<List<LiveSpace>>).accept(
                        data.items.map { LiveSpace.getOrCreate(it!!) }
                )
            }

            // A new LiveSpaceImpl is built straight from the data, without the getOrCreate of kind
            // 14 or the Spaces cache of kind 16.
            15 -> (callback as MNConsumer<LiveSpace?>).accept(LiveSpaceImpl(input as LiveSpaceData))

            16 -> {
                val liveSpace = input as LiveSpace
                Spaces.cache(liveSpace)
                (callback as MNConsumer<LiveSpace?>).accept(liveSpace)
            }

            17 -> {
                val error = input as CommandError
                // Building this log line calls Network.current(). The error itself is forwarded
                // unchanged.
                Timber.w("Failed fetching top feed IDs for the current Network: '${Network.current().name}'")
                (callback as MNConsumer<CommandError>).accept(error)
            }

            18 -> {
                val error = input as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                (callback as MNConsumer<CommandError>).accept(error)
            }

            19 -> {
                val error = input as CommandError
                Timber.e("Deep Link Endpoint Failed: ${error.message}")
                // The deep link manager is set back to READY before the endpoint error is
                // reported, so the callback runs with READY already in place.
                DeepLinkManager.setState(DeepLinkState.READY)
                MNCallback.safeInvoke(
                        callback as MNConsumer<DeepLinkResult?>, DeepLinkResult.endpointError(error)
                )
            }

            // Kinds 20 to 23 share one path that forwards the OwnableSpace unchanged.
            20, 21, 22, 23 -> (callback as MNConsumer<OwnableSpace?>).accept(input as OwnableSpace)

            24, 25 -> {
                val error = input as CommandError
                // For both kinds 24 and 25 the loading dialog is closed before the error is
                // forwarded.
                LoadingDialog.close()
                MNCallback.safeInvoke(callback as MNConsumer<CommandError>, error)
            }

            26 -> (callback as MNConsumer<Any?>).accept((input as ListData<*>).items)

            // Only the text of the chat response is forwarded; the rest of AiChatTextData is
            // dropped.
            27 -> (callback as MNConsumer<String?>).accept((input as AiChatTextData).text)

            // Unlike kinds 12 and 26, the whole ListData is forwarded, not just its items.
            28 -> (callback as MNConsumer<ListData<*>>).accept(input as ListData<*>)

            else -> (callback as MNConsumer<Any?>).accept((input as ListData<*>).items)
        }
    }
}
