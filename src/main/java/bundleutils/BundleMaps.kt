package bundleutils

import android.os.Bundle
import util2.toMutableMap

fun Bundle.toArgumentMap(): MutableMap<String, Any?> = toMutableMap()
