/*
 * Text-change callback that writes the current text into one user field by index, using the same
 * mapping as UserFieldSaver: 0 introduction, 1 first name, 2 last name, else mini bio.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.text2.input.TextFieldCharSequence

import com.syrino.android.data.models.User

class UserFieldUpdater(private val user: User, private val fieldIndex: Int) : (TextFieldCharSequence) -> Unit {
    override fun invoke(it: TextFieldCharSequence) {
        when (fieldIndex) {
            0 -> {
                user.introductionText = it.toString()
            }

            1 -> {
                user.setNewFirstName(it.toString())
            }

            2 -> {
                user.setNewLastName(it.toString())
            }

            else -> user.setNewMiniBio(it.toString())
        }
    }
}
