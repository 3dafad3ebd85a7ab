// Stand-in for retrofit-url-manager's UrlParser: builds the URL a request is sent to from the registered domain.
package me.jessyan.retrofiturlmanager.parser;

import okhttp3.HttpUrl;

public interface UrlParser {
    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url);
}
