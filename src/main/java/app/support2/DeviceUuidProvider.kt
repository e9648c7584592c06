/*
 * Returns a random UUID string that is created once and then reused from shared preferences.
 */
package app.support2

import com.syrino.android.models.utils.SharedPrefUtil
import java.util.UUID

object DeviceUuidProvider : () -> String {
    override fun invoke(): String {
        var id = SharedPrefUtil.getString("pref_uuid", "")
        // A blank value, including the empty default, means no id has been stored yet.
        if (id.isBlank()) {
            id = UUID.randomUUID().toString()
            SharedPrefUtil.putString("pref_uuid", id)
        }

        return id
    }
}
