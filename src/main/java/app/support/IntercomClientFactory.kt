/*
 * Supplies the Intercom client, running the application's Intercom setup first on every call.
 */
package app.support

import com.syrino.android.contexts.MBApplication
import io.intercom.android.sdk.Intercom

object IntercomClientFactory : () -> Intercom
{
    override fun invoke(): Intercom
    {
        MBApplication.initializeIntercom()
        return Intercom.client()
    }
}
