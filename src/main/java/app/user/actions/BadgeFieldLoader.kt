/*
 * Fetches a person's custom fields and stores the first usable badge field on that person, then
 * reports through the supplied callbacks. load suspends on the repository call, so it must run
 * inside a coroutine. On failure the person is left unchanged and onError receives the error.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.data.repositories.CustomFields
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldResponseType

class BadgeFieldLoader(
    private val person: Person,
    private val onComplete: MNAction,
    private val onError: MNConsumer<CommandError>,
) {
    suspend fun load() {
        when (val result = CustomFields.getCustomFields(person.id, 1, 25, 15)) {
            is SimpleResult.Success -> {
                val fields = result.data.items
                // First badge field that has at least one segment, or null
                person.badgeCustomField = fields.firstOrNull {
                    it.responseType == CustomFieldResponseType.BADGE && it.segments.isNotEmpty()
                }
                // onComplete also runs when no field matched; badgeCustomField has then been set
                // to null, replacing any earlier value.
                onComplete.run()
            }
            is SimpleResult.Failure -> onError.accept(result.error)
        }
    }
}
