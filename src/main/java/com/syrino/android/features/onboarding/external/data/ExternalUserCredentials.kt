package com.syrino.android.features.onboarding.external.data

import android.graphics.Bitmap
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet

/**
 * What the user enters or brings along during external onboarding: name, email and password, or
 * one social / SSO credential, plus the invite, the chosen bundle and plan, the avatar and the
 * consents. ExternalOnboarding holds one instance until clear().
 */
class ExternalUserCredentials {
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var password: String = ""
        private set
    var passwordConfirmation: String = ""
        private set
    var mobileUserAccessToken: String = ""

    // The one external credential in use (google, facebook, linkedin or an SSO nonce).
    var externalProvider: String = ""
        private set
    var externalToken: String = ""
        private set
    var externalTokenExpires: Long = 0L
        private set

    @set:JvmName("assignInviteToken")
    var inviteToken: String = ""
    var invitedUserRole: UserRole? = null
    @set:JvmName("assignSkipNetworkPayment")
    var skipNetworkPayment: Boolean = false

    fun setInviteToken(token: String) { inviteToken = token }

    fun setSkipNetworkPayment(skip: Boolean) { skipNetworkPayment = skip }

    var isTermsAccepted: Boolean = false
    var allowsActivityNotices: Boolean = false
    var allowsCommercialNotices: Boolean = false
    var isHostOrCreatingNetwork: Boolean = false

    val isUserActivityNoticesConsent: Boolean get() = allowsActivityNotices
    val isUserPromotionalEmailsConsent: Boolean get() = allowsCommercialNotices

    var avatarBitmap: Bitmap? = null
    var selectedWallet: Wallet? = null

    var bundle: BundleData = BundleData()
        private set
    var plan: PlanData = PlanData()
        private set
    var bundleInviteToken: String? = null
        private set

    val isBundleSelected: Boolean
        get() = bundle.id != -1L

    fun setPassword(password: String, confirmation: String) {
        this.password = password
        this.passwordConfirmation = confirmation
    }

    @JvmOverloads
    fun setBundlePlanAndInviteToken(bundle: BundleData, plan: PlanData, bundleInviteToken: String? = null) {
        this.bundle = bundle
        this.plan = plan
        this.bundleInviteToken = bundleInviteToken
    }

    fun setUserNetworkPermissions(activityNotices: Boolean, commercialNotices: Boolean, isHostOrCreatingNetwork: Boolean) {
        allowsActivityNotices = activityNotices
        allowsCommercialNotices = commercialNotices
        this.isHostOrCreatingNetwork = isHostOrCreatingNetwork
    }

    fun isInvitedUserHostOrModerator(): Boolean =
        invitedUserRole == UserRole.HOST || invitedUserRole == UserRole.MODERATOR

    fun hasEmail(): Boolean = email.isNotBlank()
    fun hasPassword(): Boolean = password.isNotEmpty()
    fun hasMobileUserAccessToken(): Boolean = mobileUserAccessToken.isNotEmpty()
    fun hasExternalCredentials(): Boolean = externalToken.isNotEmpty()
    fun hasAvatarBitmap(): Boolean = avatarBitmap != null

    fun setGoogleCredential(serverAuthCode: String) = setExternalCredential("google", serverAuthCode, 0L)
    fun setLinkedInCredential(token: String, expires: Long) = setExternalCredential("linkedin", token, expires)
    fun setOAuthCode(code: String?) = setExternalCredential("oauth", code.orEmpty(), 0L)
    fun setTokenCredentials(credentials: ExternalTokenCredentials?) =
        setExternalCredential(credentials?.provider.orEmpty(), credentials?.token.orEmpty(), credentials?.expires ?: 0L)

    private fun setExternalCredential(provider: String, token: String, expires: Long) {
        externalProvider = provider
        externalToken = token
        externalTokenExpires = expires
    }

    fun clearEmail() { email = "" }
    fun clearPassword() = setPassword("", "")
    fun clearMobileUserAccessToken() { mobileUserAccessToken = "" }
    fun clearExternalCredentials() = setExternalCredential("", "", 0L)
    fun clearSelectedWallet() { selectedWallet = null }

    fun clear() {
        firstName = ""
        lastName = ""
        clearEmail()
        clearPassword()
        clearMobileUserAccessToken()
        clearExternalCredentials()
        inviteToken = ""
        invitedUserRole = null
        skipNetworkPayment = false
        isTermsAccepted = false
        setUserNetworkPermissions(false, false, false)
        avatarBitmap = null
        clearSelectedWallet()
        setBundlePlanAndInviteToken(BundleData(), PlanData(), null)
    }
}
