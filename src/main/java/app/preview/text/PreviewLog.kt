package app.preview.text

import android.content.Context
import android.widget.Toast

/** Shows a preview's click message as a short toast, so taps on the sample text can be seen. */
internal fun Context.log(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
