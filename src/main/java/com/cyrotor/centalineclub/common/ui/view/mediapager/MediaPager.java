/*
 * Relative layout that shows a list of Media in a LoopablePager, with an optional dot indicator, a
 * "n/total" text, previous/next buttons and per-item overlays. The pager, indicator, text and
 * buttons are not created here: their fields must be filled (MediaPager_ does this after
 * inflation) and setMedia called before refresh. refresh installs a fresh adapter whose
 * createItemView inflates each page and loads its image with Picasso; once the pager has
 * refreshed, the callback wires the buttons, the indicator and a page-change listener.
 * prevPosition remembers the last shown page so its zoom can be reset and onItemShow can report
 * both pages.
 */
package com.cyrotor.centalineclub.common.ui.view.mediapager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.circlepageindicator.CirclePageIndicator;
import com.cyrotor.centalineclub.common.ui.view.loopablepager.LoopablePager;
import com.cyrotor.centalineclub.common.ui.view.loopablepager.LoopablePagerAdapter;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media.MediaType;
import com.cyrotor.centalineclub.common.ui.view.presseffectimageview.PressEffectImageView;
import com.cyrotor.centalineclub.common.ui.view.zoomableimageview.ZoomableImageView;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class MediaPager
        extends RelativeLayout {

    protected EventListener eventListener;
    protected LoopablePager loopablePager;
    protected CirclePageIndicator indicator;
    protected LoopablePagerAdapter adapter;
    protected TextView indicatorTxt;
    /**
     * Shared by the adapter, the callbacks and the listeners; setDefaultSettings leaves it null,
     * so refresh needs setMedia first.
     */
    protected ArrayList<Media> media;
    /**
     * Concept position of the last selected page; it starts at 0 and is updated at the end of each
     * onPageSelected.
     */
    protected int prevPosition;
    /**
     * Defaults to CENTER_CROP; when null, pages keep the scale type from their layout.
     */
    protected ScaleType scaleType;
    protected boolean isItemZoomable;
    protected boolean isShowByThumbUrl;
    protected boolean isShowPrevNextButtons;
    protected boolean isShowBottomBar;
    protected boolean isIndicatorTextVisible;
    protected View prevBtn;
    protected View nextBtn;

    /**
     * Used only on zoomable image pages, where a touch listener feeds it instead of a click
     * listener being set.
     */
    protected GestureDetector gestureDetector;
    /**
     * Set by each zoomable page's touch listener just before the event reaches gestureDetector, so
     * onSingleTapUp knows which page was tapped.
     */
    protected View singleTapView;
    protected int singleTapPosition;

    public MediaPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDefaultSettings()
                .setGestureDetector();
    }

    /**
     * Drops the listener and media list and turns every option off, except the indicator text,
     * which starts visible.
     */
    public MediaPager setDefaultSettings() {
        this.eventListener = null;
        this.media = null;
        this.isItemZoomable = false;
        this.isShowByThumbUrl = false;
        this.isShowPrevNextButtons = false;
        this.isShowBottomBar = false;
        this.isIndicatorTextVisible = true;
        this.scaleType = ScaleType.CENTER_CROP;

        return this;
    }

    public void refresh() {
        this.refresh(false);
    }

    /**
     * Builds a new adapter from the current media and hands it to the pager together with isSort;
     * the runnable runs after the pager's refresh and does all the UI wiring.
     */
    public void refresh(boolean isSort) {
        this.loopablePager
                .setLoopablePagerAdapter(this.getLoopablePagerAdapter())
                .refresh(isSort, new Runnable() {
                    @Override
                    public void run() {
                        if (isPrevNextButtonsExist()) {
                            // Buttons start hidden; updatePrevNextButtonsVisibility below shows
                            // them only when they are enabled and there are more items than
                            // visible pages.
                            DisplayUtils.setVisibility(View.GONE, prevBtn, nextBtn);
                            setPrevNextButtonsEventListeners();
                        }

                        updatePrevNextButtonsVisibility(loopablePager.getCurrentPagePosition());

                        // indicatorTxt is written whenever the indicator exists; for example,
                        // current page 0 with 5 items shows "1/5".
                        if (indicator != null) {
                            indicator.setViewPager(loopablePager);
                            indicator.setRealCount(media.size());
                            indicatorTxt.setText(((loopablePager.getCurrentPagePosition() + 1) + "/" + media.size()));
                            setIndicatorTextVisibility(isIndicatorTextVisible);
                        }

                        // Registered last, after the indicator has been bound to the pager.
                        setScrollViewEventHandlers();
                    }
                });
    }

    public MediaPager setIndicatorVisibility(boolean isVisible) {
        DisplayUtils.setVisibilityVisibleOrGone(isVisible, this.indicator);
        return this;
    }

    public MediaPager setIndicatorTextVisibility(boolean isVisible) {
        this.isIndicatorTextVisible = isVisible;
        // Text shows only when it is requested and there are at least two items, so it is hidden
        // for one item or null media. The flag is stored so refresh can apply it again.
        DisplayUtils.setVisibilityVisibleOrGone(isVisible && this.media != null && this.media.size() > 1, this.indicatorTxt);
        return this;
    }

    protected LoopablePagerAdapter<Media> getLoopablePagerAdapter() {
        // Also stores the adapter in the field, which the page-change listener and the button
        // handlers read.
        return this.adapter = new LoopablePagerAdapter<Media>(this.loopablePager, this.media) {

            @Override
            public View createItemView(LayoutInflater inflater,
                                       ViewGroup container,
                                       LoopablePager loopablePager,
                                       List<Media> list,
                                       final int position,
                                       int relativePosition) {
                int count = MediaPager.this.media.size();
                // Picks the zoomable layout only for Image items when zoom is enabled; count > 0
                // is checked first so an empty list never reaches get here.
                boolean isImageZoomable = MediaPager.this.isItemZoomable
                        && count > 0
                        && MediaPager.this.media.get(position).getMediaType() == MediaType.Image;

                RelativeLayout itemView = (RelativeLayout) LayoutInflater
                        .from(container.getContext())
                        .inflate(isImageZoomable ? R.layout.view_mediapager_media_item_zoomable
                                        : R.layout.view_mediapager_media_item,
                                null
                        );
                itemView.setFocusable(false);
                itemView.setFocusableInTouchMode(false);

                container.setFocusable(false);
                container.setFocusableInTouchMode(false);

                // Returns the bare inflated layout for an empty list, an out-of-range position, a
                // null item or a missing URL.
                if (count == 0 || position >= count) {
                    return itemView;
                }
                Media media = MediaPager.this.media.get(position);
                if (media == null) {
                    return itemView;
                }
                MediaType mediaType = media.getMediaType();
                // Image items load the full url unless isShowByThumbUrl is set; every other type
                // always loads thumbUrl. For example, a Video whose thumbUrl is null gets a blank
                // page.
                String url = isShowByThumbUrl || MediaType.Image != media.mediaType ? media.getThumbUrl() : media.getUrl();
                if (url == null) {
                    return itemView;
                }

                ImageView itemImg = (ImageView) itemView.findViewById(R.id.mediaPager_itemImg);
                ImageView itemTypeImg = (ImageView) itemView.findViewById(R.id.mediaPager_itemTypeImg);
                View itemPlaceholderImg = itemView.findViewById(R.id.mediaPager_itemPlaceholderImg);
                View itemBottomBar = itemView.findViewById(R.id.mediaPager_itemBottomBar);
                ImageView itemBottomImg = (ImageView) itemView.findViewById(R.id.mediaPager_itemBottomImg);
                LinearLayout itemLogoContent = (LinearLayout) itemView.findViewById(R.id.mediaPager_itemLogoContent);
                View itemLogoLeftSpace = itemView.findViewById(R.id.mediaPager_itemLogoLeftSpace);
                View itemLogoRightSpace = itemView.findViewById(R.id.mediaPager_itemLogoRightSpace);
                itemImg.setFocusable(true);
                itemImg.setFocusableInTouchMode(true);
                itemImg.setContentDescription(String.valueOf(position));

                // With no listener, clicks do nothing, so the press effect is turned off.
                if (itemImg instanceof PressEffectImageView && MediaPager.this.eventListener == null) {
                    ((PressEffectImageView) itemImg).setIsDisabled(true);
                }

                if (MediaPager.this.scaleType != null) {
                    itemImg.setScaleType(MediaPager.this.scaleType);
                }

                // The placeholder is shown only for Image and Video items.
                DisplayUtils.setVisibilityVisibleOrGone(mediaType == MediaType.Image || mediaType == MediaType.Video, itemPlaceholderImg);
                // On success the redraw is posted to this view's message queue, so it runs after
                // Picasso has set the image; load errors are ignored.
                Callback itemImgCallback = new Callback() {
                    @Override
                    public void onSuccess() {
                        MediaPager.this.post(new Runnable() {
                            @Override
                            public void run() {
                                itemImg.invalidate();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                };
                RequestCreator picasso = Picasso.get()
                        .load(url);

                // Zoomable images are decoded at most 1080 px wide, with the height kept to the
                // aspect ratio and never enlarged. For example, a 4000x3000 photo loads as
                // 1080x810 and an 800x600 photo stays as it is.
                if (isImageZoomable) {
                    picasso = picasso
                            .resize(1080, 0)
                            .onlyScaleDown();
                } else if (mediaType == MediaType.Image && media.data != null && media.data.equals("Logo")) {
                    // fit image to view
                    itemImg.setScaleType(ScaleType.FIT_CENTER);
                    picasso = picasso
                            .fit()
                            .centerInside();
                } else if (MediaPager.this.scaleType == ScaleType.CENTER_CROP) {
                    // Otherwise Picasso fits and crops only when scaleType is CENTER_CROP; with
                    // other scale types the image loads at its own size and the ImageView scales
                    // it.
                    picasso = picasso
                            .fit()
                            .centerCrop();
                }

                // RGB_565 has no alpha channel and uses half the memory per pixel of ARGB_8888.
                picasso.config(Bitmap.Config.RGB_565)
                        .into(itemImg, itemImgCallback);

                // The bottom bar is optional in the layout. It is tinted when enabled but always
                // hidden here, and only the owner-photo case below shows it again.
                final boolean hasBottomBar = itemBottomBar != null;
                if (hasBottomBar) {
                    if (MediaPager.this.isShowBottomBar) {
                        itemBottomBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mediaPager_bottomBar));
                    }
                    DisplayUtils.setVisibilityGone(itemBottomBar, itemBottomImg);
                }

                // Clears the logo background for non-zoomable pages; Logo images set it to white
                // further down.
                if (!isImageZoomable) {
                    itemLogoContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }

                switch (mediaType) {
                    case Image: {
                        DisplayUtils.setVisibilityGone(itemTypeImg);

                        // Owner-photo and logo styling apply only when the bottom bar is enabled
                        // and present in the layout.
                        if (!MediaPager.this.isShowBottomBar || !hasBottomBar) {
                            break;
                        }

                        boolean isOwnerPhotoMedia = media.data != null && media.data.equals("ownerPhoto");
                        boolean isLogoMedia = media.data != null && media.data.equals("Logo");
                        if (isOwnerPhotoMedia) {
                            itemBottomBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mediaPager_ownerPhotoBar));
                            DisplayUtils.setVisibilityVisible(itemBottomBar, itemBottomImg);
                        } else if (isLogoMedia) {
                            if (itemLogoContent != null) {
                                itemLogoContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                            }
                            // Padding and side spaces are applied only when the layout has all
                            // three logo views.
                            if (itemLogoContent != null && itemLogoLeftSpace != null && itemLogoRightSpace != null) {
                                DisplayUtils.setVisibilityVisible(itemLogoLeftSpace, itemLogoRightSpace);
                                int padding = DisplayUtils.toPx(20.0F);
                                itemLogoContent.setPadding(0, padding, 0, padding);
                            }
                        }

                        break;
                    }
                    // Sphere, Virtual and Street items show a type icon over the image; Image and
                    // Video items hide it.
                    case Sphere: {
                        itemTypeImg.setImageResource(R.drawable.icon_sphere);
                        DisplayUtils.setVisibilityVisible(itemTypeImg);
                        break;
                    }
                    case Virtual: {
                        itemTypeImg.setImageResource(R.drawable.icon_matterport);
                        DisplayUtils.setVisibilityVisible(itemTypeImg);
                        break;
                    }
                    case Street: {
                        itemTypeImg.setImageResource(R.drawable.icon_street_view);
                        DisplayUtils.setVisibilityVisible(itemTypeImg);
                        break;
                    }
                    case Video: {
                        DisplayUtils.setVisibilityGone(itemTypeImg);
                        break;
                    }
                }

                // Zoomable pages route touches through gestureDetector. Because its onDown returns
                // true, the page claims each gesture from the first touch and receives the rest of
                // it.
                if (isImageZoomable) {
                    // setOnTouchListener for gestureDetector
                    itemView.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            singleTapView = itemView;
                            singleTapPosition = position;
                            return gestureDetector.onTouchEvent(event);
                        }
                    });
                } else {
                    // Non-zoomable pages report clicks directly, with the position this page was
                    // created for.
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventListener eventListener = getEventListener();
                            if (eventListener != null) {
                                eventListener.onItemClick(v, position);
                            }
                        }
                    });
                }


                return itemView;
            }
        };
    }

    protected boolean isPrevNextButtonsExist() {
        return this.prevBtn != null && this.nextBtn != null;
    }

    /**
     * Does nothing when the buttons are disabled or all items fit on screen. When looping, both
     * arrows stay visible; otherwise prev shows after the first page and next shows until the last
     * full window. For example, with count 5 and 1 visible page, next shows for positions 0 to 3.
     */
    protected void updatePrevNextButtonsVisibility(int currentItem) {
        if (this.isShowPrevNextButtons && this.media.size() > loopablePager.getVisiblePageCount()) {
            int count = this.adapter.getCount();
            DisplayUtils.setVisibilityVisibleOrGone(this.loopablePager.isLoopable() || currentItem > 0, this.prevBtn);
            DisplayUtils.setVisibilityVisibleOrGone(this.loopablePager.isLoopable() || currentItem < (count - this.loopablePager.getVisiblePageCount()), this.nextBtn);
        }
    }

    protected void setScrollViewEventHandlers() {
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the pager's raw index to the concept position, so the text, the buttons
                // and prevPosition all use item indexes; for example, the third item shows "3/n".
                position = adapter.getConceptPosition(position);
                updatePrevNextButtonsVisibility(position);
                if (indicatorTxt != null) {
                    indicatorTxt.setText(((position + 1) + "/" + adapter.getRealCount()));
                }

                // Resets zoom on the page being left so it is unzoomed when it is shown again.
                View prevCurrentView = adapter.getItemView(prevPosition);
                if (prevCurrentView != null) {
                    View prevCurrentChildView = prevCurrentView.findViewById(R.id.mediaPager_itemImg);
                    if (prevCurrentChildView instanceof ZoomableImageView) {
                        ZoomableImageView prevCurrentZoomableImg = (ZoomableImageView) prevCurrentChildView;
                        if (prevCurrentZoomableImg != null) {
                            prevCurrentZoomableImg.resetZoom();
                        }
                    }
                }

                // Reported before prevPosition moves, so the listener gets both the new and the
                // old page.
                if (eventListener != null) {
                    eventListener.onItemShow(adapter.getItemView(position), adapter.getItemView(prevPosition), position, prevPosition);
                }
                prevPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        // The indicator takes the listener when it exists; otherwise the listener goes straight on
        // the pager.
        if (this.indicator != null) {
            this.indicator.setOnPageChangeListener(onPageChangeListener);
        } else {
            this.loopablePager.setOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Both buttons step the raw pager index by one with animation, stopping at 0 and count - 1;
     * they use getCurrentItem, not the concept position.
     */
    protected void setPrevNextButtonsEventListeners() {
        this.prevBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = adapter.getCount();
                int currentItem = loopablePager.getCurrentItem();
                if (count > 0 && currentItem > 0) {
                    loopablePager.setCurrentItem((currentItem - 1), true);
                }
            }
        });

        this.nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = adapter.getCount();
                int currentItem = loopablePager.getCurrentItem();
                if (count > 0 && currentItem < (count - 1)) {
                    loopablePager.setCurrentItem((currentItem + 1), true);
                }
            }
        });
    }

    /**
     * onDown returns true so the detector receives the whole gesture; a single tap reports the
     * page stored in singleTapView and singleTapPosition.
     */
    protected void setGestureDetector() {
        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                EventListener eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onItemClick(singleTapView, singleTapPosition);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public LoopablePager getLoopablePager() {
        return this.loopablePager;
    }

    public MediaPager setLoopablePager(LoopablePager loopablePager) {
        this.loopablePager = loopablePager;
        return this;
    }

    public CirclePageIndicator getIndicator() {
        return this.indicator;
    }

    public MediaPager setIndicator(CirclePageIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public EventListener getEventListener() {
        return this.eventListener;
    }

    public MediaPager setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    /**
     * Returns the live list, not a copy; createItemView reads it each time a page is created.
     */
    public ArrayList<Media> getMedia() {
        return this.media;
    }

    public MediaPager setMedia(ArrayList<Media> media) {
        this.media = media;
        return this;
    }

    public boolean isItemZoomable() {
        return this.isItemZoomable;
    }

    public MediaPager setIsItemZoomable(boolean isItemZoomable) {
        this.isItemZoomable = isItemZoomable;
        return this;
    }

    public boolean isShowByThumbUrl() {
        return isShowByThumbUrl;
    }

    public MediaPager setIsShowByThumbUrl(boolean isShowByThumbUrl) {
        this.isShowByThumbUrl = isShowByThumbUrl;
        return this;
    }

    public boolean isShowPrevNextButtons() {
        return this.isShowPrevNextButtons;
    }

    public MediaPager setIsShowPrevNextButtons(boolean isShow) {
        this.isShowPrevNextButtons = isShow;
        return this;
    }

    public boolean isShowBottomBar() {
        return this.isShowBottomBar;
    }

    public MediaPager setIsShowBottomBar(boolean isShow) {
        this.isShowBottomBar = isShow;
        return this;
    }

    public ScaleType getScaleType() {
        return this.scaleType;
    }

    public MediaPager setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * onItemClick receives the tapped page view and its position; onItemShow fires on each page
     * selection with the new and previous views and their concept positions.
     */
    public interface EventListener {
        void onItemClick(View itemView, int position);

        void onItemShow(View itemView, View prevItemView, int position, int prevPosition);
    }

}
