/*
 * Acts as a shared result callback whose behaviour is chosen by the kind passed at construction.
 * Depending on kind, it ignores the value, logs it, shows or closes UI, refreshes a space's
 * events, stores the last known location, or forwards an FCM registration token and subscribes to
 * topics. The value is cast to the type its kind expects, so a mismatch fails with
 * ClassCastException before any effect.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.extensions.redact
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import app.actions5.NumberedAction
import java.io.Serializable
import timber.log.Timber

class ResultHandler<T : Any>(val kind: Int): MNConsumer<T>, Serializable {

   override fun acceptThrows(value: T) {
      generatedAccept(this.kind, value)
   }



   // kind selects the callback behaviour; several kinds intentionally ignore their result
   private fun generatedAccept(kind: Int, param: Any) {
      when(kind){
         0 -> {
         }
         1 -> {
         }
         2 -> {
         }
         3 -> {
         }
         4 -> {
         }
         5 -> {
         }
         6 -> {
            Timber.d("Handle URL Success: %s", param as Boolean)
         }
         7 -> {
            Timber.d(param as CommandError)
         }
         8 -> {
            Timber.d("Default Error Handler Invoked. Error: %s", (param as CommandError).message)
         }
         9 -> {
         }
         10 -> {
            val eventFeature = (param as OwnableSpace).eventFeature
            eventFeature.markNewEvents()
            eventFeature.checkForLiveEvents()
         }
         11 -> {
         }
         12 -> {
         }
         13 -> {
         }
         14 -> {
            // Kinds 14 and 27 both show the error and close the loading dialog. Kind 14 shows a
            // dialog and closes afterwards, while 27 closes first and then shows a toast.
            DialogUtil.showError(param as CommandError)
            LoadingDialog.close()
         }
         15 -> {
            // Kinds 15 and 16 run the same steps. Only a true result, and only when the main
            // activity has a Google API client, refreshes LocationTracker.lastLocation from the
            // fused location provider; otherwise the stored location stays as it was.
            if (param as Boolean) {
               val googleApiClient = MBApplication.getMainActivity().googleApiClient
               if (googleApiClient != null) {
                  LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
               }
            }
         }
         16 -> {
            if (param as Boolean) {
               val googleApiClient = MBApplication.getMainActivity().googleApiClient
               if (googleApiClient != null) {
                  LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
               }
            }
         }
         17 -> {
         }
         18 -> {
         }
         19 -> {
         }
         20 -> {
            Timber.d("Refresh Completed: %s", param as Boolean)
            LoadingDialog.close()
         }
         21 -> {
         }
         22 -> {
         }
         23 -> {
         }
         24 -> {
            val token = param as String
            Timber.d("FCM Registration Token: " + token.redact())
            // Passes the token on with NumberedAction(23) and a ResultHandler of kind 26, whose
            // branch in this class takes no action on its result.
            RegistrationIntentService.Companion.updateFCMInstallation(token, NumberedAction(23), ResultHandler(26))

            for (topic in RegistrationIntentService.topics) {
               FirebaseMessaging.getInstance().subscribeToTopic(topic)
            }
         }
         25 -> {
            Timber.d("Failed to complete token refresh: " + (param as java.lang.Exception).message)
         }
         26 -> {
         }
         27 -> {
            LoadingDialog.close()
            ToastUtil.showError(param as CommandError)
         }
         28 -> {
         }
         else -> {
            // Any kind outside 0 to 28 lands here, ignores its value, and opens a new chat
            // completion fragment each time.
            Timber.d("Starting Chat Completion...")
            AiChatCompletionFragment().show()
         }
      }
   }
}
