package com.syrino.android.features.profile.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Opening another member's profile: the profile link fetches the member from the server and shows its name. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun memberProfileShowsTheMember() = StartHarness().use { start ->
        val memberId = signUpMember(start, "Bob")
        start.signInThroughApp("ann")
        ProfileFragment.createForUser(memberId).show()
        start.settle(stableMs = 1_000) { start.shownFragments().any { it is LegacyProfileFragment && runCatching { it.person }.isSuccess } }
        val profile = start.shownFragments().filterIsInstance<LegacyProfileFragment>().singleOrNull()
            ?: error("No profile shown: ${start.shownFragment()}")
        assertEquals("Bob Member", profile.person.fullName)
    }

    /** Makes a member through the server's sign-up API (app token, then sign-up) and returns its id. */
    private fun signUpMember(start: StartHarness, name: String): Long {
        val basic = "Basic " + Base64.getEncoder().encodeToString(System.getProperty("syrino.basic_auth").toByteArray())
        val appToken = post(start, "app_access_tokens", basic, "{}").substringAfter("\"token\":\"").substringBefore('"')
        val user = post(start, "networks/${start.server.networkId()}/current_user", "Bearer $appToken",
            """{"email":"$name@example.com","password":"$name-password","first_name":"$name","last_name":"Member"}""")
        return user.substringAfter("\"id\":").substringBefore(',').toLong()
    }

    private fun post(start: StartHarness, path: String, auth: String, body: String): String {
        val connection = URL(start.server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", auth)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
