package utils

typealias BundleMaps = util2.BundleMaps
