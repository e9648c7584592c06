/*
 * Logs each HTTP exchange passing through an OkHttp chain, at a level that can be changed at
 * runtime. The request summary is built into one StringBuilder and handed to the logger as one
 * message before the call proceeds. The response summary is then built in the same builder and
 * logged after proceed returns. At HEADERS, headers are listed and those named in redactedHeaders
 * are masked. At BODY, text bodies are printed with sensitive JSON string values replaced by "*".
 * Bodies that are encoded, binary or on certain hosts and paths are omitted. The response body is
 * buffered and read from copies so that the caller can still consume it.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.SensitiveFields
import com.syrino.android.extensions.redact
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets.UTF_8
import java.util.concurrent.TimeUnit

class MNHttpLoggingInterceptor @JvmOverloads constructor(
    private val logger: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger.DEFAULT
) : Interceptor {

    companion object {
        /**
         * isPlainText samples at most this many bytes and reads at most 16 code points from them.
         */
        private const val DEBUG_BYTES_TO_SHOW = 64L
    }

    /**
     * A header is masked only when its name exactly matches one of these strings as written.
     */
    @Volatile private var redactedHeaders = setOf(
        "Authorization", "X-Atlassian-Token", "Geo-Position", "X-Pusher-Socket-ID")

    /** The level of logging. */
    @set:JvmName("level")
    @Volatile var level = Level.NONE

    /**
     * Matches the value of any JSON string field named by a SensitiveFields value, from right
     * after "name":" up to the next quote; for a field named v, "v":"abc" becomes "v":"*", while
     * "v": "abc" with a space is not matched.
     */
    private val redactRegex: Regex = Regex("(?<=\"(?:${SensitiveFields.entries.joinToString(separator = "|") { it.value }})\":\")(.*?)(?=\")")

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private fun Buffer.isPlainText(): Boolean {
        try {
            val prefix = Buffer()
            // copyTo leaves the original buffer unread, so the body can still be read in full
            // afterwards.
            val byteCount = size.coerceAtMost(DEBUG_BYTES_TO_SHOW)
            this.copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Whitespace controls such as newline and tab still count as text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (_: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The level is read once so that a change from another thread cannot mix two levels within
        // one exchange.
        val level = this.level
        var builder = StringBuilder()
        val request = chain.request()

        // At NONE the request is passed on without reading anything or building any log text.
        if (level == Level.NONE) {
            return chain.proceed(request)
        }

        val logBody = level == Level.BODY

        // BODY implies HEADERS, so headers are listed whenever bodies are logged.
        val logHeaders = logBody || level == Level.HEADERS

        val requestBody = request.body

        val connection = chain.connection()
        var requestStartMessage = ("--> "
                + request.method
                + ' ' + request.url
                + (if (connection != null) " " + connection.protocol() else ""))

        // contentLength() can be -1 when unknown, which shows as "-1-byte body".
        if (!logHeaders && requestBody != null) {
            requestStartMessage += " (${requestBody.contentLength()}-byte body)"
        }

        builder.append(requestStartMessage).appendLine()

        if (logHeaders) {
            val headers = request.headers
            if (requestBody != null) {
                // When the body headers are not already present, add them (if available) so their values are known.
                requestBody.contentType()?.let {
                    if (headers["Content-Type"] == null) {
                        builder.append("Content-Type: $it").appendLine()
                    }
                }
                // -1 means the length is unknown, so no header line is added for it.
                if (requestBody.contentLength() != -1L && headers["Content-Length"] == null) {
                    builder.append("Content-Length: ${requestBody.contentLength()}").appendLine()
                }
            }

            for (i in 0 until headers.size) {
                builder.appendHeader(headers, i)
            }

            if (logBody && requestBody != null) {
                when {
                    // The cases are checked in order: non-identity, non-gzip encodings are skipped
                    // first, then duplex and one-shot bodies, which writing here would use up,
                    // then assets paths, atlassian.net hosts, multipart bodies and the
                    // rate_password path.
                    request.headers["Content-Encoding"] != null && request.headers["Content-Encoding"]?.equals("identity", ignoreCase = true) == false && request.headers["Content-Encoding"]?.equals("gzip", ignoreCase = true) == false -> builder.append("--> END ${request.method} (encoded body omitted)").appendLine()
                    requestBody.isDuplex() -> builder.append("--> END ${request.method} (duplex request body omitted)").appendLine()
                    requestBody.isOneShot() -> builder.append("--> END ${request.method} (one-shot body omitted)").appendLine()
                    (request.url.encodedPath.endsWith("/assets") || request.url.host.contains("atlassian.net")) || request.body?.contentType()?.type == "multipart" || request.url.encodedPath.contains("networks/rate_password") -> builder.append("--> END ${request.method} (redacted body omitted)").appendLine()
                    else -> {
                        val requestBodyBuffer = Buffer()
                        // Writes the body into a local buffer, which is separate from the copy
                        // that proceed sends later.
                        requestBody.writeTo(requestBodyBuffer)
                        val charset = requestBody.contentType()?.charset(UTF_8) ?: UTF_8
                        builder.appendLine()
                        if (requestBodyBuffer.isPlainText()) {
                            builder.appendLine(requestBodyBuffer.readString(charset).replace(redactRegex) { "*" })
                            builder.appendLine("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
                        } else {
                            builder.appendLine("--> END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)")
                        }
                    }
                }
            } else {
                builder.append("--> END ${request.method}").appendLine()
            }
        }

        // The request is logged before proceeding, so it appears even if the call then fails.
        logger.log(builder.toString())
        builder.clear()
        // The timing covers only the rest of the chain and the network, not the request logging.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // The failure is logged, then rethrown unchanged to the caller.
            builder.append("<-- HTTP FAILED: $e").appendLine()
            logger.log(builder.toString())
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // For example, 1200 gives "1200-byte", and -1 gives "unknown-length".
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"

        var responseStartMessage = ("<-- ${response.code}${if (response.message.isEmpty())
            "" else ' ' + response.message} ${response.request.url} (${tookMs}ms${if (!logHeaders)
            ", $bodySize body" else ""})")

        builder.append(responseStartMessage).appendLine()

        if (logHeaders) {
            val headers = response.headers
            for (i in 0 until headers.size) {
                builder.appendHeader(headers, i)
            }

            when {
                !logBody || !response.promisesBody() -> builder.append("<-- END HTTP").appendLine()
                response.headers["Content-Encoding"] != null && response.headers["Content-Encoding"]?.equals("identity", ignoreCase = true) == false && response.headers["Content-Encoding"]?.equals("gzip", ignoreCase = true) == false -> builder.append("<-- END HTTP (encoded body omitted)").appendLine()
                response.request.url.host.contains("atlassian.net") -> builder.append("<-- END HTTP (redacted body omitted)").appendLine()
                else -> {
                    val source = responseBody.source()
                    // Loads the whole body into the source's buffer without consuming it, so the
                    // caller still reads it from the start.
                    source.request(Long.MAX_VALUE) // Buffer the entire body.
                    var buffer = source.buffer

                    var gzippedLength: Long? = null
                    // A clone is decompressed, so the source keeps the compressed bytes for the
                    // caller; gzippedLength keeps the compressed size.
                    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                        gzippedLength = buffer.size
                        GzipSource(buffer.clone()).use { gzippedResponseBody ->
                            buffer = Buffer()
                            buffer.writeAll(gzippedResponseBody)
                        }
                    }

                    val charset: Charset = responseBody.contentType()?.charset(UTF_8) ?: UTF_8

                    // Binary bodies end the log here, with the size after any decompression.
                    if (!buffer.isPlainText()) {
                        builder.appendLine()
                            .append("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                            .appendLine()
                        logger.log(builder.toString())
                        return response
                    }

                    // A declared length of 0 prints no body; an unknown length (-1) still prints
                    // what was buffered.
                    if (contentLength != 0L) {
                        builder.append("").appendLine()
                        // Reading a clone leaves the source's own buffer untouched when no
                        // decompression took place.
                        builder.appendLine(buffer.clone().readString(charset).replace(redactRegex) { "*" })
                    }

                    if (gzippedLength != null) {
                        // For example: "<-- END HTTP (5000-byte, 1200-gzipped-byte body)".
                        builder.append("<-- END HTTP (${buffer.size}-byte, $gzippedLength-gzipped-byte body)").appendLine()
                    } else {
                        builder.append("<-- END HTTP (${buffer.size}-byte body)").appendLine()
                    }
                }
            }
        }

        logger.log(builder.toString())
        return response
    }

    private fun StringBuilder.appendHeader(headers: Headers, i: Int) {
        // A header whose name is in redactedHeaders is printed with its value passed through
        // redact().
        val value = if (redactedHeaders.contains(headers.name(i))) headers.value(i).redact() else headers.value(i)
        this.append("${headers.name(i)}: $value").appendLine()
    }
}
