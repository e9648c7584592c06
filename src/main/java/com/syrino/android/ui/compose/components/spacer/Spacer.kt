/*
 * Gives fixed-size empty gaps taken from the MNTheme spacing scale, as one composable per token in
 * a width-only horizontal set and a height-only vertical set. Each function adds one size modifier
 * after the caller's modifier and passes it to the foundation Spacer, which draws nothing. The
 * size is read from MNTheme.spaces during composition, so it follows whichever MNTheme encloses
 * the call. Two internal composables lay out every spacer of each set inside MNTheme.
 */
package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

// ---------------------------------------------------------------------------
// Horizontal spacers
// ---------------------------------------------------------------------------

@Composable
fun HorizontalSpacer025(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so a width it already fixes bounds this
    // theme width. Only width is set, so height is left to the parent's constraints.
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing025))
}

@Composable
fun HorizontalSpacer050(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing050))
}

@Composable
fun HorizontalSpacer100(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing100))
}

@Composable
fun HorizontalSpacer150(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing150))
}

@Composable
fun HorizontalSpacer200(
    modifier: Modifier = Modifier
) {
    // The number in each function name matches the spacing token it reads, so spacer and token can
    // be paired by name.
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing200))
}

@Composable
fun HorizontalSpacer300(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing300))
}

@Composable
fun HorizontalSpacer400(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing400))
}

@Composable
fun HorizontalSpacer500(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing500))
}

@Composable
fun HorizontalSpacer800(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing800))
}

// ---------------------------------------------------------------------------
// Vertical spacers
// ---------------------------------------------------------------------------

@Composable
fun VerticalSpacer025(
    modifier: Modifier = Modifier
) {
    // This is the horizontal pattern turned on its side: only height is set, and width is left to
    // the parent's constraints.
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing025))
}

@Composable
fun VerticalSpacer050(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing050))
}

@Composable
fun VerticalSpacer100(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing100))
}

@Composable
fun VerticalSpacer150(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing150))
}

@Composable
fun VerticalSpacer200(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing200))
}

@Composable
fun VerticalSpacer300(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing300))
}

@Composable
fun VerticalSpacer400(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing400))
}

@Composable
fun VerticalSpacer500(
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing500))
}

@Composable
fun VerticalSpacer800(
    modifier: Modifier = Modifier
) {
    // A new token needs one function in each set here and a matching call in each preview to keep
    // the previews complete.
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing800))
}

// ---------------------------------------------------------------------------
// Previews
// ---------------------------------------------------------------------------

@Composable
internal fun HorizontalSpacersPreview() {
    // MNTheme provides the theme that each spacer reads MNTheme.spaces from.
    MNTheme {
        // Row places the nine spacers side by side, so the previewed width is the sum of all nine
        // width tokens. Nothing visible is drawn.
        Row {
            HorizontalSpacer025()
            HorizontalSpacer050()
            HorizontalSpacer100()
            HorizontalSpacer150()
            HorizontalSpacer200()
            HorizontalSpacer300()
            HorizontalSpacer400()
            HorizontalSpacer500()
            HorizontalSpacer800()
        }
    }
}

/**
 * Renders every vertical spacer in token order under MNTheme, mirroring the horizontal preview.
 */
@Composable
internal fun VerticalSpacersPreview() {
    MNTheme {
        // Column stacks the nine spacers, so the previewed height is the sum of all nine height
        // tokens.
        Column {
            VerticalSpacer025()
            VerticalSpacer050()
            VerticalSpacer100()
            VerticalSpacer150()
            VerticalSpacer200()
            VerticalSpacer300()
            VerticalSpacer400()
            VerticalSpacer500()
            VerticalSpacer800()
        }
    }
}
