package imagecallbacks

/** The image component's load callbacks, under the names ImageComponent uses. */
typealias IconVisibilityAction = previews.ImageLoadingLogger
typealias ImageSuccessListener = previews.ImageSuccessHandler
typealias ImageErrorListener = previews.ImageErrorHandler
