/*
 * Compiles the given pattern on each call and reports whether the whole phone string matches it; a
 * partial match returns false.
 */
package com.cyrotor.centalineclub.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaCodeUtils {
    public static boolean checkTel(String tel, String phoneRegex) {
        Pattern pattern = Pattern.compile(phoneRegex);// 匹配的模式
        Matcher matcher = pattern.matcher(tel);
        Log.e("测试娶豪:","" + matcher.matches());
        return matcher.matches();
    }
}
