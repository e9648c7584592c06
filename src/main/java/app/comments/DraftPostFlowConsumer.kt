/*
 * Packs four unrelated callbacks into one serializable consumer. Each public constructor fixes a
 * mode and stores its arguments in the untyped subject, first, second and flag slots, and
 * acceptThrows casts them back by mode. The value passed in must match the mode: a CommandError
 * for mode 0, an AppSessionResult for 1 and an InternalMembershipProblem for 2, while mode 3 never
 * reads it. Argument order differs between constructors, so the slots have to be read per mode,
 * not by parameter position.
 */
package app.comments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.internal.BundleSpacesUpdateLambda
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.ViewImageDialog

import app.dismiss.IndexedAction
import app.callbacks4.CallbackDispatcher

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Consumer shared by several flows, selected by [mode]:
 * 0 = pending comment asset upload failed, 1 = external onboarding authorization result,
 * 2 = internal onboarding membership problem, 3 = about-plan header image clicked.
 */
class DraftPostFlowConsumer<T> private constructor
(
    private val mode : Int,
    private val subject : Any,
    private val first : Any,
    private val second : Any,
    private val flag : Boolean
) : MNConsumer<T>, Serializable
{
    // Mode 2: flag holds cancelProgress, which picks the strategy only when the problem is neither
    // NONE nor a new session.
    constructor( bundle : BundleData, coroutineScope : CoroutineScope, handler : SubscriptionHandler, cancelProgress : Boolean )
        : this( 2, bundle, coroutineScope, handler, cancelProgress )

    // Mode 0: flag holds isImageAsset, which only chooses the warning text when the commit goes on
    // without the asset.
    constructor( draft : DraftComment, isImageAsset : Boolean, onSuccess : MNAction, onError : MNConsumer<CommandError> )
        : this( 0, draft, onSuccess, onError, isImageAsset )

    // Mode 1: onRerouted is stored in first and onComplete in second, the reverse of their
    // parameter order, and flag holds skipValidation.
    constructor( skipValidation : Boolean, model : BaseExternalOnboardingComponentFragmentModel, onComplete : MNConsumer<AppSessionResult>, onRerouted : MNAction )
        : this( 1, model, onRerouted, onComplete, skipValidation )

    // Mode 3: flag holds showVideo, and both headerVideoData and imageUrl are stored even though
    // each call uses only one of them.
    constructor( showVideo : Boolean, fragment : BaseAboutPlanFragment<*>, headerVideoData : HeaderVideoData, imageUrl : String )
        : this( 3, fragment, headerVideoData, imageUrl, showVideo )

    // Casts to MNConsumer<...> only check the raw type at runtime, so a wrong element type fails
    // later, when that callback uses its argument.
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows( value : T )
    {
        // Only the four public constructors set mode, and any value other than 0, 1 or 2 falls to
        // the else branch and is handled as mode 3.
        when( mode )
        {
            0 ->
            {
                val draft = subject as DraftComment
                val onSuccess = first as MNAction
                val onError = second as MNConsumer<CommandError>
                // Throws ClassCastException when the value is not a CommandError, before anything
                // is logged.
                val e = value as CommandError

                Timber.w("Failed to upload pending asset!")

                // With other content present, the failed upload becomes a warning and the commit
                // goes on. An image-only comment whose image upload failed goes to onError
                // instead.
                if( draft.hasContent )
                {
                    Timber.w("Continuing commit without asset...")

                    if( flag ) ToastUtil.showWarning( R.string.error_comment_image )
                    else ToastUtil.showWarning( R.string.error_comment_file )

                    MNCallback.safeInvoke( onSuccess )
                    // Returning here keeps onError from also being called after onSuccess.
                    return
                }


                Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")
                // The original CommandError is passed on unchanged.
                MNCallback.safeInvoke( onError, e )
            }
            1 ->
            {
                val model = subject as BaseExternalOnboardingComponentFragmentModel
                val onRerouted = first as MNAction
                val onComplete = second as MNConsumer<AppSessionResult>
                val result = value as AppSessionResult

                if( result.isSuccess )
                {
                    Timber.d("User Authorization Success. Checking Membership Status...")

                    // Validation only runs when asked for or when the membership has a critical problem
                    if( !AppSession.membershipStatus.hasCriticalProblem && flag )
                    {
                        Timber.d("Membership Validation skipped")
                        // The successful result goes straight to onComplete without any membership
                        // check; this happens only when flag is true and there is no critical
                        // problem.
                        onComplete.accept( result )
                    }
                    else
                    {
                        // CallbackDispatcher is handed onRerouted, onComplete and the successful
                        // result, and validation runs on the model's handler.
                        App.beginMembershipValidation( model.handler, CallbackDispatcher( onRerouted, onComplete, result ) )
                    }
                }
                else
                {
                    Timber.d("User Authorization Failure. Bubbling Error Result...")
                    // Failed results skip validation entirely and reach onComplete unchanged.
                    onComplete.accept( result )
                }
            }
            2 ->
            {
                val bundle = subject as BundleData
                val coroutineScope = first as CoroutineScope
                val handler = second as SubscriptionHandler

                // The when has two named cases, NONE and a new session, and every other problem
                // shares the else branch.
                when( value as InternalMembershipProblem )
                {
                    InternalMembershipProblem.NONE ->
                        InternalOnboarding.navigator.beginStrategy( InternalOnboardingStrategy.COMPLETION )

                    InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION ->
                    {
                        // The bundle id is recorded as pending on the current user before the
                        // space updates and the status refresh start.
                        User.current().appendPendingBundle( bundle.id )
                        // launch returns at once, so the refresh on the next line starts without
                        // waiting for sendSpaceUpdates to finish.
                        coroutineScope.launch { BundleSpacesUpdateLambda( bundle ).sendSpaceUpdates( this ) }
                        // OnboardingCallback(2) is cast unchecked to a CommandError consumer, and
                        // IndexedAction(17) is passed alongside it.
                        InternalOnboarding.membershipStatus.refreshMembershipStatus( handler, bundle.id, IndexedAction( 17 ), OnboardingCallback( 2 ) as MNConsumer<CommandError> )
                    }

                    else ->
                    {
                        val navigator = InternalOnboarding.navigator
                        // beginLaunch runs before beginStrategy on the same navigator.
                        navigator.beginLaunch()
                        // cancelProgress true gives CANCEL_PROGRESS, and false gives
                        // MEMBERSHIP_STATUS.
                        navigator.beginStrategy(
                            if( flag ) InternalOnboardingStrategy.CANCEL_PROGRESS
                            else InternalOnboardingStrategy.MEMBERSHIP_STATUS
                        )
                    }
                }
            }
            else ->
            {
                val fragment = subject as BaseAboutPlanFragment<*>
                val headerVideoData = first as HeaderVideoData
                val imageUrl = second as String

                // showVideo true launches the header video built from headerVideoData, and false
                // shows imageUrl in an image dialog.
                if( flag ) VideoManager.launch( fragment, VideoSource.createFromHeader( headerVideoData ) )
                else FragmentNavigator.showDialog( ViewImageDialog.createUsingUrl( imageUrl ) )
            }
        }
    }
}
