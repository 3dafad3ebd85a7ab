/*
 * Loads images into an ImageView with Glide and builds CMS attachment URLs. The formatImageUrl
 * overloads all funnel into the int-set version; the two-argument and boolean overloads pass set
 * 10. The base URL depends on the debug-feed flag and AppBuildConfig.onServer.
 */
package com.cyrotor.centalineclub.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyrotor.centalineclub.config.AppBuildConfig;

public class ImageUtil {

    public static void loadImageFromUrl(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context)
                        .load(url)
                        .fitCenter();
        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        requestBuilder.into(imageView);
    }

    public static String formatImageUrl(String contentType, int attachment) {
        return formatImageUrl(contentType, attachment, false);
    }

    public static String formatImageUrl(String base64RawContentType, int attachment, boolean isSmaller) {
        return formatImageUrl(base64RawContentType, attachment, 10);
    }

    public static String formatImageUrl(String base64RawContentType, int attachment, int set) {
        String baseUrl = AppBuildConfig.onServer(AppBuildConfig.isUseDebugFeed()?"http://203.0.113.10:8000/cms/":"http://www.club-portal.example/cms/");

        // For example, attachment 5 with set 10 gives a suffix ending in "&attachment=5&set=10";
        // contentType is inserted as given.
        String imageUrlSuffix = "attachment.aspx?attachImage=true&contentType="+base64RawContentType+"&attachment="+attachment+"&set="+set;
        return baseUrl+imageUrlSuffix;
    }

}
