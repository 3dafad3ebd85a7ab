/*
 * Opens media viewers: the sphere, virtual and street viewer activities through the builder each
 * one returns from intent(context), and a video player chosen by the system through an ACTION_VIEW
 * intent. A helper also filters a media list by type. Each show method starts the activity at once
 * from the given context.
 */
package com.cyrotor.centalineclub.common.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyrotor.centalineclub.common.ui.activity.SphereViewerActivity_;
import com.cyrotor.centalineclub.common.ui.activity.StreetViewerActivity_;
import com.cyrotor.centalineclub.common.ui.activity.VirtualViewerActivity_;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.StreetMedia;

import java.util.ArrayList;

public class MediaUtils {

    /**
     * Passes the whole list together with the index to show first; startPosition is not checked
     * against the list size.
     */
    public static void showSphereViewer(Context context, ArrayList<Media> spheres, int startPosition) {
        SphereViewerActivity_
                .intent(context)
                .spheres(spheres)
                .startPosition(startPosition)
                .start();
    }

    /**
     * Only the media's URL is passed to the viewer.
     */
    public static void showVirtualViewer(Context context, Media virtualMedia) {
        VirtualViewerActivity_
                .intent(context)
                .url(virtualMedia.getUrl())
                .start();
    }

    /**
     * Copies the street media's position and camera values (lat, lng, zoom, bearing, tilt) into
     * the viewer's extras along with the title and subtitle.
     */
    public static void showStreetViewer(Context context, StreetMedia streetMedia, String title, String subtitle) {
        StreetViewerActivity_
                .intent(context)
                .lat(streetMedia.getLat())
                .lng(streetMedia.getLng())
                .zoom(streetMedia.getZoom())
                .bearing(streetMedia.getBearing())
                .tilt(streetMedia.getTilt())
                .title(title)
                .subtitle(subtitle)
                .start();
    }

    /**
     * Same as the four-argument form, but sets no subtitle.
     */
    public static void showStreetViewer(Context context, StreetMedia streetMedia, String title) {
        StreetViewerActivity_
                .intent(context)
                .lat(streetMedia.getLat())
                .lng(streetMedia.getLng())
                .zoom(streetMedia.getZoom())
                .bearing(streetMedia.getBearing())
                .tilt(streetMedia.getTilt())
                .title(title)
                .start();
    }

    public static void showVideoViewer(Context context, Media videoMedia) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoMedia.getUrl()), "video/*");
        context.startActivity(intent);
    }

    /**
     * Builds a new list, keeping the original order, with only the items whose type equals the
     * given one by ==. An empty input gives an empty list, and the input list is left unchanged.
     */
    public static ArrayList<Media> getByMediaType(Media.MediaType mediaType, ArrayList<Media> medias) {
        ArrayList<Media> resultMedias = new ArrayList<>();
        for (Media media : medias) {
            if (media.getMediaType() == mediaType) {
                resultMedias.add(media);
            }
        }
        return resultMedias;
    }
}
