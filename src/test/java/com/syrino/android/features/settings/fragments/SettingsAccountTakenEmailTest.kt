package com.syrino.android.features.settings.fragments

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing one's email to another member's address: the server's error shows and the address on the server stays. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTakenEmailTest {
    @Test
    fun takenEmailShowsTheServersError() = StartHarness().use { start ->
        seedSpace(start)
        start.signUp("emma@example.com", "emma-password", "emma")
        start.signInThroughApp("noah")
        changeEmail(start, "emma@example.com")

        assertTrue(start.dialogTexts().toString(), "Email has already been taken" in start.dialogTexts())
        assertEquals("noah@example.com", userOnServer(start).email)
    }
}
