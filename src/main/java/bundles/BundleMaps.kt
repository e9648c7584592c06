package bundles

import android.os.Bundle
import util2.toMutableMap

typealias BundleMaps = util2.BundleMaps

fun Bundle.toLinkedMap(): MutableMap<String, Any?> = toMutableMap()
