// Stand-in for androidx.compose.material (Material 2) 1.6, built on foundation: only the members this app calls.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class SnackbarDuration { Short, Long, Indefinite }

enum class SnackbarResult { Dismissed, ActionPerformed }

interface SnackbarData {
    val message: String
    val actionLabel: String?
    val duration: SnackbarDuration
    fun performAction()
    fun dismiss()
}

/** Shows one snackbar at a time; later ones wait for the current one to end. */
@Stable
class SnackbarHostState {
    private val mutex = Mutex()

    var currentSnackbarData: SnackbarData? by mutableStateOf(null)
        private set

    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
    ): SnackbarResult = mutex.withLock {
        try {
            suspendCancellableCoroutine { continuation ->
                currentSnackbarData = Data(message, actionLabel, duration, continuation)
            }
        } finally {
            currentSnackbarData = null
        }
    }

    private class Data(
        override val message: String,
        override val actionLabel: String?,
        override val duration: SnackbarDuration,
        private val continuation: CancellableContinuation<SnackbarResult>,
    ) : SnackbarData {
        override fun performAction() {
            if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }
    }
}

@Composable
private fun DefaultSnackbar(data: SnackbarData) {
    Surface(
        modifier = Modifier.padding(12.dp),
        shape = RoundedCornerShape(4.dp),
        color = Color(0xFF323232),
        contentColor = Color.White,
        elevation = 6.dp,
    ) {
        Text(data.message, modifier = Modifier.padding(16.dp))
    }
}

@Composable
fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    snackbar: @Composable (SnackbarData) -> Unit = { DefaultSnackbar(it) },
) {
    val data = hostState.currentSnackbarData ?: return
    LaunchedEffect(data) {
        when (data.duration) {
            SnackbarDuration.Short -> { delay(4000); data.dismiss() }
            SnackbarDuration.Long -> { delay(10000); data.dismiss() }
            SnackbarDuration.Indefinite -> Unit
        }
    }
    Box(modifier) { snackbar(data) }
}

/** The top bar above the content, the bottom bar below it, and snackbars over the bottom. */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    drawerContent: @Composable (ColumnScope.() -> Unit)? = null,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    content: @Composable (PaddingValues) -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    Surface(modifier = modifier, color = backgroundColor, contentColor = contentColor) {
        Box {
            Column {
                topBar()
                Box(Modifier.weight(1f).fillMaxWidth()) { content(PaddingValues(0.dp)) }
                bottomBar()
            }
            Box(Modifier.align(Alignment.BottomCenter)) { snackbarHost(snackbarHostState) }
        }
    }
}
