/*
 * Holds shared int codes for the app's run status and for actions, plus a string key and a news
 * address.
 */
package com.cyrotor.centalineclub.config;

public class AppStatusConstant {
    /**
     * The three status codes are distinct, and the force-killed code is the only negative one.
     */
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_KICK_OUT = 1;
    public static final int STATUS_FORCE_KILLED = -1;


    public static final String KEY_HOME_ACTION = "key_home_action";
    /**
     * 重启App
     */
    public static final int ACTION_RESTART_APP = 9;
    /**
     * 踢出到Home首页
     */
    public static final int ACTION_BACK_TO_HOME = 6;

    /**
     * App被踢出
     */
    public static final int ACTION_KICK_OUT = 10;

    public static final String NEWS_URL = "http://news.member-portal.example";
}
