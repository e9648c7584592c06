/*
 * Carries the outcome of a deep-link attempt as an integer code plus the CommandError behind it.
 * The companion factories fix which code goes with which error, isSuccess and isDeferred read only
 * the code, and showError turns a failure's error message into a dialog.
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.ui.utils.DialogUtil

class DeepLinkResult
{
    val errorCode: Int
    // The one-argument constructor sets this to CommandError.NONE, so showError stays silent for
    // such results even when the code is a failure code.
    val originalError: CommandError

    /**
     * 0 = SUCCESS
     * 1 = DEFERRED
     */

    constructor(errorCode: Int)
    {
        this.errorCode = errorCode
        this.originalError = CommandError.NONE
    }
    
    constructor(errorCode: Int, originalError: CommandError)
    {
        this.errorCode = errorCode
        this.originalError = originalError
    }

    val isSuccess: Boolean
        // Deferred counts as success here: codes 0 and 1 both pass, so a deferred result never
        // shows an error.
        @JvmName("isSuccess")
        get() = errorCode.isEqualAny(0, 1)

    val isDeferred: Boolean
        @JvmName("isDeferred")
        get() = errorCode == 1

    /** Tells the user why a link failed; a successful or deferred result shows nothing. */
    fun showError() {
        if (!isSuccess && originalError != CommandError.NONE) DialogUtil.showError(originalError.message.orEmpty())
    }

    companion object
    {
        fun success(): DeepLinkResult
        {
            return DeepLinkResult(0)
        }

        fun busy(): DeepLinkResult
        {
            val originalError = CommandError.deepLinkFailure(TechDebt.resolveString(R.string.error_try_again_later))
            return DeepLinkResult(10, originalError)
        }

        fun unresolved(): DeepLinkResult
        {
            val originalError = CommandError.deepLinkFailure()
            return DeepLinkResult(100, originalError)
        }

        fun nothingDeferred(): DeepLinkResult
        {
            // A failure code with no error attached, so showError shows nothing for it; appError
            // below behaves the same way.
            return DeepLinkResult(110)
        }

        fun deferred(): DeepLinkResult
        {
            return DeepLinkResult(1)
        }

        fun endpointError(error: CommandError): DeepLinkResult
        {
            return DeepLinkResult(999, error)
        }

        fun appError(): DeepLinkResult
        {
            return DeepLinkResult(20)
        }
    }
}
