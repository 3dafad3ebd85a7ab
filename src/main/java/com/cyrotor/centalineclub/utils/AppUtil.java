/*
 * Stateless static helpers used across the UI layer: screen metrics, call and browser intents,
 * date and digit formatting, QR bitmap generation, keyboard hiding, locale checks and link
 * formatting. Only the locale helpers read stored state, through SharePreferenceHelper.
 * openWebView hands the URL to ClubActivity and then pushes a WebViewFragment. Several methods
 * assume non-null arguments and throw if given null; makePhoneCall, openExternalBrowser and
 * hideKeyboard are the ones that check.
 */
package com.cyrotor.centalineclub.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.fragment.WebViewFragment;
import com.cyrotor.reservation.util.MUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * Copies the elements in order into a new list; a null array throws NullPointerException in
     * the loop.
     */
    public static ArrayList<String> convertStringArrayToArraylist(String[] myStringArr) {
        ArrayList<String> arrlist = new ArrayList<String>();
        for (String str : myStringArr) {
            arrlist.add(str);
        }
        return arrlist;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * System resources describe the whole display, so the value does not depend on any window or
     * activity.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Converts dp to px by multiplying by the density and truncating; for example, 10 at density
     * 2.75 gives 27.5, which is cast to 27.
     */
    public static int getDensity(int num){
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (num * density);
    }

    /**
     * Unlike getScreenWidth, this measures through the activity's window manager, so it needs a
     * live Activity.
     */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getHeightPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Returns the top offset of the window's visible frame as measured at call time.
     */
    public static int getRectTop(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Looks the drawable up by name in this app's package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public static int imgNameToRes(Context context, String imgName) {
        return context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
    }

    public static void makePhoneCall(Activity activity, String tel) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        // Without the CALL_PHONE permission it returns silently; it neither asks for the
        // permission nor falls back to the dialer.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void openExternalBrowser(Activity activity, String str){
        // A null activity makes the whole call a no-op.
        if(activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(str));
            PackageManager pm = activity.getPackageManager();

            //Check if browser application is installed
            if (intent.resolveActivity(pm) != null) {

                // The resolved component decides between pinning the intent to Chrome and showing
                // a chooser.
                ComponentName cName = intent.resolveActivity(pm);

                MUtil.getInstance().logI("componentClassName", cName.getClassName());
                MUtil.getInstance().logI("componentPackageName", cName.getPackageName());


                if(cName.getClassName().equals("com.google.android.apps.viewer.PdfViewerActivity")){
                    //special case for chrome opening pdf by itself, need to make sure it open the browser instead
                    intent.setClassName("com.android.chrome","com.google.android.apps.chrome.Main");
                    // This path starts the pinned intent directly and skips the chooser.
                    activity.startActivity(intent);
                }else {
                    // Open a dialog and ask Android user to choose a browser to perform the startActivity(  intent   )
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.select_browser_please)));
                }

            } else {
                // Reached when no installed activity can handle the URL.
                showToast(activity, activity.getString(R.string.download_browser_first));
            }
        }
    }

    /**
     * The string is parsed as epoch milliseconds, so non-numeric input throws
     * NumberFormatException; the result uses the default time zone, e.g. "0" gives
     * "19700101000000" on a UTC device.
     */
    public static String longToDateTimeStr(String timeLong) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.valueOf(timeLong));
        Date date = calendar.getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Every run of non-digits is removed; for example, "+852 1234-5678" becomes "85212345678".
     */
    public static String extractDigitOnly(String str) {
        return str.replaceAll("\\D+","");
    }

    /**
     * Encodes the given text as a 150x150 QR code bitmap.
     */
    public static Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            // A zero margin drops the quiet zone, so the code fills the whole bitmap.
            hintMap.put(EncodeHintType.MARGIN, 0);
            // A WriterException from encode propagates to the caller; only
            // IllegalArgumentException is turned into a null result.
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, 150, 150, hintMap);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // Holds one ARGB int per matrix module, 22500 for the 150x150 matrix.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Set modules become opaque black, and unset ones become 0, which is fully
                // transparent rather than white.
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride equals the row width of the encoded matrix.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view makes this a no-op; the keyboard is hidden for the window that holds the
        // view.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isLocaleChinese(Context context) {
        // Any stored locale not starting with "en" counts as Chinese; for example, "en-US" gives
        // false and "zh-HK" gives true.
        return !SharePreferenceHelper.defaultHelper(context).getCurrentLocale().startsWith("en");
    }

    public static String getCurrentLocale(Context context) {
        Log.d("getCurrentLocale","getCurrentLocale: "+SharePreferenceHelper.defaultHelper(context).getCurrentLocale());
        // The locale is read twice, once for the log and once for the return value.
        return SharePreferenceHelper.defaultHelper(context).getCurrentLocale();
    }

    public static void openWebView(ClubActivity clubActivity,  String title, String url) {
        // The URL is stored on the activity before the fragment is pushed.
        clubActivity.setWebUrl(url);
        clubActivity.pushFragment(new WebViewFragment(), title);
    }

    /**
     * originalUrl is percent-encoded before being appended, so any '&' or '#' it contains stays
     * within the url parameter.
     */
    public static String getGooglePdfUrl(String originalUrl) {
        String googleEndpoint = "http://drive.google.com/viewerng/viewer?embedded=true&url=";

        // Percent-encoding keeps the whole original URL inside the url parameter; for example, "a
        // b.pdf" becomes "a%20b.pdf".
        return googleEndpoint+Uri.encode(originalUrl);
    }

    public static CharSequence formatEmailContent(String content, String subject) {

        //Currently only support first detected email address
        Matcher m = Pattern.compile("[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}",
                Pattern.CASE_INSENSITIVE).matcher(content);

        if(! m.find()) {
            // With no address, the content is returned unchanged as a plain String rather than
            // parsed HTML.
            return content;
        }
        String email = m.group();
        // replace swaps every occurrence of the matched address for the mailto link, and
        // Html.fromHtml then parses the whole content as HTML.
        return Html.fromHtml(content.replace(email,
                "<a href=\"mailto:" + email + "?subject="+subject+"\">"+email+"</a>"));

    }

    /**
     * @param packageName Package Name, not url
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Any installed package resolves here; only NameNotFoundException is mapped to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
