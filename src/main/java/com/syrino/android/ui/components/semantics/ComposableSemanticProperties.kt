/*
 * Declares custom Compose semantics keys, each paired with a receiver extension property that
 * delegates to it, so a semantics block can attach image, icon, colour, text and layout details to
 * a node. Assigning a property stores the value under its key in that node's configuration. The
 * delegate's getter throws, so the value is read back through the key from the node's config
 * instead.
 */
package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

val SemanticImageId = SemanticsPropertyKey<Int>("SemanticImageId")
var SemanticsPropertyReceiver.semanticImageId by SemanticImageId

val SemanticIconId = SemanticsPropertyKey<Int>("SemanticIconId")
var SemanticsPropertyReceiver.semanticIconId by SemanticIconId

val SemanticExpansion = SemanticsPropertyKey<Boolean>("SemanticExpansion")
var SemanticsPropertyReceiver.expanded by SemanticExpansion

/**
 * The type is nullable, so null can be assigned explicitly. Under the default merge policy, a null
 * parent value gives way to the merged child's value.
 */
val SemanticIconColor = SemanticsPropertyKey<Int?>("SemanticIconColor")
var SemanticsPropertyReceiver.semanticIconColor by SemanticIconColor

val SemanticUrl = SemanticsPropertyKey<String>("SemanticUrl")
var SemanticsPropertyReceiver.semanticUrl by SemanticUrl

val SemanticPosition = SemanticsPropertyKey<Int>("SemanticPosition")
var SemanticsPropertyReceiver.semanticPosition by SemanticPosition

val SemanticBackgroundColor = SemanticsPropertyKey<Int>("SemanticBackgroundColor")
var SemanticsPropertyReceiver.semanticBackgroundColor by SemanticBackgroundColor

/**
 * Nullable like the icon colour key, so a node can record an explicit null weight.
 */
val SemanticFontWeight = SemanticsPropertyKey<FontWeight?>("SemanticFontWeight")
var SemanticsPropertyReceiver.semanticFontWeight by SemanticFontWeight

val SemanticTextColor = SemanticsPropertyKey<Int>("SemanticTextColor")
var SemanticsPropertyReceiver.semanticTextColor by SemanticTextColor

val SemanticTextSize = SemanticsPropertyKey<TextUnit>("SemanticTextSize")
var SemanticsPropertyReceiver.semanticTextSize by SemanticTextSize

val SemanticImageScale = SemanticsPropertyKey<ImageScale>("SemanticImageScale")
var SemanticsPropertyReceiver.semanticImageScale by SemanticImageScale

val SemanticAspectRatio = SemanticsPropertyKey<AspectRatio>("SemanticAspectRatio")
var SemanticsPropertyReceiver.semanticAspectRatio by SemanticAspectRatio
