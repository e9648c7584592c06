/*
 * Asks for the contacts permission; the Boolean result goes to a WebJsConsumer with action 0,
 * which starts a contacts fetch when granted or resets the contacts status when not.
 */
package app.webjs

import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.permission.DevicePermissionHandler

/**
 * Contacts Permission Action Delegate.
 */
class ContactsPermissionLambda(private val hooks: WebJSHooks) : () -> Unit {
  override fun invoke() {
    DevicePermissionHandler.handlePermission(
      WebJsConsumer(hooks, 0), DevicePermissionHandler.Permission.CONTACTS
    )
  }
}
