package com.syrino.android.app.network

import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * One round trip through the app's own CommandService, as CommandExecutor builds it, against the stand-in
 * server (the one StartHarness starts for this sandbox, since CommandExecutor reads the server URL once):
 * app token and configuration as the boot asks them, sign up, sign in, then read the current user.
 */
@RunWith(RobolectricTestRunner::class)
class CommandServiceRoundTripTest {
    @Test
    fun signUpThenSignInThenReadCurrentUser() {
        StartHarness.server // points Config at the server before CommandExecutor first reads it
        val service = CommandExecutor.commandService
        val appToken = service.createApplicationToken(AuthUtil.getInitialAuth(), UserInfoBody()).blockingFirst().tokenString
        val appAuth = AuthUtil.formatBearer(appToken)
        // A new installation sees the app's network in its configuration, as the boot needs.
        val network = service.getConfiguration(appAuth).blockingFirst().networkDataList.single()

        val email = "round-trip@example.com"
        val signedUp = service.createNewUser(network.id, appAuth, UserBody(email, "round-trip-password", "Round", "Trip", null)).blockingFirst()
        val signIn = UserAccessTokenBody("password", email, "round-trip-password")
        val userToken = service.userAccessToken(network.id, appAuth, signIn).blockingFirst().tokenString
        val user = service.getUser(network.id, AuthUtil.formatBearer(userToken)).blockingFirst()

        assertEquals(signedUp.id, user.id)
        assertEquals(email, user.email)
        assertEquals("Round", user.firstName)
        // A wrong password gets no token.
        val refused = assertThrows(HttpException::class.java) {
            service.userAccessToken(network.id, appAuth, signIn.copy(password = "wrong-password")).blockingFirst()
        }
        assertEquals(401, refused.code())
    }
}
