/*
 * String constants naming cache entries for districts, scopes, scope markets, theme sets, filter
 * lists and a default placeholder; each value is a distinct camel-case key.
 */
package com.cyrotor.centalineclub.common.utility.classes;

public class CacheId {
    public static final String District = "district";
    public static final String Scope = "scope";
    public static final String ScopeMarket = "scopeMarket";
    public static final String ThemeSet = "themeSet";
    public static final String FacilityFilter = "facilityFilter";
    public static final String FeatureFilter = "featureFilter";
    public static final String UsageFilter = "usageFilter";
    public static final String ViewFilter = "viewFilter";
    public static final String DefaultPlaceHolder = "defaultPlaceHolder";
}
