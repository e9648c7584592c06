/*
 * Builds HTTP Authorization header values from stored tokens. A Basic header comes from the
 * configured basic token. One Bearer header comes from the app token held in AppConfig, and
 * another from the per-network user token held in AppSession. A missing token is logged, not
 * rejected, so a header string is still returned. The fallback methods use the app token when the
 * network has no user token, or when an intermediate network is active.
 */
package com.syrino.android.app.utils;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.json.AppTokenData;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.presenters.utils.Log;

import timber.log.Timber;

public class AuthUtil {

    // Tokens
    public static String getInitialAuth() {
        return formatBasic(AppConfig.getBasicToken());
    }

    public static String getAppAuth() {
        // A missing app token is only logged with a stack trace; the Bearer header is still built
        // from whatever getAppToken returns.
        if (!AppConfig.hasAppToken()) {
            Timber.e("App Token is Missing!\nStack Trace:\n%s", DebugHelper.getStackTrace());
        }

        return formatBearer(AppConfig.getAppToken());
    }

    /** Stores a newly issued application token, so that getAppAuth uses it from now on. */
    public static void setAppAuth(AppTokenData token) {
        SharedPrefUtil.putString(SharedPrefsConfig.PREF_APP_TOKEN, token.tokenString);
        // The preference is written before AppConfig reloads; in the reverse order the reload
        // would run before the new value is stored.
        AppConfig.INSTANCE.loadPersistedToken();
    }

    public static String getActiveAuthWithFallback() {
        // While an intermediate network is active, the app token is sent instead of the user token
        // for the current network.
        if (AppSession.hasIntermediateNetwork()) {
            return AuthUtil.getAppAuth();
        } else {
            return AuthUtil.getUserAuth();
        }
    }

    // User Specific / Active Network
    public static String getUserAuth() {
        return getUserAuth(Network.current().getId());
    }

    public static String getUserAuthWithFallback() {
        return getUserAuthWithFallback(Network.current().getId());
    }


    // User Specific / Specified Network
    public static String getUserAuth(long networkId) {
        // A missing user token is also reported to the server under the USER_TOKEN label, and the
        // Bearer header is still built and returned.
        if (!AppSession.hasUserToken(networkId)) {
            String errorMessage = String.format(
                "User Token missing or blank for network: %s\nStack Trace:\n%s",
                networkId,
                DebugHelper.getStackTrace());

            Timber.e(errorMessage);
            Log.toServer(Log.Label.USER_TOKEN, errorMessage);
        }

        return formatBearer(AppSession.getUserToken(networkId));
    }

    public static String getUserAuthWithFallback(long networkId) {
        // Checking first keeps getUserAuth's error logging and server report from firing on this
        // path; a network with no user token gets the app token instead.
        return AppSession.hasUserToken(networkId) ? getUserAuth(networkId) : getAppAuth();
    }

    public static String formatBasic(String basicToken) {
        return String.format("Basic %s", basicToken);
    }

    public static String formatBearer(String token) {
        return String.format("Bearer %s", token);
    }
}
