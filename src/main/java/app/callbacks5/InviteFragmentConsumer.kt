/*
 * Handles the invite screen's callbacks, each reading state from the same InviteFragment. Kind 0
 * opens the level screen. Kind 1 starts the contacts flow: an acknowledgement dialog leads to
 * InviteFragmentAction kind 1, which asks for the permission and routes the result to this class's
 * final branch. Kinds 2–6 log an analytics event and then open email, the web UI, SMS or a share
 * sheet. Kind 7 stores an incoming referral link and rebuilds the fragment's inviteText, which
 * kinds 4 and 5 later send.
 */
package app.callbacks5

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.util.ArrayList

// Invite screen callbacks; kind selects which handler body runs.
class InviteFragmentConsumer
(
  private val fragment: InviteFragment
  ,


  private val kind: Int,

  ) :MNConsumer<Any?>,
  Serializable{


  override fun acceptThrows(e: Any?) {
    when(this.kind) {
      0 -> {

          // Ignores e and uses the fragment's spaceId rather than the current network's id.
          UserLevelFragment.create(this.fragment.spaceId).show()

      }
      1 -> {

          LegacyAnalytics.sendEvent(
            "clicked invite from contacts",
             "click",
                 "button",
          "invite_from_contacts",
                this.fragment.spaceId
                  )
            // Kind 1 makes InviteFragmentAction take its permission branch, not the analytics
            // branch.
            DialogUtil.showImportContactsAcknowledgeDialog(
              InviteFragmentAction(
                this.fragment
                    , 1
                  )
                  )

      }
      2 -> {

            LegacyAnalytics.sendEvent(
            "clicked email from invite screen",
             "click",
                 "button",
          "invite_email",
                this.fragment.spaceId
                  )
            // The body is built with buildInviteMessage(true) and resolved against the fragment.
            // The subject is a template filled with the space's name.
            ExternalServiceHelper.openEmailApp(
              this.fragment.buildInviteMessage(true).get(this.fragment)
                  ,MNString.fromStringRes(
                  R.string.ambassador_email_subject_template, this.fragment.space.name
                    ).get(this.fragment))

      }
      3 -> {

            LegacyAnalytics.sendEvent(
            "clicked invite via at mention from invite screen",
             "click",
                 "button",
          "invite_via_at_mention",
                this.fragment.spaceId
                  )
            // Opens the web UI invite tab, scrolled to the prompt header, with a title built from
            // the space's siloName.
            WebUiNavigator.inSpace(this.fragment.space)
                    .invite(
                       WebUrls.InviteTab.INVITE_TAB
                ,WebUrls.InviteScrollOption.INVITE_PROMPT_HEADER_TITLE
                  , MNString.fromStringRes(R.string.invite_members_to_template, this.fragment.space.siloName)
                                 ).show()

      }
      4 -> {

            LegacyAnalytics.sendEvent(
            "clicked sms from invite screen",
             "click",
                 "button",
          "invite_sms",
                this.fragment.spaceId
                  )
            // Sends whatever inviteText holds now. Kind 7 replaces it when a referral link
            // arrives.
            ExternalServiceHelper.openSmsApp(this.fragment.inviteText.get(this.fragment))

      }
      5 -> {

            LegacyAnalytics.sendEvent(
            "clicked invite via from invite screen",
             "click",
                 "button",
          "invite_via",
                this.fragment.spaceId
                  )
            // Passes inviteText unresolved, together with the fragment.
            ExternalServiceHelper.share(this.fragment
                    , this.fragment.inviteText)

      }
      6 -> {

            // Opens the request-to-join tab with no scroll target or title.
            WebUiNavigator.inSpace(this.fragment.space)
                    .invite(
                       WebUrls.InviteTab.REQUEST_TO_JOIN_TAB
                )
                        .show()

      }
      7 -> {

          // The referral link becomes the text to copy; inviterName keeps the inviter's name.
          val referralLink = (e as ReferralLinkData).referralLink
            // Assigns the link to the copy field's model.
            this.fragment.referralLink.getModel().textToCopy =
            referralLink
            // The model is marked dirty after the assignment so the new text is picked up.
            this.fragment.referralLink.getModel().markDirty()
            // Rebuilt with false, unlike the email branch's true, and only after the link has
            // changed.
            this.fragment.inviteText =
            this.fragment.buildInviteMessage(false)

      }
      else -> {

          // Covers kind 8 and any kind not matched above. e must be a list of contacts. An empty
          // list shows an info dialog. Otherwise a null referral link or url is passed on as an
          // empty string rather than null.
          if ((e as ArrayList<*>)
                .isEmpty()) {
              DialogUtil.showInfo(MNString.fromStringRes(
                  R.string.no_contacts_on_device_error))

          } else {
              // The contacts screen builds its invitation around the referral link itself.
              InviteContactsFragment.show(this.fragment.spaceId, this.fragment.referralLink.model.referralLink?.url.orEmpty(),
                        e as ArrayList<ContactBody>)

          }

      }
    }
  }

}
