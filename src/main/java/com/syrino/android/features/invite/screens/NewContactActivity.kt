package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract

/** Opens the system's new-contact screen, then closes itself. */
class NewContactActivity : Activity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
        finish()
    }
}
