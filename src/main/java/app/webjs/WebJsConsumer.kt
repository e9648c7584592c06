/*
 * Serializable consumer that takes a result from a dialog, a permission request or a contacts
 * fetch and reports it to the JS functions on the hooks. The action code fixed when it is built
 * decides how the value is cast and which JS call receives it. Action 0 chains further instances:
 * a granted permission starts a contacts fetch whose success and failure come back into new
 * consumers with actions 1 and 2.
 */
package app.webjs

import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable
import timber.log.Timber

/**
 * Action Selection Consumer.
 */
class WebJsConsumer<T>(
  private val hooks: WebJSHooks,
  private val action: Int
) : MNConsumer<T>, Serializable {

  override fun acceptThrows(value: T) {
    // 0: contacts permission result, 1: contacts loaded, 2: contacts failed,
    // 3: confirmation choice, 4: menu choice, 5 and other: header button
    when (action) {
      0       -> {
        // Each branch casts the value to the type its action code expects, so a value of any other
        // type throws ClassCastException.
        if (value as Boolean) {
          PhoneContactsHandler.fetchContactMailList(
            FragmentNavigator.getSubscriptionHandler(),
            WebJsConsumer(hooks, 1), WebJsConsumer(hooks, 2)
          )
        }
        else hooks.jsFunctions.resetContactsStatus()
      }

      1       -> hooks.jsFunctions.getContactsSuccess(value as List<ContactBody>)

      2       -> {
        val t = value as Throwable
        Timber.w(t)
        // A throwable with no message is reported as an empty string.
        hooks.jsFunctions.getContactsError(t.message ?: "")
      }

      3       -> {
        val selection = value as Boolean
        Timber.d("Confirmation Dialog Selection: [$selection]")
        hooks.jsFunctions.confirmComplete(selection)
      }

      4       -> {
        val selection = value as String
        Timber.d("Multi-Item Menu Selection: [$selection]")
        hooks.jsFunctions.multiMenuSelect(selection)
      }

      5       -> {
        // The cast only checks the value's type; the model itself is not used.
        value as TextGutterModel
        hooks.jsFunctions.handleHeaderButton()
      }

      else    -> {
        value as IconGutterModel
        hooks.jsFunctions.handleHeaderButton()
      }
    }
  }
}
