package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.data.models.User

/** Changes the email of a member of a network that signs in through SSO. */
class SettingsSsoEmailFragment : BaseSettingsFragment<SettingsSsoEmailFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.update_email)
        addEditDropdown(R.string.change_email, R.string.email_address, User.current().email) { newEmail, onResult ->
            User.current().updateEmail(this, newEmail, onResult)
        }
    }
}
