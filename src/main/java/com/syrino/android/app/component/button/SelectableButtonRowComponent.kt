package com.syrino.android.app.component.button

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * A row that can be the selected one of a list (a drawer entry): a click selects it, or, when it
 * is already selected, reselects it; a long press has its own action. The selected row is filled
 * with the theme's selection colour; overflow sits at the row's end.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectableButtonRowComponent(
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    onReselect: () -> Unit = {},
    isSelected: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    overflow: (@Composable () -> Unit)? = null,
    onLongPress: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {},
) {
  Row(
      modifier = modifier
          .clip(MNTheme.shapes.small)
          .background(if (isSelected) MNTheme.colors.fillSelected else Color.Transparent)
          .semantics { selected = isSelected }
          .combinedClickable(
              onClick = if (isSelected) onReselect else onSelect,
              onLongClick = onLongPress,
          ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = verticalAlignment,
  ) {
    Row(modifier = Modifier.weight(1f), verticalAlignment = verticalAlignment, content = content)
    overflow?.invoke()
  }
}

/** The same row for callers that name the selection first and have no reselect action. */
@Composable
fun SelectableButtonRowComponent(
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    onLongPress: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) = SelectableButtonRowComponent(
    onSelect = onSelect,
    modifier = modifier,
    onReselect = onSelect,
    isSelected = selected,
    onLongPress = onLongPress,
    content = content,
)

@Preview(showBackground = true)
@Composable
fun SelectableButtonRowComponentPreview() = MNTheme {
  SelectableButtonRowComponent(onSelect = {}, isSelected = true, modifier = Modifier.padding(8.dp)) {
    Text("Selected row")
  }
}
