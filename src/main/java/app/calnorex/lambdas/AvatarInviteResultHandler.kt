/*
 * Handles the results of the card's invite and similarity requests by kind, changing views in the
 * binding it holds.
 */
package app.calnorex.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import java.io.Serializable

// kind 0 receives the referral link, kind 1 an invite error, anything else a similarities error
class AvatarInviteResultHandler<T : Any>(
    private val binding: ComponentAvatarDetailBinding,
    private val kind: Int
) : MNConsumer<T>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(t: T) {
        when (kind) {
            0 -> {
                // Kind 0 requires t to be a ReferralLinkData, and any other type throws
                // ClassCastException before the clipboard is touched.
                val referralLinkData = t as ReferralLinkData
                AppUtil.setClipboardText(referralLinkData.referralLink)
                binding.inviteButton.showSpinner(false)
            }
            1 -> {
                binding.inviteButton.showSpinner(false)
            }
            else -> {
                // Hides both views, so a card whose similarities could not be loaded shows no
                // description at all.
                binding.spinnerView.gone()
                binding.avatarDescription.gone()
            }
        }
    }
}
