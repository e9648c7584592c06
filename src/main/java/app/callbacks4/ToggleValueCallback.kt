/*
 * Splits one input into the two arguments of a stored MNBiConsumer. Kind selects which input type
 * is expected and which pair of values is taken from it. Every branch except kind 1 goes through
 * MNCallback.safeInvoke, and kind 1 calls accept directly. A wrong input type for the kind throws
 * ClassCastException at the first cast.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.LinkedInTokenData
import com.syrino.android.data.json.UserData
import com.syrino.android.features.course.data.CourseProgressAndContent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.CheckboxGroup
import timber.log.Timber
import java.io.Serializable

class ToggleValueCallback(
        val kind: Int,
        val biCallback: MNBiConsumer<*, *>,
) : MNConsumer<Any>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(input: Any?) {
        when (kind) {
            0 -> {
                val userData = input as UserData
                MNCallback.safeInvoke(biCallback as MNBiConsumer<Any?, UserData>, userData.newUserToken, userData)
            }

            1 -> {
                val fullCourseData = input as CourseProgressAndContent
                (biCallback as MNBiConsumer<Any?, Any?>).accept(
                        fullCourseData.courseProgressData, fullCourseData.courseContent
                )
            }

            2 -> {
                val data = input as LinkedInTokenData
                // The token and its expiresIn value become separate arguments, with expiresIn
                // passed as a Long.
                MNCallback.safeInvoke(biCallback as MNBiConsumer<Any?, Long>, data.token, data.expiresIn)
            }

            3, 4 -> {
                // Kinds 3 and 4 take this same path. Both arguments come from the selected
                // checkbox: the checkbox itself, and its model's dataTag converted with toString.
                val group = input as CheckboxGroup
                MNCallback.safeInvoke(
                        biCallback as MNBiConsumer<Any?, String>,
                        group.selectedCheckbox,
                        group.selectedCheckbox.model.dataTag.toString()
                )
            }

            5 -> {
                val model = input as SettingsSwitchModel
                Timber.d("Labeled Switch Toggled")
                MNCallback.safeInvoke(
                        biCallback as MNBiConsumer<SettingsSwitchModel?, Boolean?>, model, model.toggled
                )
            }

            else -> {
                // Every kind outside 0 to 5 expects a SettingsSwitchCardModel. Like kind 5, it
                // sends the model together with its toggled value, but without a log line.
                val model = input as SettingsSwitchCardModel
                MNCallback.safeInvoke(
                        biCallback as MNBiConsumer<SettingsSwitchCardModel?, Boolean?>, model, model.toggled
                )
            }
        }
    }
}
