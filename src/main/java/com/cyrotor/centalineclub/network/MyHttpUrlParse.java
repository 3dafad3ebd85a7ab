/*
 * URL parser for RetrofitUrlManager that moves a request onto a configured domain and replaces
 * only its first path segment.
 */
package com.cyrotor.centalineclub.network;

import me.jessyan.retrofiturlmanager.parser.DefaultUrlParser;

import okhttp3.HttpUrl;

public class MyHttpUrlParse extends DefaultUrlParser {

    @Override
    public HttpUrl parseUrl(HttpUrl httpUrl, HttpUrl httpUrl1) {
        if (httpUrl == null) return httpUrl1;
        // Take scheme, host, port and first path segment from the configured domain
        HttpUrl theRealUrl = httpUrl1.newBuilder()
                .scheme(httpUrl.scheme())
                .host(httpUrl.host())
                .port(httpUrl.port())
                .setEncodedPathSegment(0, httpUrl.pathSegments().get(0))
                .build();
        return theRealUrl;
    }
}
