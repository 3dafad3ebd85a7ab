// Stand-in for retrofit-url-manager's DefaultUrlParser: keeps the request's path and query and takes
// scheme, host and port from the registered domain.
package me.jessyan.retrofiturlmanager.parser;

import okhttp3.HttpUrl;

public class DefaultUrlParser implements UrlParser {

    @Override
    public HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        if (domainUrl == null) return url;
        return url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port())
                .build();
    }
}
