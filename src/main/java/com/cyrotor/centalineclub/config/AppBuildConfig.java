/*
 * Holds the app's server addresses and one static flag that chooses between a debug set and a
 * production set of endpoints. Each getter picks one of two fixed addresses by that flag and
 * passes it through onServer, so the club.server system property can send every address to another
 * host. Because the flag is shared process-wide state, calling setIsUseDebugFeed changes what
 * every later getter returns.
 */
package com.cyrotor.centalineclub.config;

public class AppBuildConfig {

    public static final String BASE_URL = "https://www.member-portal.example/";
    public static final String BASE_URL_DEBUG = "http://203.0.113.10:8000/";
    /**
     * Starts false, so getters return production addresses until setIsUseDebugFeed(true) is
     * called.
     */
    private static boolean IS_USE_DEBUG_FEED;

    /**
     * System property that names the server, e.g. http://127.0.0.1:8080. When it is set, every
     * server address the app names goes to that server with its path kept.
     */
    public static final String SERVER_PROPERTY = "club.server";

    public static String onServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? url : url.replaceFirst("^\\w+://[^/?]+", server);
    }

    public static boolean isUseDebugFeed() {
        return IS_USE_DEBUG_FEED;
    }

    public static void setIsUseDebugFeed(boolean useDebugFeed) {
        IS_USE_DEBUG_FEED = useDebugFeed;
    }

    public static String getDomain() {
        return onServer(IS_USE_DEBUG_FEED ?
                "http://203.0.113.10:8000/MemberWebTest/"
                : "https://www.member-portal.example/home/");
    }

    public static String getPushDomain() {
        return onServer(IS_USE_DEBUG_FEED ?
                "http://203.0.113.20:8000/pushAPI/"
                : "https://push.member-service.example/PushAPI/");
    }

    public static String getLuckyDraw() {

        // The address ends in an open regID= query parameter, which onServer keeps, since its host
        // match stops at the first slash.
        return onServer(IS_USE_DEBUG_FEED ?
                "http://203.0.113.10:8000/MemberEvent/Home/LuckyDrawAlpha?regID="
                : "https://www.member-portal.example/Event/Home/LuckyDrawAlpha?regID=");
    }
}
