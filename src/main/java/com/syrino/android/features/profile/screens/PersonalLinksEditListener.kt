package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Listener of a personal-link field on the links edit screen: 2 gets the field's IME action, 3
 * its focus changes. Either one recounts which links are valid, as the keyboard listener does.
 */
class PersonalLinksEditListener(
    private val fragment: PersonalLinksEditFragment,
    private val event: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (event) {
            2 -> fragment.applyToItems()
            else -> if (value == false) fragment.applyToItems()
        }
    }
}
