package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.R
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import kotlin.jvm.internal.Lambda

/**
 * Back or close icon button in the person screen top bar, inside a padded Box.
 */
object BackButtonComposable : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        // Mask 0x51 tests the changed and stable bits of i; when nothing changed and the composer
        // may skip, the whole group is skipped.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1257718949, i, -1, "com.syrino.android.features.profile.screens.ComposableSingletons\$PersonScreenKt.lambda-1.<anonymous> (PersonScreen.kt:560)")
            }
            // With a back stack the button shows a back arrow labelled go back; with none it shows
            // a close icon labelled close.
            val (first, second) = if (FullScreenContainerDialog.hasBackstack()) {
                R.drawable.arrow_back_24 to MNString.Companion.fromStringRes(R.string.go_back)
            } else {
                R.drawable.close_24 to MNString.Companion.fromStringRes(R.string.close)
            }
            val modifier = Modifier.padding(
                start = MNTheme.getSpaces(composer, 6).spacing150
            )
            // Box(modifier) layout, written out against the composer
            composer.startReplaceableGroup(733328855)
            // TopStart alignment with propagateMinConstraints false, so the icon keeps its own
            // size.
            val measurePolicy: MeasurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val compositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            // Only a ComposeUiNode applier can build this layout node; any other applier is
            // rejected.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only on first insertion; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered value, sparing redundant writes.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            materializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // BackPressLambda is the click handler, so a tap is a system back press.
            IconButtonComponent(
                IconButtonModel(
                    first,
                    second,
                    IconButtonSize.Small,
                    IconButtonStyle.OnImage,
                    BackPressLambda
                ),
                null,
                null,
                composer,
                8,
                6
            )
            // Groups and the node close in reverse order of opening; the count must match the
            // starts or composition fails.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
