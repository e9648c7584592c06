/*
 * Serializable callback that writes an edited string into one user field, chosen by index: 0
 * introduction text, 1 first name, 2 last name, anything else mini bio.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyEditComponent

import java.io.Serializable

class UserFieldSaver(private val user: User, private val fieldIndex: Int) :
    MNBiConsumer<LegacyEditComponent, String>,
    Serializable {
    override fun accept(t: LegacyEditComponent?, u: String?) {
        when (fieldIndex) {
            0 -> {
                // The editor component argument is ignored, and a null string throws
                // NullPointerException through !!.
                user.introductionText = u!!
            }

            1 -> {
                user.setNewFirstName(u!!)
            }

            2 -> {
                user.setNewLastName(u!!)
            }

            else -> user.setNewMiniBio(u!!)
        }
    }
}
