/*
 * Renders a person's about and location section into the caller's column. It shows an about-me
 * header and body if the introduction has visible text. Only when showLocation is set, it adds a
 * location header and tag, plus a note for guessed locations. The personal links always come last.
 * Person and flag are fixed at construction, and the ColumnScope argument is not used directly.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class AboutAndLocationContent(
    private val person: Person,
    private val showLocation: Boolean
) {

    @Composable
    fun invoke(columnScope: ColumnScope) {
        // isBlank treats empty and whitespace-only text alike, so an introduction of "  " hides
        // both the header and the body.
        if (!person.introduction.isBlank()) {
            //About me section
            HeaderText(MNString.fromStringRes(R.string.about_me))
            BodyText(person.introduction.toMNString())
        }

        if (showLocation) {
            // A guessed location gets the question-circle icon and a known one gets the filled
            // location icon; either way the content description is empty.
            val locationData =
                ImageResourceId(
                    if (person.isLocationGuessed) R.drawable.poll_question_circle_16
                    else R.drawable.location_fill_16,
                    contentDescription = MNString.EMPTY
                )
            HeaderText(MNString.fromStringRes(R.string.location))
            Spacer(modifier = Modifier.height(MNTheme.spaces.spacing050))
            TagComponent(
                model = TagModel(
                    TagSize.Large,
                    leadingIcon = locationData,
                    label = person.location.toMNString()
                )
            )
            // The note sits under the tag, with the same small top gap that separates the header
            // from the tag.
            if (person.isLocationGuessed) {
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.guessed_location_info),
                        textColor = MNTheme.colors.textTertiary
                    ),
                    style = MNTheme.newTypography.labelSmall,
                    modifier = Modifier.padding(top = MNTheme.spaces.spacing050)
                )
            }
        }

        // Social / Personal Links section
        PersonalLinks(person = person)
    }
}
