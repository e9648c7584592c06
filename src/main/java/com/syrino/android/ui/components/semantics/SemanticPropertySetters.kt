package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/*
 * The semantic properties in ComposableSemanticProperties.kt set as calls: receiver.setSemanticX(value),
 * and setSemanticX(receiver, value) for the callers that pass the receiver first. The JVM names
 * differ from the properties' own setters, which have the same signatures.
 */

@JvmName("applySemanticImageId")
fun SemanticsPropertyReceiver.setSemanticImageId(value: Int) { semanticImageId = value }

@JvmName("applySemanticIconId")
fun SemanticsPropertyReceiver.setSemanticIconId(value: Int) { semanticIconId = value }

@JvmName("applySemanticIconColor")
fun SemanticsPropertyReceiver.setSemanticIconColor(value: Int?) { semanticIconColor = value }

@JvmName("applySemanticUrl")
fun SemanticsPropertyReceiver.setSemanticUrl(value: String) { semanticUrl = value }

@JvmName("applySemanticBackgroundColor")
fun SemanticsPropertyReceiver.setSemanticBackgroundColor(value: Int) { semanticBackgroundColor = value }

@JvmName("applySemanticTextColor")
fun SemanticsPropertyReceiver.setSemanticTextColor(value: Int) { semanticTextColor = value }

@JvmName("applySemanticImageScale")
fun SemanticsPropertyReceiver.setSemanticImageScale(value: ImageScale) { semanticImageScale = value }

@JvmName("applySemanticAspectRatio")
fun SemanticsPropertyReceiver.setSemanticAspectRatio(value: AspectRatio) { semanticAspectRatio = value }

@JvmName("applySemanticFontWeight")
fun setSemanticFontWeight(receiver: SemanticsPropertyReceiver, value: FontWeight?) { receiver.semanticFontWeight = value }

@JvmName("applySemanticPosition")
fun setSemanticPosition(receiver: SemanticsPropertyReceiver, value: Int) { receiver.semanticPosition = value }
