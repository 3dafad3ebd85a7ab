/*
 * Shows banner rows for articles: a picture from the first attachment, an optional title line, and
 * a tap that reports the article together with its link. The link is the value of the
 * extendProperties entry whose key equals Constants.P_HREF, and rows without one ignore taps.
 * addArticleItems appends items and notifies only the inserted range.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.Constants;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.Attachments;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.utils.ImageUtil;

import java.util.List;

public class EventBannerAdapter extends RecyclerView.Adapter<EventBannerAdapter.EventViewHolder> {

    private Context context;
    private List<Article> articleList;
    /**
     * Public and set by the constructor; it receives only taps on rows whose article has a link.
     */
    public EventBannerAdapterListener eventBannerAdapterListener;

    /**
     * Called with the article bound to the tapped row and its non-null link value.
     */
    public interface EventBannerAdapterListener {
        void onBannerClick(Article articleObj, String href);
    }

    public EventBannerAdapter(Context context, List<Article> articleList, EventBannerAdapterListener clickListener) {
        this.context = context;
        this.articleList = articleList;
        this.eventBannerAdapterListener = clickListener;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        Article articleObject = articleList.get(position);
        holder.title.setText(articleObject.getSubject());

        List<Attachments> attachments = articleObject.getAttachments();
        String imageUrl = null;
        // attachments must be non-null. Only the first one is loaded; with none, the image view
        // is cleared.
        if (attachments.size() > 0) {
            Attachments attachmentsObject = attachments.get(0);
            imageUrl = ImageUtil.formatImageUrl(attachmentsObject.contentType, attachmentsObject.attachmentID);
            ImageUtil.loadImageFromUrl(context,imageUrl,holder.ivImage);
        } else {
            Glide.with(context).clear(holder.ivImage);
        }
        List<KeyValueObj> extendProperties = articleObject.extendProperties;
        String href = null;
        if (extendProperties != null) {
            // There is no break, so when several entries carry the link key, the last one wins.
            for (KeyValueObj obj : extendProperties) {
                if (obj.getKey().equals(Constants.P_HREF)) {
                    href = obj.getValue();
                }
            }

        }
        // Copied into an effectively final local so the click lambda can capture it.
        String finalHref = href;
        holder.flEventRow.setOnClickListener(view -> {
            // A row whose article has no link ignores the tap instead of calling the listener with
            // null.
            if(finalHref != null)
            eventBannerAdapterListener.onBannerClick(articleObject, finalHref);
        });

        // The title row is hidden with GONE, which frees its space, when the subject is null,
        // empty or only whitespace; for example "  " hides it and " Gala " shows it.
        holder.titleRow.setVisibility(articleObject.getSubject() != null && !articleObject.getSubject().trim().equals("") ? View.VISIBLE : View.GONE);

    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_banner_list_row, parent, false);
        return new EventViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    /**
     * Appends to the list given at construction and notifies only the new range, so existing rows
     * are not rebound.
     */
    public void addArticleItems(List<Article> list) {
        int positionStart = articleList.size();
        articleList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout flEventRow;
        public TextView title;
        public ImageView ivImage;
        public View titleRow;

        public EventViewHolder(View view) {
            super(view);
            flEventRow = (FrameLayout) view.findViewById(R.id.fl_event_row);
            titleRow = view.findViewById(R.id.title_row);
            title = (TextView) view.findViewById(R.id.tv_article_title);
            ivImage = (ImageView) view.findViewById(R.id.iv_article_pic);
        }
    }
}
