/*
 * Supplies the app's private SharedPreferences file, named after the package, and fetches it from
 * the application context on each call.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

import com.syrino.android.contexts.MBApplication

object AppPreferencesProvider : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        return (MBApplication.context.getSharedPreferences(
                MBApplication.context.packageName,
                Context.MODE_PRIVATE
            ))
    }
}
