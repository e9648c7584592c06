/*
 * A serializable consumer in which kind picks one of many deep link callbacks and decides how the
 * received value is cast. Most success kinds take a fetched space, member, announcement or live
 * space, open the matching screen, web page or dialog, and call signalSuccess. Error kinds cast
 * the value to CommandError, sometimes log it, and call signalError. If the cast does not match
 * the value, ClassCastException escapes acceptThrows. Kinds 13 and 28 signal nothing themselves;
 * they pass further callbacks on. For its failure path, kind 28 reuses DeepLinkErrorHandler kind
 * 0, which forwards the error to signalError.
 */
package app.deeplink.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.screens.AnnouncementFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

/**
 * Deep link result callbacks; [kind] selects which callback this instance performs.
 */
class DeepLinkResultHandler(
    val context: DeepLinkContext,
    val kind: Int
) : MNConsumer<Any>, Serializable
{
    override fun acceptThrows(value: Any)
    {
        when (kind)
        {
            0 ->
            {
                val error = value as CommandError
                Timber.d("Could not fetch referred members ${error.message}")
                // Besides reporting the error, this resets the current user's ambassador new-level
                // flag, so a failed referred-members fetch still clears it.
                User.current().clearAmbassadorNewLevelReached()
                context.signalError(error)
            }
            1 ->
            {
                val space = value as OwnableSpace
                // Lacking permission to create an article is not treated as a failure: both
                // outcomes call signalSuccess, and the else branch simply opens nothing.
                if (space.canCreate("article"))
                {
                    WebUiNavigator.inSpace(space)
                        .createArticle()
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                    context.signalSuccess()
                }
                else
                {
                    context.signalSuccess()
                }
            }
            2 ->
            {
                // Kinds 2, 6, 9 to 12, 18 and 23 to 27 each forward the CommandError to
                // signalError without logging anything.
                val error = value as CommandError
                context.signalError(error)
            }
            3 ->
            {
                val space = value as OwnableSpace
                // The pinned feed type comes from the context, not from the fetched space.
                PinnedFeedFragment.create(space, context.pinnedType).show()
                context.signalSuccess()
            }
            4 ->
            {
                val error = value as CommandError
                Timber.e("Could not fetch space: %s", error.message)
                context.signalError(error)
            }
            5 ->
            {
                val space = value as OwnableSpace
                // This follows the kind 1 pattern for tips: the new draft is tagged with the
                // space, through Tag.from on the value recast to Space, before the post screen
                // opens.
                if (space.canCreate("tip"))
                {
                    val post = DraftQuickPost.create()
                    post.addTag(Tag.from(space as Space))
                    PostFragment.create(post).show()
                    context.signalSuccess()
                }
                else
                {
                    context.signalSuccess()
                }
            }
            6 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            7 ->
            {
                val member = value as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                // The profile opens from the member id alone; the rest of the MemberData is used
                // only for the log line.
                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
                context.signalSuccess()
            }
            8 ->
            {
                val error = value as CommandError
                Timber.e("Could not fetch member: %s", error.message)
                context.signalError(error)
            }
            9 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            10 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            11 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            12 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            13 ->
            {
                val space = value as OwnableSpace
                // The settings path comes from the wildcard part of the link. This branch calls
                // neither signalSuccess nor signalError; completion rests on the two
                // DeepLinkCallback instances given to show.
                WebUiNavigator.inSpace(space)
                    .settingsPath(context.wildcardPath)
                    .withQueryParameters(context.webSafeQueryParams)
                    .show(DeepLinkCallback(context, 27), DeepLinkCallback(context, 28))
            }
            14 ->
            {
                val error = value as CommandError
                // Unlike kind 4, this failed space fetch is logged as a warning rather than an
                // error.
                Timber.w("Could not fetch space: %s", error.message)
                context.signalError(error)
            }
            15 ->
            {
                val error = value as CommandError
                Timber.e("Could not launch invite: %s", error.message)
                context.signalError(error)
            }
            16 ->
            {
                val announcement = value as AnnouncementData
                FragmentNavigator.showFragment(AnnouncementFragment.newInstance(announcement))
                context.signalSuccess()
            }
            17 ->
            {
                val error = value as CommandError
                Timber.e("Could not fetch announcement: %s", error.message)
                context.signalError(error)
            }
            18 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            19 ->
            {
                val space: Space = value as OwnableSpace
                val searchParam = context.searchParam
                // The search is scoped by context.spaceId, not by the fetched space's id, and
                // searchParam may carry an optional term. The space itself only feeds the log line
                // below, which is written after success has been signalled.
                SearchFragment.create(context.spaceId, searchParam).show()
                context.signalSuccess()
                Timber.d("Launching Search for space ${space.name} with optional search term ${context.searchParam}")
            }
            20 ->
            {
                val error = value as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
            21 ->
            {
                val space = value as LiveSpace
                // A live space that is not transmitting gets an info dialog instead of the
                // broadcast screen; either way the link is reported as handled with signalSuccess.
                if (space.isTransmitting)
                {
                    LiveBroadcastActivity.start(space)
                }
                else
                {
                    DialogUtil.showInfo(R.string.livestream_ended)
                }
                context.signalSuccess()
            }
            22 ->
            {
                val error = value as CommandError
                Timber.w("Could not fetch Live Space: ${error.message}")
                // A failed Live Space fetch is logged as a warning and reported as an error.
                context.signalError(error)
            }
            23 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            24 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            25 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            26 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            27 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            28 ->
            {
                val space = value as Space
                Timber.d("Going to Feed (if possible) and launching broadcast for space ${context.spaceId}...")
                // This starts navigation to the space's feed and signals nothing directly. If
                // navigation fails, DeepLinkErrorHandler kind 0 casts the failure to CommandError
                // and calls signalError.
                sendNavigationCommand(NavigateToFeed(space.id,
                                                     onSuccess = DeepLinkCallback(context, 29),
                                                     onError = DeepLinkErrorHandler(context, 0)))
            }
            else ->
            {
                // Any kind outside 0 to 28, for example 29 or -1, lands here and is handled as a
                // failed space fetch.
                val error = value as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
        }
    }
}
