/*
 * Renders up to three sections of a profile card into a column: an ambassador tag with a medal
 * image, a referred-by tag that opens the referrer's profile, and a titled flow of referrals. Each
 * section shows only when its constructor data allows it: the showAmbassador flag, a referrer that
 * is neither null nor empty, or a non-empty referrals list. The current user and the person are
 * read during composition, so the tags reflect them as they are then.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

/**
 * Lambda that renders the supplemental data card content of a profile.
 */

class SupplementalDataContentLambda(
    private val showAmbassador: Boolean,
    private val person: Person,
    private val referrer: PersonThinData?,
    private val referrals: List<MemberData>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // This is a caller flag, separate from person.ambassadorLevel, which is read here without
        // a further check.
        if (showAmbassador) {
            HeaderText(MNString.fromStringRes(R.string.ambassador_badge))
            val image = UrlImage(url = person.ambassadorLevel.medalImageUrl, scale = ImageScale.FIT, aspectRatio = AspectRatio.SQUARE, contentDescription = MNString.EMPTY)
            val badge = person.ambassadorLevel.name
            // The tag gets NetworkInviteAction only when the viewing user can send network
            // invites, otherwise a null onClick, so this depends on the viewer and not on the
            // viewed person.
            TagComponent(TagModel(
                size = TagSize.Large,
                leadingIcon = image,
                label = badge.toMNString()),
                onClick = if (User.current().canNetworkInvite()) NetworkInviteAction else null)
        }

        // The !! on referrer below is reached only after this check passes.
        if (referrer.isNotNullNorEmpty) {
            HeaderText(MNString.fromStringRes(R.string.referred_by))
            Spacer(modifier = Modifier.height(MNTheme.spaces.spacing050))
            val image = UrlImage(url = referrer!!.avatarUrl, scale = ImageScale.FIT, aspectRatio = AspectRatio.SQUARE, contentDescription = MNString.EMPTY)
            // The avatar and the click target come from referrer, but the name comes from
            // person.referredByUser, whose !! throws NullPointerException if it is null while
            // referrer is present.
            val badge = person.referredByUser!!.getFullName()
            TagComponent(
                model = TagModel(
                    size = TagSize.Large,
                    leadingIcon = image,
                    label = badge.toMNString()
                ),
                onClick = OpenProfileAction(referrer)
            )
        }

        if (referrals.isNotEmpty()) {
            FlowRowWithTitle(
                string = MNString.fromStringRes(R.string.ambassador_referrals),
                items = referrals,
                itemContent = { },
            )

            // A "see more" tag appears only when a full page of referrals is shown. It opens the full
            // association list with type 0, titled with the same referrals string.
            if(referrals.size >= Person.REFERRED_MEMBERS_PER_PAGE)
            {
                Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
                // The title is resolved to a plain String during composition for
                // ShowAssociationMembersAction, while the see-more label stays an MNString for the
                // TagModel.
                val title = stringResource(id = R.string.ambassador_referrals)
                val seeMore = MNString.fromStringRes(R.string.see_more)
                TagComponent(
                    TagModel(
                        size = TagSize.Large,
                        label = seeMore
                    ),
                    onClick = ShowAssociationMembersAction(person, title, 0)
                )
            }
        }
    }
}
