/*
 * Builds paged lazy lists in Compose, as a LazyRow or a LazyColumn, from an InfiniteLoadingModel
 * plus caller slots for the body, header, footer and previous/next page spinners. Each component
 * remembers a coroutine scope and hands it, with the model and slots, to a content builder that
 * runs inside the lazy list's DSL. The section helpers emit a spinner only while the pageable
 * model reports another page in that direction. They place the header or footer on whichever side
 * of that spinner keeps the on-screen order unchanged when reverseLayout is set.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.ui.infiniteloading.ConditionalItemLambda
import app.ui.infiniteloading.LazyColumnContentBuilder
import app.ui.infiniteloading.LazyRowContentLambda
import app.ui.infiniteloading.LoaderItemLambda
import app.ui.infiniteloading.NextPageSpinnerContent
import app.ui.infiniteloading.PreviousPageSpinnerContent
import app.ui.infiniteloading.PreviousPageSpinnerContentAlt
import app.ui.infiniteloading.SampleItemsModel
import app.ui.infiniteloading.SpinnerItemBuilder
import app.ui.infiniteloading.SpinnerItemContent
import app.ui.infiniteloading.VerticalInfiniteLoadingContent
import app.ui.infiniteloading.VerticalInfinitePreviewLambda

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Highly customizable infinite loading component, able to be used in vertical or horizontal layouts,
 * by just extending the InfiniteLoadingModel interface. This component provides many methods for
 * controlling every aspect of the UI being rendered, I.e. Top, bottom, body.
 */

@Composable
fun <Key : Any, Value : Any> HorizontalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<Key, Value>,
    body: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    horizontal: Arrangement.Horizontal =
        if (model.reverseLayout) Arrangement.End else Arrangement.Start,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    headerContent: (LazyListScope.() -> Unit)? = null,
    previousSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)? =
        PreviousPageSpinnerContent(model),
    nextSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)? =
        NextPageSpinnerContent(model),
    footerContent: (LazyListScope.() -> Unit)? = null,
    state: LazyListState = rememberLazyListState()
) {
    // This scope is tied to this composable's lifetime, so any work launched through it by the row
    // content is cancelled once the row leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The default arrangement is also keyed on model.reverseLayout, so End packs items toward the
    // edge where a reversed row draws its first item, unless the caller passes horizontal
    // explicitly.
    val reverseLayout = model.reverseLayout
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        horizontalArrangement = horizontal,
        content = LazyRowContentLambda(
            model = model,
            itemContent = body,
            headerContent = headerContent,
            headerSpinner = previousSpinner,
            footerSpinner = nextSpinner,
            footerContent = footerContent,
            scope = coroutineScope
        )
    )
}

/**
 * This is the vertical counterpart of the row component. With placeholderItemContent set, the
 * next-page item is keyed by nextPageKey, so a changed key makes it a new item whose trigger call
 * runs again. Both callbacks passed to the trigger are empty, so neither success nor a
 * CommandError shows in that row.
 */
@Composable
fun <Key : Any, Value : Any> VerticalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<Key, Value>,
    body: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    vertical: Arrangement.Vertical =
        if (model.reverseLayout) Arrangement.Bottom else Arrangement.Top,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    headerContent: (LazyListScope.() -> Unit)? = null,
    previousSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)? =
        PreviousPageSpinnerContentAlt(model),
    // When given, the next page's row shows this placeholder in place of the spinner, and loads the page as it does.
    placeholderItemContent: (@Composable () -> Unit)? = null,
    nextSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)? =
        if (placeholderItemContent == null) SpinnerItemBuilder(model)
        else { trigger -> item(key = model.pageableModel.nextPageKey) { placeholderItemContent(); trigger({}, {}) } },
    footerContent: (LazyListScope.() -> Unit)? = null,
    state: LazyListState = rememberLazyListState()
) {
    val coroutineScope = rememberCoroutineScope()
    val reverseLayout = model.reverseLayout
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = vertical,
        content = LazyColumnContentBuilder(
            model = model,
            body = body,
            headerContent = headerContent,
            previousSpinner = previousSpinner,
            nextSpinner = nextSpinner,
            footerContent = footerContent,
            coroutineScope = coroutineScope
        )
    )
}

/**
 * Without reverseLayout the footer section follows the spinner, and with it the footer comes
 * first, which a reversed list draws at the far edge beyond the spinner. The spinner gets a loader
 * trigger built on the coroutine scope and is skipped when hasNext is false, so the last page ends
 * with only the footer.
 */
fun addNextPageSection(
    scope: LazyListScope,
    model: InfiniteLoadingModel<*, *>,
    content: (LazyListScope.() -> Unit)?,
    coroutineScope: CoroutineScope,
    spinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?
) {
    val section = ConditionalItemLambda(
        model = model,
        content = content,
        scope = scope,
        kind = 0
    )
    if (model.reverseLayout) { section() }
    if (model.pageableModel.hasNext) {
        spinner?.invoke(
            scope,
            LoaderItemLambda(
                scope = coroutineScope,
                model = model,
                kind = 0
            )
        )
    }
    if (!model.reverseLayout) { section() }
}

/**
 * This mirrors addNextPageSection for the header, gated on hasPrevious. The section goes before
 * the spinner when not reversed and after it when reversed.
 */
fun addPreviousPageSection(
    scope: LazyListScope,
    model: InfiniteLoadingModel<*, *>,
    content: (LazyListScope.() -> Unit)?,
    coroutineScope: CoroutineScope,
    spinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?
) {
    val section = ConditionalItemLambda(
        model = model,
        content = content,
        scope = scope,
        kind = 1
    )
    if (!model.reverseLayout) { section() }
    if (model.pageableModel.hasPrevious) {
        spinner?.invoke(
            scope,
            LoaderItemLambda(
                scope = coroutineScope,
                model = model,
                kind = 1
            )
        )
    }
    if (model.reverseLayout) { section() }
}

// Places the previous/header and next/footer sections around the body, swapped when reverseLayout is set
fun addPagedSections(
    scope: LazyListScope,
    model: InfiniteLoadingModel<*, *>,
    body: LazyListScope.() -> Unit,
    headerContent: (LazyListScope.() -> Unit)?,
    previousSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?,
    nextSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?,
    footerContent: (LazyListScope.() -> Unit)?,
    coroutineScope: CoroutineScope,
    reverseLayout: Boolean
) {
    // Not reversed, this emits header, previous spinner, body, next spinner, footer. Reversed, it
    // emits footer, next spinner, body, previous spinner, header. A reversed list draws its first
    // item at the bottom or end, so both still read header to footer from the top or start.
    if (reverseLayout) {
        addNextPageSection(scope, model, footerContent, coroutineScope, nextSpinner)
    } else {
        addPreviousPageSection(scope, model, headerContent, coroutineScope, previousSpinner)
    }

    body.invoke(scope)

    if (reverseLayout) {
        addPreviousPageSection(scope, model, headerContent, coroutineScope, previousSpinner)
    } else {
        addNextPageSection(scope, model, footerContent, coroutineScope, nextSpinner)
    }
}

/**
 * Adds a single item under [key] whose content is built around [pageLoaderTrigger].
 */
fun LazyListScope.defaultSpinner(
    key: String,
    pageLoaderTrigger : LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit
) {
    // The key must be unique in the whole LazyList, including body items, because the lazy list
    // throws on duplicate keys.
    item(key = key) { SpinnerItemContent(pageLoaderTrigger)(this) }
}

@Composable
@Preview
fun VerticalInfinitePreviewWithButton() {
    // The sample model is created in the preview's composition and the content is wrapped in
    // MNTheme so it draws with the app theme.
    val sampleItems = SampleItemsModel()
    MNTheme {
        VerticalInfiniteLoadingContent(sampleItems)
    }
}

@Composable
@Preview
fun VerticalInfinitePreviewWithSpinner() {
    val sampleItems = SampleItemsModel()
    MNTheme {
        VerticalInfinitePreviewLambda(sampleItems)
    }
}
