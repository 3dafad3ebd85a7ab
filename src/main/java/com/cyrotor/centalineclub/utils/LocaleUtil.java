package com.cyrotor.centalineclub.utils;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.reservation.util.MUtil;

/**
 * Applies the app's stored locale to a context's resources (creating a WebView can reset it).
 */
public class LocaleUtil {

    public static String updateLocale(Context context) {
        String locale = SharePreferenceHelper.defaultHelper(context).getCurrentLocale();
        MUtil.getInstance().updateLocale(locale, context);
        return locale;
    }
}
