/*
 * Renders a design-time preview that compares the vertical spacer components side by side. A Row
 * holds nine Columns in ascending suffix order. Each Column stacks one spacer, painted in its own
 * color and stretched to the column width, above a gray label that spells that suffix one digit
 * per line. Intrinsic width measurement sizes the columns from their content, so the spacers read
 * as colored bars whose heights can be compared against the dark gray row background.
 */
package app.spacer.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer025
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer400
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer500
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer800

/**
 * The function is private and takes no parameters, so only the preview tooling uses it; the
 * expression body returns the Row's Unit result. Min intrinsic width shrinks the Row to the
 * minimal widths of its columns plus their start padding, instead of letting it fill the preview
 * surface.
 */
@Preview
@Composable
private fun SpacerSizesPreview() =
    Row(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .background(Color.DarkGray),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The first column has no start padding, so it sits flush with the row's left edge. Each
        // later column adds 1.dp, which leaves a thin dark gray gap between neighboring bars.
        Column(
            modifier = Modifier.width(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Top
        ) {
            // fillMaxWidth stretches the colored bar to whatever width the column settles on, so a
            // bar's width follows its column while its height comes from the spacer itself.
            VerticalSpacer025(modifier = Modifier
                .background(Color(0xFF0000FF))
                .fillMaxWidth())
            // Putting one character per line keeps the label's minimal width to a single glyph,
            // which keeps every column narrow; the digits spell the suffix of the spacer above.
            Text("0\n2\n5", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer050(modifier = Modifier
                .background(Color(0xFF1F00DF))
                .fillMaxWidth())
            Text("0\n5\n0\n", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer100(modifier = Modifier
                .background(Color(0xFF3F00BF))
                .fillMaxWidth())
            Text(text = "1\n0\n0", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer150(modifier = Modifier
                .background(Color(0xFF5F009F))
                .fillMaxWidth())
            Text(text = "1\n5\n0", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer200(modifier = Modifier
                .background(Color(0xFF7F007F))
                .fillMaxWidth())
            Text(text = "2\n0\n0", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer300(modifier = Modifier
                .background(Color(0xFF9F005F))
                .fillMaxWidth())
            Text(text = "3\n0\n0", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer400(modifier = Modifier
                .background(Color(0xFFBF003F))
                .fillMaxWidth())
            Text(text = "4\n0\n0", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            VerticalSpacer500(modifier = Modifier
                .background(Color(0xFFDF001F))
                .fillMaxWidth())
            Text(text = "5\n0\n0", fontSize = 12.sp, color = Color.Gray)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // This is the last step of the color ramp. It starts at pure blue (0xFF0000FF) in the
            // first column, and the red byte rises while the blue byte falls by 0x1F to 0x20 per
            // column until it reaches pure red here.
            VerticalSpacer800(modifier = Modifier
                .background(Color(0xFFFF0000))
                .fillMaxWidth())
            Text(text = "8\n0\n0", fontSize = 12.sp, color = Color.Gray)
        }
    }
