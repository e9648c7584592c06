/*
 * Sets the key to the value, or removes the key when the value is null, and then passes the edited
 * preferences to updateSessionConfigs.
 */
package sessions.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.sessions.settings.SettingsCache

internal suspend fun <T> SettingsCache.setPreference(preferences: MutablePreferences, key: Preferences.Key<T>, value: T?) {
    if (value != null) {
        preferences[key] = value
    } else {
        preferences.remove(key)
    }
    updateSessionConfigs(preferences)
}
