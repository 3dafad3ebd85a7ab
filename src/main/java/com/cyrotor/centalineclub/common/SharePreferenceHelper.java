/*
 * Persists one signed-in member's profile fields, the chosen locale and a force-logout flag on the
 * device through Android SharedPreferences, keeping each value in its own private preferences file
 * named after the same constant used as the key inside it. Callers get the shared instance from
 * defaultHelper, which also swaps in the context passed on each call, and then use paired save and
 * get methods. Each save empties its own file before writing the new value, and each get supplies
 * its own default when nothing is stored. hasMemberLogined and resetLoginState build the login
 * state on top of the name getters and setters.
 */
package com.cyrotor.centalineclub.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceHelper {

    public static final String SHAREPREFERENCE_OBJECT = "SHAREPREFERENCE_OBJECT";
    /**
     * Each constant serves as both the preferences file name and the key inside that file. From
     * the email key onward the stored string differs from the constant's name, and renaming any
     * stored string makes values already saved under the old one unreachable.
     */
    public static final String SHAREPREFERENCE_MEMBER_NAME_KEY = "SHAREPREFERENCE_MEMBER_NAME_KEY";
    public static final String SHAREPREFERENCE_MEMBER_NAME_TC_KEY = "SHAREPREFERENCE_MEMBER_NAME_TC_KEY";
    public static final String SHAREPREFERENCE_MEMBER_NAME_EN_KEY = "SHAREPREFERENCE_MEMBER_NAME_EN_KEY";
    public static final String SHAREPREFERENCE_MEMBER_NUMBER_KEY = "SHAREPREFERENCE_MEMBER_NUMBER_KEY";
    public static final String SHAREPREFERENCE_MEMBER_PASSWORD_KEY = "SHAREPREFERENCE_MEMBER_PASSWORD_KEY";
    public static final String SHAREPREFERENCE_IS_GOLDEN_KEY = "SHAREPREFERENCE_IS_GOLDEN_KEY";
    public static final String SHAREPREFERENCE_LOCALE_KEY = "SHAREPREFERENCE_LOCALE_KEY";
    public static final String SHAREPREFERENCE_MEMBER_EMAIL_KEY = "SHAREPREFERENCE_MEMBER_EMAIL";
    public static final String SHAREPREFERENCE_MEMBER_PHONE_KEY = "SHAREPREFERENCE_MEMBER_PHONE";
    public static final String SHAREPREFERENCE_MEMBER_PHONE_PREFIX_KEY = "SHAREPREFERENCE_MEMBER_PHONE_PREFIX";
    public static final String SHAREPREFERENCE_MEMBER_PLACE_OF_ISSUE_KEY = "SHAREPREFERENCE_MEMBER_PLACE_OF_ISSUE";
    public static final String SHAREPREFERENCE_MEMBER_APPROVED_EMAIL_KEY = "SHAREPREFERENCE_MEMBER_APPROVED_EMAIL";
    public static final String SHAREPREFERENCE_MEMBER_TITLE_KEY = "SHAREPREFERENCE_MEMBER_TITLE";
    public static final String SHAREPREFERENCE_FORCE_LOGOUT_KEY = "SHAREPREFERENCE_FORCE_LOGOUT";

    /**
     * Single shared instance, created lazily by defaultHelper; it is package-private, so code in
     * the same package can also see or replace it.
     */
    static SharePreferenceHelper sharedHelper;
    /**
     * Static, so every instance reads and writes through whichever context was set last, whether
     * by defaultHelper or by any constructor call. Every getter and setter dereferences it, so a
     * call made before any context has been set throws NullPointerException.
     */
    public static Context mContext;

    /**
     * The method is synchronized, so concurrent first calls build only one instance.
     */
    public synchronized static SharePreferenceHelper defaultHelper(Context context) {

        if (sharedHelper == null) {
            sharedHelper = new SharePreferenceHelper(context);
        }
        // This runs even when the instance already exists, so the newest caller's context is used
        // for all later reads and writes.
        mContext = context;
        return sharedHelper;
    }

    /**
     * The constructor is public, so callers may also build instances directly; doing so still
     * replaces the shared static context.
     */
    public SharePreferenceHelper(Context context) {
        mContext = context;
    }

    private void saveObject(int varName, String data) {
    }

    private void getObject(int varName) {
    }


    /**
     * Returns an empty string, not null, when no name is stored; hasMemberLogined relies on this
     * to test for a login.
     */
    public String getMemberName() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NAME_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_NAME_KEY, "");
        return result;
    }

    /**
     * Pattern shared by every save method: open this value's own private file, clear it, put the
     * new value and write it out. As used here the file holds only this key, so clearing it drops
     * just the previous value. The trailing commit writes synchronously before the method returns.
     */
    public void saveMemberName(String data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NAME_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_NAME_KEY, data).apply();
        editor.commit();
    }


    /**
     * Same empty-string default as the primary name getter; resetLoginState clears this alongside
     * it.
     */
    public String getMemberNameTC() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NAME_TC_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_NAME_TC_KEY, "");
        return result;
    }

    public void saveMemberNameTC(String data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NAME_TC_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_NAME_TC_KEY, data).apply();
        editor.commit();
    }


    public String getMemberNameEN() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NAME_EN_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_NAME_EN_KEY, "");
        return result;
    }

    public void saveMemberNameEN(String data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NAME_EN_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_NAME_EN_KEY, data).apply();
        editor.commit();

    }

    /**
     * The member number defaults to an empty string, and resetLoginState does not clear it.
     */
    public String getMemberNumber() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NUMBER_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_NUMBER_KEY, "");
        return result;
    }

    public void saveMemberNumber(String data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_NUMBER_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_NUMBER_KEY, data).apply();
        editor.commit();
    }

    /**
     * Defaults to an empty string, and resetLoginState leaves it in place.
     */
    public String getMemberPassword() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PASSWORD_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_PASSWORD_KEY, "");
        return result;
    }

    public void saveMemberPassword(String data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PASSWORD_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_PASSWORD_KEY, data).apply();
        editor.commit();
    }

    /**
     * Defaults to false when nothing was ever saved, so a fresh install reads as a non-golden
     * member.
     */
    public boolean isMemberGolden() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_IS_GOLDEN_KEY, Activity.MODE_PRIVATE);
        boolean result = preferences.getBoolean(SHAREPREFERENCE_IS_GOLDEN_KEY, false);
        return result;
    }

    public void saveIsMemberGolden(boolean data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_IS_GOLDEN_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putBoolean(SHAREPREFERENCE_IS_GOLDEN_KEY, data).apply();
        editor.commit();
    }

    /**
     * Falls back to Constants.DEFAULT_LOCALE rather than an empty string when no locale has been
     * saved.
     */
    public String getCurrentLocale() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_LOCALE_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_LOCALE_KEY, Constants.DEFAULT_LOCALE);
        return result;
    }

    public void saveCurrentLocaleKey(String data) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_LOCALE_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_LOCALE_KEY, data).apply();
        editor.commit();
    }


    public void saveMemberEmail(String email) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_EMAIL_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_EMAIL_KEY, email).apply();
        editor.commit();
    }

    /**
     * Unlike the name and number getters, the getters for email, phone, phone prefix, place of
     * issue and title return null when nothing is stored, so callers must null-check their
     * results.
     */
    public String getMemberEmail() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_EMAIL_KEY, Activity.MODE_PRIVATE);
        String email = preferences.getString(SHAREPREFERENCE_MEMBER_EMAIL_KEY, null);
        return email;
    }

    public void saveMemberPhone(String phone) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PHONE_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_PHONE_KEY, phone).apply();
        editor.commit();
    }

    public String getMemberPhone() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PHONE_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_PHONE_KEY, null);
        return result;
    }

    public void saveMemberPhonePrefix(String prefix) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PHONE_PREFIX_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_PHONE_PREFIX_KEY, prefix).apply();
        editor.commit();
    }

    public String getMemberPhonePrefix() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PHONE_PREFIX_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_PHONE_PREFIX_KEY, null);
        return result;
    }

    public void saveMemberPlaceOfIssue(String placeOfIssue) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PLACE_OF_ISSUE_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_PLACE_OF_ISSUE_KEY, placeOfIssue).apply();
        editor.commit();
    }

    public String getMemberPlaceOfIssue() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_PLACE_OF_ISSUE_KEY, Activity.MODE_PRIVATE);
        String result = preferences.getString(SHAREPREFERENCE_MEMBER_PLACE_OF_ISSUE_KEY, null);
        return result;

    }

    public void saveMemberApprovedEmail(boolean memberApprovedEmail) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_APPROVED_EMAIL_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putBoolean(SHAREPREFERENCE_MEMBER_APPROVED_EMAIL_KEY, memberApprovedEmail).apply();
        editor.commit();
    }

    /**
     * Defaults to false when nothing was ever saved.
     */
    public boolean getMemberApprovedEmail() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_APPROVED_EMAIL_KEY, Activity.MODE_PRIVATE);
        boolean memberApprovedEmail = preferences.getBoolean(SHAREPREFERENCE_MEMBER_APPROVED_EMAIL_KEY, false);
        return memberApprovedEmail;
    }

    public void saveMemberTitle(String title) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_TITLE_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putString(SHAREPREFERENCE_MEMBER_TITLE_KEY, title).apply();
        editor.commit();
    }

    public String getMemberTitle() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_MEMBER_TITLE_KEY, Activity.MODE_PRIVATE);
        String title = preferences.getString(SHAREPREFERENCE_MEMBER_TITLE_KEY, null);
        return title;
    }

    public void saveForceLogout(boolean flag){
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_FORCE_LOGOUT_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        editor.putBoolean(SHAREPREFERENCE_FORCE_LOGOUT_KEY, flag).apply();
        editor.commit();
    }

    /**
     * Defaults to true, the reverse of the other boolean getters, so until saveForceLogout has
     * stored a value callers reading this flag get true.
     */
    public boolean getForceLogout(){
        SharedPreferences preferences = mContext.getSharedPreferences(SHAREPREFERENCE_FORCE_LOGOUT_KEY, Activity.MODE_PRIVATE);
        boolean flag = preferences.getBoolean(SHAREPREFERENCE_FORCE_LOGOUT_KEY, true);
        return flag;
    }

    /**
     * Treats any non-empty stored name as signed in. getMemberName falls back to "" when nothing
     * is stored, and SharedPreferences treats putting null as removing the entry, so equals is
     * always called on a real string. For example, after resetLoginState the name is "" and this
     * returns false.
     */
    public boolean hasMemberLogined() {

        return !getMemberName().equals("");
    }

    /**
     * Clears only the three names and the golden flag. The number, password, email, phone, prefix,
     * place of issue, title, locale, approved-email and force-logout values all survive. Because
     * the name becomes "", hasMemberLogined returns false afterward.
     */
    public void resetLoginState() {
        saveMemberName("");
        saveMemberNameTC("");
        saveMemberNameEN("");
        saveIsMemberGolden(false);
    }
}
