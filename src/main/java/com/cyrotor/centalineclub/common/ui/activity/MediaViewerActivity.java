/*
 * Full-screen viewer for a list of Media items that switches between a looping pager and a
 * thumbnail grid. The pager mode has prev/next arrows, an index label and a caption. Subclasses
 * must fill the view fields and the extras fields before calling afterViews, which wires the click
 * handlers, configures the pager, jumps to startPosition and picks the starting mode. Taps on
 * street, sphere, virtual or video items, in either mode, are handed to MediaUtils viewers by
 * media type, while an image tap in the grid jumps the pager and returns to pager mode.
 * currPosition is shared by the arrow handlers, setCurrentPosition and onPause, and finish reports
 * the pager's current page back to the caller.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.adapter.MediaViewerGridAdapter;
import com.cyrotor.centalineclub.common.ui.view.circlepageindicator.CirclePageIndicator;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.MediaPager;
import com.cyrotor.centalineclub.common.ui.view.mediapager.StreetMedia;
import com.cyrotor.centalineclub.common.ui.view.presseffectimageview.PressEffectImageView;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.cyrotor.centalineclub.common.utility.MediaUtils;
import com.cyrotor.centalineclub.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaViewerActivity extends Activity {
    private static final String TAG = "MediaViewerActivity";
    protected static final String EXTRA_MEDIA = "medias";
    protected static final String EXTRA_START_POSITION = "startPosition";
    protected static final String EXTRA_CAPTION_FORMAT = "captionFormat";
    protected static final String EXTRA_IS_DISABLE_GRID_MODE = "isDisableGridMode";
    protected static final String EXTRA_IS_START_WITH_GRID_MODE = "isStartWithGridMode";

    protected static final String EXTRA_TITLE = "title";
    protected static final String EXTRA_SUBTITLE = "subTitle";

    public static final String RESULT_END_POSITION = "endPosition";

    /**
     * Index label template filled with the 1-based position and the total count, so the third of
     * ten items reads 3/10.
     */
    public static final String FormatIndex = "%s/%s";

    protected View modeBtn;
    protected View closeBtn;

    protected View mediaPagerLayout;
    protected MediaPager mediaPager;
    protected GridView mediaGrid;

    protected LinearLayout titleLayout;
    protected TextView titleTxt;
    protected TextView subTitleTxt;

    protected TextView descTxt;

    protected PressEffectImageView prevIndexBtn;
    protected PressEffectImageView nextIndexBtn;
    protected TextView indexText;
    protected View indexLayout;

    // 必要參數
    protected ArrayList<Media> media;
    // 必要參數
    protected int startPosition;
    protected String captionFormat;
    protected boolean isDisableGridMode;
    protected boolean isStartWithGridMode;

    protected String title;
    protected String subTitle;

    /**
     * Last known pager page, written by the arrow handlers, setCurrentPosition and onPause.
     */
    protected int currPosition;

    protected boolean isGridMode;
    protected MediaViewerGridAdapter gridAdapter;

    /**
     * Becomes true after the first arrow click, so refreshMediaPager calls
     * mediaPager.refresh(true) only once per activity instance.
     */
    protected boolean needRefresh;

    /**
     * Precondition: every view field and media are already assigned; media.size() and each view
     * are dereferenced with no null checks.
     */
    protected void afterViews() {
        modeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(!isGridMode);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prevIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev wraps backwards: with 5 pages at page 0, currPosition becomes 5 and then 4,
                // the last page; at page 3 it simply becomes 2.
                currPosition = mediaPager.getLoopablePager().getCurrentPagePosition();
                int count = mediaPager.getLoopablePager().getAdapter().getCount();
                currPosition = currPosition != 0 ? currPosition : count;
                currPosition--;
                // Only the first arrow click refreshes the pager; later clicks just scroll to the
                // new page with animation.
                refreshMediaPager();
                mediaPager.getLoopablePager().setCurrentItem(currPosition, true);
            }
        });
        nextIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currPosition = mediaPager.getLoopablePager().getCurrentPagePosition();
                int count = mediaPager.getLoopablePager().getAdapter().getCount();
                // Next wraps forwards: with 5 pages at page 4 it goes to 0, otherwise to the next
                // page.
                currPosition = currPosition == count - 1 ? 0 : currPosition + 1;
                refreshMediaPager();
                mediaPager.getLoopablePager().setCurrentItem(currPosition, true);
            }
        });

        CirclePageIndicator indicator = mediaPager.getIndicator();
        int color = ContextCompat.getColor(this, R.color.white);
        indicator.setPageColor(color);
        indicator.setStrokeColor(color);
        
        // The cast requires the indicator's parent to give it margin layout params; the bottom
        // margin is 40 converted by DisplayUtils.toPx.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)indicator.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.toPx(40.0F);

        // With one item there is nothing to step to, so both arrows are removed from the layout.
        if (media.size() == 1) // 若相片僅有一張，左右指示箭頭就不要顯示
            DisplayUtils.setVisibilityGone(prevIndexBtn, nextIndexBtn);

        // Set before the media is attached and refreshed; setCurrentPosition below then syncs
        // currPosition and the index text to the same page.
        mediaPager.getLoopablePager().setStartPagePosition(startPosition);
        mediaPager
                .setMedia(media)
                .setIsItemZoomable(true)
                .setScaleType(ImageView.ScaleType.FIT_CENTER)
                .setEventListener(new MediaPager.EventListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes the activity's own media list, the same list handed to
                        // setMedia.
                        final Media media = MediaViewerActivity.this.media.get(position);
                        final MediaViewerActivity activity = MediaViewerActivity.this;

                        // Types with no case here, such as Image, get no extra action on tap.
                        switch (media.getMediaType()) {
                            case Street:
                                MediaUtils.showStreetViewer(activity, (StreetMedia)media, media.getCaption());
                                break;
                            case Sphere:
                                // 需將全景圖的資料個別抽出顯示
                                final ArrayList<Media> sphereMedia = MediaUtils.getByMediaType(Media.MediaType.Sphere, MediaViewerActivity.this.media);
                                final int sphereMediaIndex = sphereMedia.indexOf(media);
                                MediaUtils.showSphereViewer(activity, sphereMedia, sphereMediaIndex);
                                break;
                            case Virtual:
                                MediaUtils.showVirtualViewer(activity, media);
                                break;
                            case Video:
                                MediaUtils.showVideoViewer(activity, media);
                                break;
                        }
                    }
                    @Override
                    public void onItemShow(View view, View previousView, int position, int previousPosition) {
                        // Shows the caption first; setDescIndexText then hides it again when the
                        // new item has no caption.
                        toggleDesc(true);
                        setDescIndexText(position);
                    }
                })
                .setIndicatorTextVisibility(false)
                .refresh();
        setCurrentPosition(startPosition);

        mediaGrid = (GridView) findViewById(R.id.mediaViewer_mediaGrid);

        // With grid disabled, the mode button is removed and pager mode is forced, which also
        // hides the title bar via setTitleLayout(false).
        if(isDisableGridMode){
            DisplayUtils.setVisibilityGone(modeBtn);
            this.setMode(false);
        }
        else {
            DisplayUtils.setVisibilityVisible(modeBtn);
            // The title bar is shown here, but setMode below immediately decides its final
            // visibility through setTitleLayout.
            DisplayUtils.setVisibilityVisibleOrGone(true, titleLayout);
            // The grid adapter reads its items from mediaPager, so grid positions line up with
            // pager pages.
            gridAdapter = new MediaViewerGridAdapter(mediaPager);
            gridAdapter.setEventListener(new MediaViewerGridAdapter.EventListener() {
                @Override
                public void onItemClick(View view, int position) {
                    final Media media = gridAdapter.getMediaPager().getMedia().get(position);
                    final MediaViewerActivity activity = MediaViewerActivity.this;

                    switch (media.getMediaType()) {
                        case Image:
                            // An image tap moves the pager to that item and switches back to pager
                            // mode.
                            setCurrentPosition(position);
                            setMode(false);
                            break;
                        case Street:
                            MediaUtils.showStreetViewer(activity, (StreetMedia) media, media.getCaption());
                            break;
                        case Sphere:
                            // 需將全景圖的資料個別抽出顯示
                            final ArrayList<Media> sphereMedia = MediaUtils.getByMediaType(Media.MediaType.Sphere, MediaViewerActivity.this.media);
                            final int sphereMediaIndex = sphereMedia.indexOf(media);
                            MediaUtils.showSphereViewer(activity, sphereMedia, sphereMediaIndex);
                            break;
                        case Virtual:
                            MediaUtils.showVirtualViewer(activity, media);
                            break;
                        case Video:
                            MediaUtils.showVideoViewer(activity, media);
                            break;
                    }
                }
            });

            mediaGrid.setAdapter(gridAdapter);
            // Selecting the first cell is deferred until the grid has been laid out.
            DisplayUtils.runAfterViewReady(mediaGrid, new Runnable() {
                @Override
                public void run() {
                    mediaGrid.setSelection(0);
                }
            });
            setMode(isStartWithGridMode);
        }
    }

    /**
     * Keeps currPosition, the index/caption text and the pager page pointing at the same item.
     */
    protected void setCurrentPosition(int position) {
        currPosition = position;
        setDescIndexText(currPosition);
        mediaPager.getLoopablePager().setCurrentPagePosition(position);
    }

    /**
     * Position 2 of 7 items gives the label 3/7. The caption is shown only when non-blank;
     * otherwise it is hidden and cleared, so setMode's length check sees zero.
     */
    private void setDescIndexText(int position){
        Media m = mediaPager.getMedia().get(position);
        String text = String.format(FormatIndex, "" + (position + 1), "" + mediaPager.getMedia().size());
        indexText.setText(text);

        if(!StringUtils.isNullOrTrimEmpty(m.getCaption())){
            DisplayUtils.setVisibilityVisibleOrGone(true, descTxt);
            descTxt.setText(m.getCaption());
        }
        else {
            // 有說明文字才顯示文字敘述
            DisplayUtils.setVisibilityVisibleOrGone(false, descTxt);
            descTxt.setText("");
        }
    }


    /**
     * Each token in the template is replaced: position 0 of 4 with caption Lobby turns #pos/#cnt
     * into 1/4 and #cap into Lobby, and #typ becomes the media type's text.
     */
    protected String getCaption(final int position) {
        final Media m = mediaPager.getMedia().get(position);

        final String caption = m.getCaption();
        // A null or empty captionFormat falls back to the default template.
        final String captionFormat = StringUtils.isNullOrEmpty(this.captionFormat) ? "#pos/#cnt [#typ] #cap" : this.captionFormat;
        return StringUtils.replace(captionFormat, new HashMap<String, String>() {{
            put("#pos", String.valueOf(position + 1));
            put("#cnt", String.valueOf(mediaPager.getMedia().size()));
            put("#typ", m.getMediaType().getText());
            // A null caption becomes an empty string, so #cap never turns into the text null.
            put("#cap", StringUtils.toEmptyIfNull(caption));
        }});
    }

    /**
     * Pager and grid are mutually exclusive. The index bar shows only in pager mode, and the title
     * bar only in grid mode when a title exists.
     */
    protected void setMode(boolean isGridMode) {
        this.isGridMode = isGridMode;
        DisplayUtils.setVisibilityVisibleOrGone(!isGridMode, mediaPagerLayout);
        DisplayUtils.setVisibilityVisibleOrGone(isGridMode, mediaGrid);

        Log.e(TAG, "setMode: isGridMode = "+ isGridMode);

        if (isGridMode) {
            // The mode button's background is swapped to match the current mode.
            modeBtn.setBackgroundResource(R.drawable.btn_gallery_single_pic);
        } else {
            modeBtn.setBackgroundResource(R.drawable.btn_gallery_summary_pic);
        }
        DisplayUtils.setVisibilityVisibleOrGone(!isGridMode, indexLayout);
        setTitleLayout(isGridMode);
        // The caption returns only in pager mode and only if setDescIndexText left text in
        // descTxt.
        toggleDesc(!isGridMode && descTxt.length() > 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captures the page the user last saw so the subclass can store it when saving instance
        // state.
        currPosition = mediaPager.getLoopablePager().getCurrentPagePosition();
    }

    @Override
    public void finish() {
        // The end page is always returned under RESULT_CANCELED, so callers must read
        // RESULT_END_POSITION without checking for RESULT_OK.
        Intent data = new Intent();
        data.putExtra(RESULT_END_POSITION, mediaPager.getLoopablePager().getCurrentPagePosition());
        setResult(Activity.RESULT_CANCELED, data);
        super.finish();
    }

    private void toggleDesc(boolean show){
        DisplayUtils.setVisibilityVisibleOrGone(show, descTxt);
    }

    private void refreshMediaPager() {
        if (!needRefresh) {
            mediaPager.refresh(true);
            needRefresh = true;
        }
    }

    /**
     * setFree is true in grid mode. The title bar appears only then and only for a non-blank
     * title, and DisplayUtils.setTextAndVisibility handles the subtitle.
     */
    private void setTitleLayout(boolean setFree){
        if(setFree && !StringUtils.isNullOrTrimEmpty(title)){
            DisplayUtils.setVisibilityVisibleOrGone(true, titleLayout);
            titleTxt.setText(title);
            DisplayUtils.setTextAndVisibility(subTitleTxt, subTitle);
        }
        else
            DisplayUtils.setVisibilityVisibleOrGone(false, titleLayout);
    }
}
