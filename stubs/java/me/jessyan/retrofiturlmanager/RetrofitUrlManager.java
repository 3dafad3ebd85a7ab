// Stand-in for RetrofitUrlManager (me.jessyan retrofit-url-manager): a request carrying a "Domain-Name" header
// is sent to the base URL registered for that name with putDomain, rewritten by the UrlParser that is set.
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.retrofiturlmanager.parser.DefaultUrlParser;
import me.jessyan.retrofiturlmanager.parser.UrlParser;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String TAG = "RetrofitUrlManager";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = chain -> chain.proceed(processRequest(chain.request()));
    private volatile UrlParser urlParser = new DefaultUrlParser();
    private volatile boolean debug;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the interceptor that rewrites the URL of each request carrying a Domain-Name header. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) return request;
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domainUrl = domains.get(domainName);
        // An unknown name keeps the request's own URL.
        if (domainUrl == null) return builder.build();
        HttpUrl newUrl = urlParser.parseUrl(domainUrl, request.url());
        if (debug) Log.d(TAG, "New Url is { " + newUrl + " }, Old Url is { " + request.url() + " }");
        return builder.url(newUrl).build();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public void setUrlParser(UrlParser urlParser) {
        this.urlParser = urlParser;
    }
}
