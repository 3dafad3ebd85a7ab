/*
 * Gathers the app's shared helpers behind one lazily created instance: tagged logging, analytics
 * events, confirm dialogs and popups, date and month text for two languages, venue lookups, cache
 * and download paths, sharing, permission checks and an HTTP client. The language-aware helpers
 * compare a language string with "zh-HK". showPopupDialog and getLangType read that string from
 * the "locale" preference in SharedPreFerencesUtil, with "zh-HK" as the default. The venue
 * lookups, the popup's address list and the share text all read the static
 * BaseConfig.venueAddressList, so that list must be filled before they are called. getWeekDate
 * turns yyyy-MM-dd into a dd/MM/yyyy display string, and getBookingDate turns that display string
 * back into yyyy-MM-dd.
 */
package com.cyrotor.reservation.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.adapter.CallPhoneAdapter;
import com.cyrotor.reservation.adapter.DateAndSiteSelectAdapter;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.service.certificate.MyX509TrustManager;
import com.cyrotor.reservation.service.certificate.SSLSocketFactoryExtended;
import com.cyrotor.reservation.service.intercepter.HttpLogDetailInterceptor;
import com.cyrotor.reservation.ui.LastGoneDecoration;
import com.cyrotor.reservation.ui.MyConfirmDialog;
import com.cyrotor.reservation.ui.RecyclerItemClickListener;
import com.cyrotor.reservation.ui.SingleLineZoomTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class MUtil {

    /**
     * Created on the first getInstance call and reused after that, since the constructor is
     * private.
     */
    private static MUtil instance = null;
    /**
     * Prefix put in front of every tag passed to the two-argument logI overloads, so all app log
     * lines share one searchable tag start.
     */
    private final String tag = "_____";

    private MUtil() {
    }

    /**
     * 获取MUtil的单例模式
     *
     * @return MUtil
     */
    public static MUtil getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (MUtil.class) {
                if (instance == null) {
                    instance = new MUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 通用Log
     */
    public void logI(String msg) {
        Log.i(tag, msg);
    }

    /**
     * 通用Log
     */
    public void logI(String tag, String msg) {
        // Concatenating with "" turns a null msg into the text "null" before it reaches Log.i.
        Log.i(this.tag + tag, "" + msg);
    }

    /**
     * Log
     */
    public void logI(String tag, int msg) {
        Log.i(this.tag + tag, "" + msg);
    }

    /**
     * Log
     */
    public void logI(String tag, boolean msg) {
        Log.i(this.tag + tag, "" + msg);
    }

    /**
     * 添加Google Analytics
     *
     * @param id         开发者自行设置的指令ID
     * @param name       开发者自行设置的指令名称
     * @param menuAction 该事件指令的类别
     * @param context    上下文
     */
    public void addAnalytics(String id, String name, String menuAction, Context context) {

        //依据Google文档进行添加的Google Analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The three values go into the standard select-content parameters and are logged as one
        // SELECT_CONTENT event.
        Bundle selectContentParams = new Bundle();
        selectContentParams.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        selectContentParams.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        selectContentParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, menuAction);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectContentParams);

    }

    /**
     * 打开网页查看
     *
     * @param context 上下文
     * @param url     打开的地址
     */
    public void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Wraps the view intent in a chooser with an empty title, so the user picks which app
        // opens the URL.
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * 打开网页查看
     *
     * @param context 上下文
     * @param url     打开的地址
     */
    public void openInBrowser(Fragment context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Same as the Context overload, but the activity is started from the fragment.
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * 调用系统拨号盘，并拨打 电话
     *
     * @param context 上下文
     * @param tel     调用拨号盘的电话号码
     */
    public void callPhone(final Context context, final String tel) {
        // The confirm button label is R.string.call and the cancel label is R.string.cancel, with
        // the number as the dialog text.
        final MyConfirmDialog dialog = new MyConfirmDialog(context, tel, R.string.call, R.string.cancel);
        dialog.show();
        dialog.setDialogClickListener(new MyConfirmDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                // The permission is checked only after the user confirms; if it is not granted,
                // the call is dropped silently and no request is made here.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirm弹出窗
     *
     * @param context 上下文
     * @param content 弹出窗内容
     */
    public void toastDialog(final Context context, String content) {
        // Single-button dialog whose button label is R.string.understand; both listener callbacks
        // only dismiss it.
        final MyConfirmDialog dialog = new MyConfirmDialog(context, content, R.string.understand);
        dialog.show();
        dialog.setDialogClickListener(new MyConfirmDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirm弹出窗
     *
     * @param context 上下文
     * @param content 弹出窗内容
     */
    public void toastDialog(final Context context, int content) {
        // Delegates to the three-argument overload with R.string.understand as the button label.
        toastDialog(context, content, R.string.understand);
    }


    /**
     * Confirm弹出窗
     *
     * @param context 上下文
     * @param content 弹出窗内容
     * @param confirm 确认按钮内容
     */
    public void toastDialog(final Context context, int content, int confirm) {
        final MyConfirmDialog dialog = new MyConfirmDialog(context, content, confirm);
        dialog.show();
        dialog.setDialogClickListener(new MyConfirmDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Confirm弹出窗
     *
     * @param context 上下文
     * @param content 弹出窗内容
     * @param confirm 确认按钮内容
     */
    public void toastHasTitleDialog(final Context context, String title, String content, int confirm, int cancel) {
        // Passes R.color.text_blue as the last argument, and either button just dismisses the
        // dialog.
        final MyConfirmDialog dialog = new MyConfirmDialog(context, title, content, confirm, cancel, R.color.text_blue);
        dialog.show();
        dialog.setDialogClickListener(new MyConfirmDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }


    /**
     * 气泡式弹出窗
     *
     * @param context   上下文
     * @param layout    弹出窗依附的View
     * @param haveRule  是否显示预约规则
     * @param sorry     提示文字的资源ID
     * @param timeLimit 预约规则中的时间限制
     */
    public void showPopupDialog(Context context, View layout, boolean haveRule, int sorry, String timeLimit) {
        // Builds a full-screen popup: the top part shows the message and, optionally, the booking
        // rule; the bottom lists venue addresses from BaseConfig.venueAddressList.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_reservation_lock_2, null);

        ImageButton ib_close = popupView.findViewById(R.id.ib_close);
        SingleLineZoomTextView tv_sorry = popupView.findViewById(R.id.tv_sorry);
        TextView tv_cannot_reservation_now = popupView.findViewById(R.id.tv_cannot_reservation_now);

        // The language decides which message view shows the text: zh-HK uses tv_sorry, and any
        // other value uses tv_cannot_reservation_now or hides tv_sorry.
        String lang = SharedPreFerencesUtil.getString(context, "locale", "zh-HK");
        if (haveRule) {
            TextView tv_reservation_rule = popupView.findViewById(R.id.tv_reservation_rule);
            tv_reservation_rule.setVisibility(View.VISIBLE);
            tv_cannot_reservation_now.setVisibility(View.VISIBLE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E51473"));
            // An empty time limit is replaced by "0 " before it is formatted into the rule text.
            timeLimit = StringUtil.isEmpty(timeLimit) ? "0 " : timeLimit;
            String str = context.getString(R.string.reservation_rule, timeLimit);
            SpannableString ss = new SpannableString(str);
            if (lang.equals("zh-HK")) {
                // The offsets are fixed character positions in the formatted zh-HK rule text, so
                // they must lie inside that text; changing the string resource or the length of
                // timeLimit moves the coloured range.
                ss.setSpan(redSpan, 38, 49, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_sorry.setVisibility(View.VISIBLE);
                tv_sorry.setText(sorry);
            } else {
                // A different fixed range is used for the non-zh-HK rule text, and the sorry text
                // is hidden there.
                ss.setSpan(redSpan, 132, 150, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_sorry.setVisibility(View.GONE);
            }
            tv_reservation_rule.setText(ss);
        } else {
            if (lang.equals("zh-HK")) {
                tv_cannot_reservation_now.setVisibility(View.GONE);
                tv_sorry.setVisibility(View.VISIBLE);
                tv_sorry.setText(sorry);
            } else {
                tv_sorry.setVisibility(View.GONE);
                tv_cannot_reservation_now.setVisibility(View.VISIBLE);
                tv_cannot_reservation_now.setText(sorry);
            }
        }

        RecyclerView rv_address = popupView.findViewById(R.id.rv_address);
        // The address rows come from the shared BaseConfig.venueAddressList, so this list shows
        // whatever was loaded into it last.
        rv_address.setAdapter(new CallPhoneAdapter(context, R.layout.adapter_call_phone, BaseConfig.venueAddressList));
        rv_address.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_address.addItemDecoration(new LastGoneDecoration(context, LinearLayout.VERTICAL));

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 添加动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // The last constructor argument makes the window focusable, and the background drawable
        // fills the whole screen with the popup_out_bg colour.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.popup_out_bg)));

        // 弹窗的关闭按钮
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 按钮的响应事件
                popupWindow.dismiss(); // 关闭PopupWindow
            }
        });

        // 显示在layout的顶部
        popupWindow.showAtLocation(layout, Gravity.TOP, 0, 0);

    }

    /**
     * 获取预约时使用的日期
     *
     * @param weekDate 用于显示的日期
     * @return 预约的日期
     */
    public String getBookingDate(String weekDate) {
        // dd/MM/yyyy
        String[] split = weekDate.split("/");
        // Input is dd/MM/yyyy, possibly followed by a weekday suffix as produced by getWeekDate;
        // split[2].substring(0, 4) keeps only the year, so "dd/MM/yyyy (xxx)" becomes
        // "yyyy-MM-dd". Fewer than three parts, or a year part shorter than four characters,
        // throws.
        return split[2].substring(0, 4) + "-" + split[1] + "-" + split[0];
    }


    /**
     * 获取带周信息的日期
     *
     * @param date 日期
     * @param week 星期
     * @return 带周信息的日期
     */
    public String getWeekDate(String date, int week, String lang) {
        // yyyy-MM-dd
        String[] split = date.split("-");
        // Reorders yyyy-MM-dd into dd/MM/yyyy and adds the weekday name from DateTimeUtil with
        // week + 1. zh-HK uses full-width brackets and other languages use " (" and ")".
        if (lang.equals("zh-HK")) {
            String chineseWeek = DateTimeUtil.getInstance().weekToWord(week + 1);
            return split[2] + "/" + split[1] + "/" + split[0] + "（" + chineseWeek + "）";
        } else {
            String chineseWeek = DateTimeUtil.getInstance().weekToEnglish(week + 1);
            return split[2] + "/" + split[1] + "/" + split[0] + " (" + chineseWeek + ")";
        }
    }

    /**
     * 获取备注信息
     *
     * @return 备注信息
     */
    public String getTimesRemarks(String time) {
        // Expects a range like "16:00-18:00": characters 0–1 hold the start hour and 6–7 hold the
        // end hour. For that input, 16 > 15 and 18 > 17, so it returns "16:00-18:00*".
        // "15:00-18:00" is returned unchanged because 15 is not greater than 15.
        if (Integer.parseInt(time.substring(0, 2)) > 15 && Integer.parseInt(time.substring(6, 8)) > 17) {
            // 开始时间超过15点，并且结束时间超过17点
            return time + "*";
        } else {
            return time;
        }
    }


    /**
     * 根据备注的数据是否带*号，设置文本是否展示
     *
     * @param timeRemark 时间备注
     * @param tvRemark   备注文本框
     */
    public void setTimesRemarkVisible(String timeRemark, TextView tvRemark) {
        // Reads the "*" marker added by getTimesRemarks, so the remark view shows only for ranges
        // that marked.
        if (timeRemark.endsWith("*")) {
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            tvRemark.setVisibility(View.GONE);
        }
    }

    /**
     * 根据场地类别获取详细的地点信息
     *
     * @param category 场地类别
     * @return 详细的地点信息
     */
    public String getDetailVenue(String category) {
        // Linear scan for the first entry whose category matches; it returns the empty string when
        // nothing matches or the list is empty.
        for (VenueBean.AddressesBean addressesBean : BaseConfig.venueAddressList) {
            if (addressesBean.getCategory().equals(category)) {
                return addressesBean.getAddress();
            }
        }
        return "";
    }


    /**
     * 根据场地类别获取地点缩写
     *
     * @param category 场地类别
     * @return 详细的地点缩写
     */
    public String getVenueSub(String category) {
        // Same scan as getDetailVenue, but it returns the entry's subject instead of its address.
        for (VenueBean.AddressesBean addressesBean : BaseConfig.venueAddressList) {
            if (addressesBean.getCategory().equals(category)) {
                return addressesBean.getSubject();
            }
        }
        return "";
    }


    /**
     * 用于处理获取某个目录的缓存文件
     *
     * @param dirName 目录名
     * @return 返回该目录的缓存文件
     */
    public File getCacheFile(String dirName, Context context) {
        File file;

        // Prefers the app's external cache directory. If external storage exists but that
        // directory is null, it falls back to a hidden ".android/<package>" folder under the
        // external storage root. Without external storage it uses internal files.
        if (FileUtils.hasExternalStorage()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                file = new File(Environment.getExternalStorageDirectory(),
                        ".android/"
                                + context.getPackageName() + "/" + dirName);
            } else {
                file = new File(externalCacheDir, dirName);
            }
        } else {
            file = new File(context.getFilesDir(), dirName);
        }

        // Returns null when the directory is missing and cannot be created, so callers must handle
        // a null result.
        if (!file.exists() && !file.mkdirs()) {// 创建文件夹
            return null;
        }
        return file;
    }


    /**
     * 根据路径格式获取文件名称
     *
     * @param pathandName 路径
     * @return 文件名称
     */
    public String getFileNameFromURL(String pathandName) {
        // Keeps the text after the last "/": "a/b/c.pdf" gives "c.pdf". With no slash, lastIndexOf
        // gives -1 and the whole string comes back.
        int start = pathandName.lastIndexOf("/");
        return pathandName.substring(start + 1);
    }

    /**
     * 获取下载的路径
     *
     * @return 返回该应用下载的目录
     */
    public String getDownloadPath(Context context) {
        // Uses the "Download" subfolder chosen by getCacheFile, so it lives under the same
        // external or internal root.
        return getCacheFile("Download", context).getAbsolutePath();
    }


    /**
     * 根据URL获取文件对象
     *
     * @param sourceURL URL
     * @return 文件位置
     */
    public File getDownloadFile(String sourceURL, Context context) {
        // The local file name is the last path segment of the URL, so two URLs ending in the same
        // name map to the same file.
        return new File(getDownloadPath(context), getFileNameFromURL(sourceURL));
    }


    /**
     * 获取本地资源路径
     *
     * @param resourceId 资源ID
     * @return 资源路径
     */
    public String getResourcesUri(int resourceId, Context context) {
        Resources resources = context.getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" +
                resources.getResourcePackageName(resourceId) +
                '/' +
                resources.getResourceTypeName(resourceId) +
                '/' +
                resources.getResourceEntryName(resourceId);
        return uriPath;
    }

    public void shareReservation(String date, String time, String code, String token, String venueCategory, Activity activity) {

        Intent share_intent = new Intent(Intent.ACTION_SEND);
        String address = "";
        // venueCategory is matched against each entry's subject, not its category. A matching
        // entry with category "T" or "C" picks one of the two BaseConfig locations. Later matches
        // overwrite earlier ones, and with no match the address stays empty.
        for (VenueBean.AddressesBean addr : BaseConfig.venueAddressList) {
            if (venueCategory.equals(addr.getSubject())) {
                if (addr.getCategory().equals("T")) {
                    address = BaseConfig.hjlLocation;
                } else if (addr.getCategory().equals("C")) {
                    address = BaseConfig.kwoonLocation;
                }
            }
        }
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The six values fill the placeholders of R.string.share_text in this order: venue, date,
        // code, token, time, address.
        String sharedText = activity.getString(R.string.share_text, venueCategory, date, code, token, time, address);
        share_intent.putExtra(Intent.EXTRA_TEXT, sharedText);

        share_intent.putExtra("Kdescription", sharedText);

        share_intent.setType("text/plain");
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent is not started directly; it is only used to find matching apps, and a chooser
        // is built from them.
        queryIntentActivities(activity, share_intent, sharedText);
    }


    private void queryIntentActivities(Activity activity, Intent share_intent, String sharedText) {
        // Lists the activities that accept a plain-text ACTION_SEND so that each one can get its
        // own explicit intent.
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share_intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        for (ResolveInfo info : resInfo) {

            String packageName = info.activityInfo.packageName;

            // 排除Facebook
            if (packageName.equals("com.facebook.katana")) {
                continue;
            }

            Intent targeted = new Intent(Intent.ACTION_SEND);
            targeted.putExtra(Intent.EXTRA_TEXT, sharedText); // 需要分享的文本
            targeted.setType("text/plain");
            targeted.setPackage(info.activityInfo.packageName);
            targeted.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // Each explicit intent carries only the text and type, not the extra description or
            // the flags set on the template intent.
            targetedShareIntents.add(targeted);
        }

        // With no target app, it returns without showing anything.
        if (targetedShareIntents.isEmpty()) {
            return;
        }

        // The first target becomes the chooser's main intent and is removed from the list, so it
        // is not shown twice among the initial intents added below.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.share_to));
        if (chooserIntent == null) {
            return;
        }
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        activity.startActivity(chooserIntent);
    }


    /**
     * Builds a client that runs every request through HttpLogDetailInterceptor and uses
     * SSLSocketFactoryExtended with MyX509TrustManager for TLS.
     */
    public OkHttpClient getSSLSocketOkHttpClient() {
        try {
            X509TrustManager trustManager = new MyX509TrustManager();
            return new OkHttpClient.Builder()
                    .addInterceptor(new HttpLogDetailInterceptor())
                    .sslSocketFactory(new SSLSocketFactoryExtended(), trustManager)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Reached only when building the socket factory throws one of the two caught exceptions,
        // so callers may get null.
        return null;
    }


    /**
     * 在非繁体中文下，获取英文版月份
     *
     * @param month 数字形式的月份
     * @return 英文缩写版的月份
     */
    public String getMonth(String month, String lang) {
        // zh-HK drops one leading zero and adds "月": "03" gives "3月", "11" gives "11月". Other
        // languages map "01"–"12" to three-letter English abbreviations.
        if (lang.equals("zh-HK")) {
            if (month.startsWith("0")) {
                return month.charAt(1) + "月";
            }
            return month + "月";
        } else {
            switch (month) {
                case "01":
                    return "JAN";
                case "02":
                    return "FEB";
                case "03":
                    return "MAR";
                case "04":
                    return "APR";
                case "05":
                    return "MAY";
                case "06":
                    return "JUN";
                case "07":
                    return "JUL";
                case "08":
                    return "AUG";
                case "09":
                    return "SEP";
                case "10":
                    return "OCT";
                case "11":
                    return "NOV";
                case "12":
                    return "DEC";
            }
        }

        // Any month not in the switch, such as "3" without its zero, is returned as given.
        return month;
    }

    /**
     * 获取星期几
     *
     * @param week 数字形式的星期几
     * @return 英文/中文版的星期
     */
    public String getWeek(int week, String lang) {
        if (lang.equals("zh-HK")) {
            // Both branches pass week + 1 to DateTimeUtil; zh-HK uses the detailed Chinese word
            // and other languages use English.
            return DateTimeUtil.getInstance().weekToDetailWord(week + 1);
        } else {
            return DateTimeUtil.getInstance().weekToEnglish(week + 1);
        }
    }


    /**
     * 6.0 检查写文件权限
     *
     * @param activity    上下文
     * @param requestCode 请求参数
     * @return 写文件权限状态
     */
    public boolean checkWriteExternalPermission(Activity activity, int requestCode) {
        boolean permission = true;
        // Below API 23 the permission is granted at install time, so this returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermissions = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermissions != PackageManager.PERMISSION_GRANTED) {
                // The request's result arrives later in the activity's permission callback with
                // this requestCode; false here means "asked, not yet granted".
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                permission = false;
            }
        }
        return permission;
    }


    public void requestStoragePermission(Activity activity) {

    }

    /**
     * 动态设置语言
     */
    public void updateLocale(String locale, Context context) {
        // Any locale other than "en-US" ends up as "zh-HK", including unknown values. "en-US" is
        // reduced to the bare "en" language.
        String lang = "zh-HK";


        if (locale.equals("zh-HK")) {
            lang = "zh-HK";
        } else if (locale.equals("en-US")) {
            lang = "en";
        }

        Locale myLocale = new Locale(lang);
        // Changes the JVM default locale and the context's resource configuration in place; views
        // that are already inflated keep their old text until they are recreated.
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    public String getExternalDownloadPath() {
        // This is the shared public Downloads folder, unlike getDownloadPath, which returns the
        // app's own cache subfolder.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }


    /**
     * 使用0填充在字符串前面
     *
     * @param totalLength 总长度
     * @param string      需要处理的字符串
     * @return 填充后的字符串
     */
    public String zeroFillingBefore(int totalLength, String string) {
        // Pads to totalLength: (5, "42") gives "00042". If the string is already as long or
        // longer, fillingLength is zero or negative, the loop does not run, and the string is
        // returned unchanged.
        int fillingLength = totalLength - string.length();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < fillingLength; i++) {
            result.append(0);
        }
        result.append(string);
        return result.toString();
    }


    /**
     * 在anchor下方弹出单选列表，选中后将结果显示在siteOrDate中
     *
     * @param activity   上下文
     * @param objects    可选项
     * @param anchor     弹出窗依附的View
     * @param siteOrDate 显示选中结果的文本框
     */
    public void showSingleSelectPop(Activity activity, String[] objects, View anchor, TextView siteOrDate) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_select_date_or_site, null);
        RecyclerView rv_select_list = popupView.findViewById(R.id.rv_select_list);
        // Arrays.asList wraps the same array that the click handler indexes, so list positions
        // line up with objects.
        rv_select_list.setAdapter(new DateAndSiteSelectAdapter(activity, R.layout.item_select_date_or_site, Arrays.asList(objects)));
        rv_select_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 添加动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 响应PopupWindow外面的back事件
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 显示在anchor下
        popupWindow.showAsDropDown(anchor, 0, DisplayUtil.dip2px(activity, 1));

        // The click listener is attached after the popup is shown; a tap dismisses the popup and
        // then writes the chosen text into siteOrDate.
        rv_select_list.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                siteOrDate.setText(objects[position]);
            }
        }));

    }

    /**
     * String转SpannableString
     *
     * @param message       需要变颜色的字符串
     * @param colorResource 指定变成的颜色
     * @return 已经转换为指定颜色的SpannableString
     */
    public SpannableString toSpannableString(String message, int colorResource, int begin, int end) {
        SpannableString ss = new SpannableString(message);
        // ForegroundColorSpan takes a colour value, so colorResource must already be a resolved
        // colour and not a resource id.
        ForegroundColorSpan span = new ForegroundColorSpan(colorResource);
        // Exclusive-exclusive means text later inserted at either edge of [begin, end) does not
        // take the colour.
        ss.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public boolean emailFormat(String email) {
        Pattern emailPattern = Pattern.compile("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        return emailPattern.matcher(email).matches();
    }

    /**
     * 返回当前语言编码，繁体为0，其他为1
     *
     * @return 语言编码
     */
    public String getLangType(Context context) {
        // Returns "0" only for a stored or default "zh-HK"; every other stored value gives "1".
        return SharedPreFerencesUtil.getString(context, "locale", "zh-HK").equals("zh-HK") ? "0" : "1";
    }

    //判断Google Play Service是否可用
    public boolean onCheckGooglePlayServices(Context context) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, including states the user could resolve, counts as
        // unavailable.
        if (status != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }

}
