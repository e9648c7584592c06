package imagecallbacks

/** The image component's load callbacks, under the names ImageComponent uses. */
typealias ImageLoadingListener = previews.ImageLoadingLogger
typealias ImageSuccessListener = previews.ImageSuccessHandler
typealias ImageErrorListener = previews.ImageErrorHandler
