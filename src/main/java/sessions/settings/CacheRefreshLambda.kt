/*
 * Suspends until a's data flow first emits, then passes that converted snapshot to
 * updateSessionConfigs.
 */
package sessions.settings

import com.google.firebase.sessions.settings.SettingsCache
import kotlinx.coroutines.flow.first

internal suspend fun SettingsCache.refreshCache() {
    val preferences = a.data.first()
    updateSessionConfigs(preferences.toPreferences())
}
