/*
 * Feeds a grid with one cell per entry of the pager's media list, reading that list live on every
 * count and bind rather than keeping a copy in the ArrayAdapter. getView inflates a cell once,
 * caches its three child views in a Holder stored as the view tag, then on each bind reloads the
 * thumbnail through Picasso, shows or hides the caption and the type badge, and attaches a click
 * listener. Clicks go to the optional EventListener, whose field is read when the click fires, so
 * it can be set or replaced at any time.
 */
package com.cyrotor.centalineclub.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.MediaPager;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.cyrotor.centalineclub.common.utility.StringUtils;
import com.squareup.picasso.Picasso;

public class MediaViewerGridAdapter extends ArrayAdapter<Media> {

	/**
	 * Source of the media list; getCount and getView both read it, so replacing it through
	 * setMediaPager changes what the grid reads from then on.
	 */
	protected MediaPager mediaPager;

	protected EventListener eventListener;

	public static interface EventListener
	{
		void onItemClick(View view, int position);
	}
	
	public static class Holder
	{
		public ImageView image;
		public ImageView type;
		public TextView caption;
	}
	
	public MediaViewerGridAdapter(MediaPager mediaPager)
	{
		// The layout id is handed to ArrayAdapter, but getView inflates its own cells and the
		// ArrayAdapter's internal array stays empty, which is why getCount is overridden.
		super(mediaPager.getContext(), R.layout.view_mediaviewer_grid_media_item);
		
		this.mediaPager = mediaPager;
	}
	
	@Override
    public View getView(final int position, View view, ViewGroup parent)
    {
		// position must be below getMedia().size(), the value getCount reports.
		Media media = this.mediaPager.getMedia().get(position);
		
        if(view == null)
        {
            // Inflated without a parent, so the item layout's root layout params are not resolved
            // against the grid.
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_mediaviewer_grid_media_item, null);

            Holder holder = new Holder();

			holder.image = view.findViewById(R.id.mediaViewer_itemThumbImg);
			holder.type = view.findViewById(R.id.mediaViewer_itemTypeImg);
			holder.caption = view.findViewById(R.id.mediaViewer_captionTxt);
			
			view.setTag(holder);
            // The cell and the grid are both cleared of focusability on first inflation; clicks
            // are handled by the listener attached further down.
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
			
			parent.setFocusable(false);
			parent.setFocusableInTouchMode(false);
        }
		
		final View currItemView = view;

		Holder holder = (Holder) view.getTag();
		String url = media.getThumbUrl();
		// Cleared first so a recycled cell does not keep showing the previous item's thumbnail
		// while Picasso loads the new one.
		holder.image.setImageResource(android.R.color.transparent);
		Picasso.get().load(url).fit().centerCrop().into(holder.image);
		String caption = media.getCaption();
		// A null or blank caption hides the text view; the old text is left in place but hidden
		// with it.
		boolean isEmpty = StringUtils.isNullOrTrimEmpty(caption);
		if(!isEmpty)
		{
			holder.caption.setText(caption);
		}
		DisplayUtils.setVisibilityVisibleOrGone(!isEmpty, holder.caption);
		ImageView type = holder.type;
		// Only Virtual, Street and Sphere get a badge; Image and Video hide it, so a recycled cell
		// never keeps a stale icon.
		switch(media.getMediaType())
		{
			case Virtual:
				type.setImageResource(R.drawable.icon_matterport);
				DisplayUtils.setVisibilityVisible(type);
				break;
			case Street:
				type.setImageResource(R.drawable.icon_street_view);
				DisplayUtils.setVisibilityVisible(type);
				break;
			case Sphere:
				type.setImageResource(R.drawable.icon_sphere);
				DisplayUtils.setVisibilityVisible(type);
				break;
			case Image:
			case Video:
				DisplayUtils.setVisibilityGone(type);
				break;
		}
		// A new listener replaces the old one on every bind and captures this position and cell;
		// with no EventListener set, a click does nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(eventListener != null)
				{
					eventListener.onItemClick(currItemView, position);
				}
			}
		});
        
        return view;
    }
	
	@Override
    public int getCount() {
        return this.mediaPager.getMedia().size();
    }

	// Getter/Setter
	public EventListener getEventListener() {
		return eventListener;
	}

	public MediaViewerGridAdapter setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
		return this;
	}

	public MediaPager getMediaPager() {
		return mediaPager;
	}

	public MediaViewerGridAdapter setMediaPager(MediaPager mediaPager) {
		this.mediaPager = mediaPager;
		return this;
	}
}
