/*
 * Continues a deep link once a bundle or conversation has been fetched, with `kind` choosing the
 * path. Kinds 0 and 1 take BundleData and either open the link in the browser or launch a
 * plan-about screen; any other kind takes a Conversation and sends a chat navigation command.
 * Handlers passed onward are DeepLinkSignalAction and DeepLinkErrorHandler instances bound to the
 * same link, each with its own number. `forceOpen` serves two roles: it allows browser launch for
 * any bundle and it opens chats as modals.
 */
package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

class DeepLinkNavigationConsumer @JvmOverloads constructor(
    val link: DeepLinkContext,
    val forceOpen: Boolean,
    val kind: Int = 2,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val data = o as BundleData
                // Browser launch needs the link to allow it and either a bundle that is not free
                // or nonpaid, or `forceOpen`. Success is signalled before launching, then the
                // method returns.
                if (link.canLaunchDeepLinkInBrowser() && (data.isNotFreeOrNonpaid || forceOpen)) {
                    link.signalSuccess()
                    link.launchInBrowser()
                    return
                }

                // Otherwise the in-app plan screen opens, carrying the link's bundle invite token,
                // with success and error routed back to the link.
                PlanAboutLauncher.forBundle(data)
                    .withBundleInviteToken(link.bundleInviteTokenParam)
                    .withSuccessHandler(DeepLinkSignalAction(link, 0))
                    .withErrorHandler(DeepLinkErrorHandler(link, 2))
                    .go()
            }
            1 -> {
                val bundleData = o as BundleData
                if (link.canLaunchDeepLinkInBrowser() && (bundleData.isNotFreeOrNonpaid || forceOpen)) {
                    link.signalSuccess()
                    link.launchInBrowser()
                    return
                }

                // Kind 1 opens the plan screen through the external onboarding navigator. Only an
                // error handler is passed, so this consumer never signals success on that path.
                ExternalOnboarding.navigator.launchPlanAbout(
                    DeepLinkErrorHandler(link, 1),
                    bundleData,
                    link.bundleInviteTokenParam
                )
            }
            else -> {
                val conversation = o as Conversation
                // Custom groups open with their members shown. Private, profile and pair
                // conversations use the same command without showMembers and with different
                // handler numbers.
                when (conversation.type) {
                    ConversationType.CUSTOM_GROUP -> {
                        sendNavigationCommand(
                            NavigateToChat(
                                conversation = conversation,
                                asModal = forceOpen,
                                showMembers = true,
                                successHandler = DeepLinkSignalAction(link, 1),
                                errorHandler = DeepLinkErrorHandler(link, 4)
                            )
                        )
                    }
                    ConversationType.PRIVATE,
                    ConversationType.PROFILE,
                    ConversationType.PAIR -> {
                        sendNavigationCommand(
                            NavigateToChat(
                                conversation = conversation,
                                asModal = forceOpen,
                                successHandler = DeepLinkSignalAction(link, 2),
                                errorHandler = DeepLinkErrorHandler(link, 5)
                            )
                        )
                    }
                    ConversationType.CHANNEL,
                    null -> {
                        Timber.d("Tried to deep link to an invalid conversation type: '${conversation.type}', ID: ${link.spaceId}")
                        link.signalError(CommandError.deepLinkFailure())
                    }
                    else -> {}
                }
            }
        }
    }
}
