/*
 * Empties the preferences, then passes the empty set to updateSessionConfigs.
 */
package sessions.settings

import androidx.datastore.preferences.core.MutablePreferences
import com.google.firebase.sessions.settings.SettingsCache

internal suspend fun SettingsCache.clearCache(preferences: MutablePreferences) {
    preferences.clear()
    updateSessionConfigs(preferences)
}
