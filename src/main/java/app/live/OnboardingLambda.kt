/*
 * Packs many zero-argument jobs into one Function0 implementation, picked by an integer tag fixed
 * at construction together with an untyped target. invoke switches on the tag: tag 0 wraps an
 * invite fragment's remaining invite count in a LiveSelectedAttendeePresence, tags 22 and 23 run
 * side effects through performAction and yield Unit, and other tags cast the target to one
 * component type and bind its root view with the matching view-binding class. Tags 25 and 26 go
 * through bindNetworkItem, and unlisted tags fall through to the plain splash binding. A target of
 * the wrong type for its tag makes the cast throw ClassCastException.
 */
package app.live

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Shared no-argument lambda; [tag] selects what is done with [fragment]
 * (mostly binding a component's root view).
 */
class OnboardingLambda(@JvmField val fragment: Any?, @JvmField val tag: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Handles the two side-effect tags by testing only for 22: tag 22 may advance the splash
     * chooser's onboarding strategy, and every other tag, which from invoke means 23, restarts
     * sign-in on the password-sent model and returns early.
     */
    private fun performAction() {
        if (this.tag != 22) {
            val combination = fragment as ExternalAlertPasswordSentFragmentModel

            // The monitoring flag is cleared and the installation channel unregistered before
            // performSignIn, so the new sign-in starts after both are reset.
            combination.realtimeMonitoringStarted = false
            AppConfig.unregisterInstallationChannel()
            combination.performSignIn()
            return
        }
        // Tag 22 expects the splash chooser fragment as its target; its view model supplies both
        // the strategy and the screen being compared.
        val splashFragment = fragment as SplashChooserTransitionFragment

        // Advancing needs two conditions: the strategy type must be LAUNCH_MULTI_TENANT, and the
        // strategy's current screen must be the very same object as the view model's screen, since
        // === compares identity. With any other strategy type, or when the strategy is on a
        // different screen, the call does nothing.
        if (splashFragment.viewModel.strategyType === ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT) {
            if (splashFragment.viewModel.strategy.currentScreenType === splashFragment.viewModel.screen) {
                splashFragment.viewModel.strategy.goForward()
            }
        }
    }

    /**
     * Tags 25 and 26 share ComponentNetworkListItemBinding but hold different component types, so
     * this helper picks the cast: 25 binds the add-a-network component's root view, and any other
     * tag, 26 from invoke, binds a network list item's root view.
     */
    private fun bindNetworkItem(): ComponentNetworkListItemBinding {
        when (this.tag) {
            25 -> return ComponentNetworkListItemBinding.bind(
                (fragment as ExternalAddANetworkComponent).getRootView()
            )
        }
        return ComponentNetworkListItemBinding.bind(
            (fragment as ExternalNetworkListItemComponent).getRootView()
        )
    }

    /**
     * The return type is Any? because branches yield a view binding, a presence model or Unit;
     * callers must cast the result to whatever their tag produces.
     */
    override fun invoke(): Any? {
        when (this.tag) {
            0 -> {
                // The only branch that builds a model rather than a binding; the remaining invite
                // count is read from the fragment's space on each invoke, so repeated calls see
                // the current value.
                return LiveSelectedAttendeePresence((fragment as InviteSpeakerFragment).space.remainingInvitesCount)
            }

            1 -> {
                // Tags 1 through 16 bind media attachment components: file, image and collection
                // take one tag each, event, external, internal, plan, poll and space links take a
                // default tag followed by a small tag (for example 4 and 5 for events), and 16 is
                // video.
                return ComponentFileAttachmentBinding.bind((fragment as FileAttachmentComponent).getRootView())
            }

            2 -> {
                return ComponentImageAttachmentBinding.bind((fragment as ImageAttachmentComponent).getRootView())
            }

            3 -> {
                return ComponentCollectionLinkAttachmentBinding.bind((fragment as CollectionLinkAttachmentComponent).getRootView())
            }

            4 -> {
                return ComponentEventLinkAttachmentBinding.bind((fragment as EventLinkAttachmentDefaultComponent).getRootView())
            }

            5 -> {
                return ComponentEventLinkSmallAttachmentBinding.bind((fragment as EventLinkAttachmentSmallComponent).getRootView())
            }

            6 -> {
                return ComponentExternalLinkAttachmentBinding.bind((fragment as ExternalLinkAttachmentDefaultComponent).getRootView())
            }

            7 -> {
                return ComponentExternalLinkSmallAttachmentBinding.bind((fragment as ExternalLinkAttachmentSmallComponent).getRootView())
            }

            8 -> {
                return ComponentInternalLinkAttachmentBinding.bind((fragment as InternalLinkAttachmentDefaultComponent).getRootView())
            }

            9 -> {
                return ComponentInternalLinkSmallAttachmentBinding.bind((fragment as InternalLinkAttachmentSmallComponent).getRootView())
            }

            10 -> {
                return ComponentPlanLinkAttachmentBinding.bind((fragment as PlanLinkAttachmentDefaultComponent).getRootView())
            }

            11 -> {
                return ComponentPlanLinkSmallAttachmentBinding.bind((fragment as PlanLinkAttachmentSmallComponent).getRootView())
            }

            12 -> {
                return ComponentPollLinkAttachmentBinding.bind((fragment as PollLinkAttachmentDefaultComponent).getRootView())
            }

            13 -> {
                return ComponentPollLinkSmallAttachmentBinding.bind((fragment as PollLinkAttachmentSmallComponent).getRootView())
            }

            14 -> {
                return ComponentSpaceLinkAttachmentBinding.bind((fragment as SpaceLinkAttachmentDefaultComponent).getRootView())
            }

            15 -> {
                return ComponentSpaceLinkSmallAttachmentBinding.bind((fragment as SpaceLinkAttachmentSmallComponent).getRootView())
            }

            16 -> {
                return ComponentVideoAttachmentBinding.bind((fragment as VideoAttachmentComponent).getRootView())
            }

            // Tag 17 binds the progress bar; tags 18 to 21 then bind the external onboarding
            // footer, header, signed-in-as and social sign-in button components in that order.
            17 -> {
                return ComponentProgressBarBinding.bind((fragment as ProgressBarComponent).getRootView())
            }

            18 -> {
                return ComponentExternalOnboardingFooterBinding.bind((fragment as ExternalOnboardingFooterComponent).getRootView())
            }

            19 -> {
                return ComponentExternalOnboardingHeaderBinding.bind((fragment as ExternalOnboardingHeaderComponent).getRootView())
            }

            20 -> {
                return ComponentSignedInAsBinding.bind((fragment as ExternalSignedInAsComponent).getRootView())
            }

            21 -> {
                return ComponentSocialSigninButtonBinding.bind((fragment as ExternalSocialSignInButtonComponent).getRootView())
            }

            // Both side-effect tags share performAction, which tells them apart itself; Unit is
            // returned so the lambda still produces a value like every other branch.
            22, 23 -> {
                performAction()
                return Unit
            }

            // Tag 24 binds a search network result with its own binding class, not the network
            // list item binding used by 25 and 26.
            24 -> {
                return ComponentSearchNetworkResultBinding.bind((fragment as ExternalSearchNetworkResultComponent).getRootView())
            }

            // Delegated because both tags produce the same binding type from different component
            // classes.
            25, 26 -> {
                return this.bindNetworkItem()
            }

            // Tags 27 and 28 bind the two branded splash layouts; the unbranded splash layout is
            // left to the fallthrough after the when.
            27 -> {
                return SplashFragmentBrandedMightyBinding.bind((fragment as ExternalSplashBrandedMightyComponent).getRootView())
            }

            28 -> {
                return SplashFragmentBrandedBinding.bind((fragment as ExternalSplashBrandedProComponent).getRootView())
            }
        }
        // Reached for every tag not matched above, including negative ones; the cast succeeds only
        // when the target is an ExternalSplashMightyComponent.
        return SplashFragmentMightyBinding.bind((fragment as ExternalSplashMightyComponent).getRootView())
    }
}
