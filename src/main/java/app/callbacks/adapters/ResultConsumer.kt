/*
 * Turns an untyped result or error into the value an MNConsumer expects, and branch picks the
 * conversion. Result branches reshape the value: search results become cached spaces or member
 * mentions, list responses become their items or FeedCard lists, and a Boolean result can switch
 * on location tracking. Error branches cast to CommandError and mostly log and forward it. Each
 * branch casts without checking, so a value of the wrong type throws before the consumer is
 * called.
 */
package app.callbacks.adapters

import com.google.android.gms.location.LocationServices
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Shared consumer whose behaviour is picked by [branch]; the result is handed on to [consumer].
 */
@Suppress("PropertyName")
class ResultConsumer(
    val branch: Int,
    val consumer: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (branch) {
            // The incoming value is ignored, and the consumer always gets String.empty().
            0 -> consumer.accept(String.empty())
            1 -> {

                val searchSpace = o as SearchResultData

                // Membership flags change only for SolmeBex results, and they are written to the
                // current user before the consumer runs, so it sees the new host, moderator and
                // member state.
                if (searchSpace.isSolmeBex()) {
                    val solmeBex : SolmeBexData = searchSpace.solmeBex

                    User.current().toggleSolmeBexHost(solmeBex.id, solmeBex.isHost)
                    User.current().toggleSolmeBexModerator(solmeBex.id, solmeBex.isModerator)
                    User.current().toggleSolmeBexMember(solmeBex.id, solmeBex.isMember)
                }

                // The consumer gets whatever Spaces.cache returns for the converted space, not the
                // raw search result.
                val space = Spaces.cache(searchSpace.toSpace())

                consumer.accept(space)

            }
            2 -> {

                val data = o as ListData<SearchResultData>
                // Each result's user becomes one MemberMention, in the same order, so three
                // results give three mentions and an empty list gives an empty list.
                val people : List<MemberMention> = data.items.map {
                    MemberMention(it.user)
                }

                consumer.accept(people)

            }
            3 -> consumer.accept(o as ListData<*>)
            4 -> consumer.accept(o as ListData<*>)
            5 -> consumer.accept((o as AiChatTextData).text)
            // Each feed item becomes one FeedCard, in order, so two items give two cards; branches
            // 7 to 9 work the same way with their own factory method.
            6 -> consumer.accept((o as ListData<FeedData>).items.map { FeedCard.createFromFeedData(it) })
            7 -> consumer.accept((o as ListData<FeedData>).items.map { FeedCard.createFromFeedData(it) })
            8 -> consumer.accept((o as ListData<SearchResultData>).items.map { FeedCard.createFromSearchResultData(it) })
            9 -> consumer.accept((o as ListData<PostData>).items.map { FeedCard.createFromPostData(it) })
            10 -> {
                val data = o as ListData<*>
                // An empty list gives a new ConversationData rather than an error; otherwise only
                // the first item is used and any later items are dropped.
                val conversationData = if (data.items.isEmpty()) ConversationData() else data.items[0] as ConversationData
                consumer.accept(conversationData)
            }
            11 -> {

                val result = o as Boolean

                if (result)
                {
                    // Tracking is switched on only if it is currently off, and this happens before
                    // the last location is read; a false result skips all location work.
                    if (!LocationTracker.isEnabled)
                    {
                        LocationTracker.enableLocation(true)
                    }

                    // If the main activity has no googleApiClient, lastLocation keeps its previous
                    // value.
                    MBApplication.mainActivity.googleApiClient?.let {
                        LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(it)
                    }
                }

                consumer?.accept(result)

            }
            12 -> {

                // The exception is logged and the stored registration token is cleared, and the
                // consumer then gets a generic client error instead of the exception.
                Timber.e(o as Exception)

                RegistrationIntentService.storeToken(String.empty())

                consumer.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))

            }
            13 -> {
                // The loading dialog is closed before the error is forwarded, so it is already
                // gone when the consumer reacts.
                LoadingDialog.close()
                consumer.accept(o as CommandError)
            }
            14 -> {
                // Branches 14, 15 and 18 to 26 share this shape: cast to CommandError, log a
                // branch-specific message, then forward the same error through
                // MNCallback.safeInvoke. Branches 16 and 17 forward the error directly without
                // logging.
                val error = o as CommandError
                Timber.w("Failed to refresh the user data: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            15 -> {
                val error = o as CommandError
                Timber.e("Could not commit async changes: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            16 -> consumer.accept(o as CommandError)
            17 -> consumer.accept(o as CommandError)
            18 -> {
                val error = o as CommandError
                Timber.w("Failed to upload avatar image: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            19 -> {
                val error = o as CommandError
                Timber.w("Failed to upload background image: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            20 -> {
                val error = o as CommandError
                Timber.w("Failed to upload background image Uri: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            21 -> {
                val error = o as CommandError
                Timber.w("Failed to create introduction post: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            22 -> {
                val error = o as CommandError
                Timber.w("Failed to update introduction post: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            23 -> {
                val error = o as CommandError
                Timber.e("Failed to save user data: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            24 -> {
                val error = o as CommandError
                Timber.w("Failed to delete introduction post: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            25 -> {
                val error = o as CommandError
                Timber.e("Could not perform Live Space presence fetch: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            26 -> {
                val error = o as CommandError
                Timber.e("Could not perform member presence fetch: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            27 -> {
                consumer.accept((o as ListData<*>).items)
            }
            28 -> {
                // The error is logged and dropped, and the consumer gets an empty list, so it
                // cannot tell this apart from a successful empty result.
                val error = o as CommandError
                Timber.w("Could not obtain bundle list: ${error.message}")
                consumer.accept(ArrayList<Any?>())
            }
            else -> {
                // Branch 27 and every number above 28 forward only the items list of a ListData.
                consumer.accept((o as ListData<*>).items)
            }
        }
    }
}
