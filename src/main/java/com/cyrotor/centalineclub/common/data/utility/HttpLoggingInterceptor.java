/*
 * Acts as an OkHttp interceptor that writes a description of each request and response to a
 * Logger, with the amount of detail set by Level. It logs the request start line and then,
 * depending on the level, a query-string rendering of the request body, the request headers and
 * body, and, after the call proceeds, the response headers and body. The level is volatile and
 * read once per request, so setLevel may be called from another thread at any time.
 */
package com.cyrotor.centalineclub.common.data.utility;

import com.cyrotor.centalineclub.common.utility.DebugUtils;
import com.cyrotor.centalineclub.common.utility.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /**
         * Logs only the request start line, with the request body size when there is a body.
         */
        BASIC,
        /** Logs request and response headers. */
        HEADERS,
        /** Logs the request URL, request and response headers and bodies. */
        BODY,
        /** Logs the request URL with the request body appended as a query string. */
        URL
    }

    public interface Logger {
        void log(String message);

        /** A {@link Logger} that writes to the debug log. */
        Logger DEFAULT = new Logger() {
            public void log(String message) {
                DebugUtils.logD(HttpLoggingInterceptor.class, message);
            }
        };
    }

    private final Logger logger;

    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    /**
     * Construct a new interceptor that logs with {@code logger}.
     *
     * @param logger the target of log messages.
     */
    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private volatile Level level = Level.NONE;

    /** Change the level at which this interceptor logs. */
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once so that a concurrent setLevel cannot change the level partway through one
        // request.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;
        // URL mode also logs the start line with the body size but no headers, because logHeaders
        // stays false.
        boolean logUrl = logBody || level == Level.URL;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Application interceptors get no connection, so the protocol falls back to HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> "
                + request.method()
                + ' ' + requestPath(request.url())
                + ' ' + protocol(protocol);

        if (!logHeaders && hasRequestBody) {
            // contentLength can be -1 when the size is unknown, and that number is printed as it
            // is.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logUrl) {
            // Render the JSON body as a query string
            String bodyString = requestBody(request)
                    .replace("{", "")
                    .replace("}", "")
                    .replace(",\"", "&")
                    .replace("\"", "")
                    .replace(":", "=")
                    .replace("[", "%5B")
                    .replace("]", "%5D");

            // Example: the body {"page":2,"q":"abc"} loses its braces, turns ," into &, drops its
            // quotes and maps : to =, giving page=2&q=abc, which is logged after the URL and a ?.
            // Commas not followed by a quote, as in [1,2], stay, and brackets are percent-encoded.
            // A blank result leaves the URL on its own.
            logger.log("\nFeed Url: " + request.url().toString() + (StringUtils.isNullOrTrimEmpty(bodyString) ? "" : "?" + bodyString));
        }

        if (logHeaders) {
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            String endMarker = "--> END " + request.method();

            if (logBody && hasRequestBody) {
                Buffer buffer = new Buffer();

                // Writing into a separate Buffer lets the body be read for logging; the charset
                // comes from the Content-Type and falls back to UTF-8.
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                logger.log("");
                logger.log(buffer.readString(charset));

                endMarker += " (" + requestBody.contentLength() + "-byte body)";
            }

            logger.log(endMarker);
        }

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            String endMarker = "<-- END HTTP";
            if (logBody) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                if (responseBody.contentLength() != 0) {
                    logger.log("");
                    // Reading a clone leaves the buffered bytes in place for whoever consumes the
                    // response; a body of unknown length (-1) is still logged.
                    logger.log(buffer.clone().readString(charset));
                }

                // The byte count comes from the buffer, so it is exact even when contentLength is
                // unknown.
                endMarker += " (" + buffer.size() + "-byte body)";
            }

            logger.log(endMarker);
        }

        return response;
    }

    private static String requestBody(Request request) {
        try {
            // Writes the body into a fresh buffer and decodes it as UTF-8 whatever its
            // Content-Type. A missing body gives an empty string, and an IOException gives a fixed
            // message that the URL log then shows.
            Request copy = request.newBuilder().build();
            if (copy.body() == null) return "";
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "Exception: requestBodyToString()";
        }
    }

    private static String protocol(Protocol protocol) {
        // Any protocol other than HTTP/1.0, including HTTP/2, is printed as HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    /**
     * The host is left out: a URL with path /api/list and query page=2 gives /api/list?page=2.
     */
    private static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? (path + '?' + query) : path;
    }
}
