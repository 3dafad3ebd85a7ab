/*
 * An OkHttp interceptor that, in debug builds, lets the request proceed and then writes one log
 * entry for the call. The entry gives the outcome, method and URL, and, when isLogDetail is set or
 * the call was not a success, the headers, request body and response body. The log level follows
 * the outcome: warning for a cancelled call, debug for success, error otherwise. A failure thrown
 * by proceed is logged first and then rethrown, so the rest of the chain still sees it.
 */
package com.cyrotor.reservation.service.intercepter;

import android.util.Log;

import com.cyrotor.reservation.base.BaseApplication;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 打印请求链接,请求头,请求体,返回值
 */

public class HttpLogDetailInterceptor implements Interceptor {

    private String logTag = "NewHttpLoggingInterceptor";
    private boolean isLogDetail = true;

    public HttpLogDetailInterceptor() {
    }

    public HttpLogDetailInterceptor(String logTag, boolean isLogDetail) {
        this.logTag = logTag;
        this.isLogDetail = isLogDetail;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Release builds write no traffic to the system log.
        if (!BaseApplication.isDebug()) return chain.proceed(chain.request());
        Response response = null;
        Request request = null;
        Throwable error = null;
        try {
            request = chain.request();
            response = chain.proceed(request);
        } catch (Throwable e) {
            error = e;
        }

        StringBuilder log = new StringBuilder();

        boolean isHttpSuccess = false;
        if (response != null) {
            isHttpSuccess = response.isSuccessful();
            if (isHttpSuccess) {
                log.append("Success(").append(response.code()).append(")");
            } else {
                log.append("Error(").append(response.code())
                        .append(", ").append(response.message()).append(")");
            }
        }

        //请求错误
        boolean isRequestCanceled = false;
        if (error != null) {
            log.append("Failure(")
                    .append(error.getClass().getSimpleName())
                    .append(", ").append(error.getMessage()).append(")");
            // An IOException whose message is exactly Canceled is treated as a cancelled call and
            // logged as a warning rather than an error.
            if (error instanceof IOException &&
                    "Canceled".equals(error.getMessage())) {
                isRequestCanceled = true;
            }
        }

        //打印请求链接
        if (request != null) {
            log.append(request.method()).append(request.url()).append("\n");

            //打印请求头和请求体
            if (isLogDetail || !isHttpSuccess) {
                //打印请求头
                Headers headers = request.headers();
                if (headers.size() > 0) {
                    log.append("■ Request Header:\n");
                    for (int i = 0, size = headers.size(); i < size; i++) {
                        log.append(headers.name(i)).append(": ")
                                .append(headers.value(i)).append("\n");
                    }
                }

                if (request.body() != null) {
                    log.append("■ Request Body:\n").append(requestBody(request)).append("\n");
                }
            }
        }

        //打印返回值
        if (response != null && (isLogDetail || !isHttpSuccess)) {
            // peekBody copies the body into memory without consuming it, so the converter can
            // still read the returned response. Long.MAX_VALUE as the limit copies the whole body.
            log.append("■ Response Body:\n")
                    .append(response.peekBody(Long.MAX_VALUE).string())
                    .append("\n");
        }

        //Http请求结果
        if (isRequestCanceled) {
            Log.w(logTag, log.toString());
        } else if (isHttpSuccess) {
            Log.d(logTag, log.toString());
        } else {
            Log.e(logTag, log.toString());
        }

        // Reaching here without a response means proceed threw, so error is set. RuntimeException
        // and Error are rethrown as they are, and an IOException keeps its type. Any other checked
        // exception is wrapped in an IOException, because intercept may only declare IOException.
        if (response == null) {
            if (error instanceof RuntimeException) throw (RuntimeException) error;
            if (error instanceof Error) throw (Error) error;
            if (error instanceof IOException) throw (IOException) error;
            throw new IOException(error);
        }
        return response;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 返回请求体
     */
    private static String requestBody(Request request) {
        try {
            // Writes the body into a new Buffer and decodes it as UTF-8. An IOException turns into
            // a fixed placeholder string instead of failing the call.
            Request copy = request.newBuilder().build();
            if (copy.body() == null) return "";
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "Exception: requestBodyToString()";
        }
    }
}
