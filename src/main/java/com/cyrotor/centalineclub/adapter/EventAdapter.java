/*
 * Shows a growing list of event articles, each row with a title and a picture from the first
 * attachment captioned "apps". addArticleItems appends to the list passed in at construction and
 * notifies only the inserted range, which suits loading more events page by page. Taps go to an
 * AdapterView.OnItemClickListener with a null parent and an id of 0.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.ArticleWithNode;
import com.cyrotor.centalineclub.model.Attachments;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.utils.ImageUtil;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    private Context context;
    private List<ArticleWithNode> articleList;
    private AdapterView.OnItemClickListener onItemClickListener;

    public EventAdapter(Context context, List<ArticleWithNode> articleList, AdapterView.OnItemClickListener clickListener) {
        this.context = context;
        this.articleList = articleList;
        this.onItemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        Article articleObject = articleList.get(position).article;
        holder.title.setText(articleObject.getSubject());

        List<Attachments> attachments = articleObject.getAttachments();
        String imageUrl = null;
        // A null attachment list, or one with no "apps" caption, leaves imageUrl null, and the row
        // then shows no picture.
        if (attachments != null) {
            // use the first attachment captioned "apps"
            for (Attachments attachmentsObject : attachments) {
                if (attachmentsObject.extendProperties != null) {
                    for (KeyValueObj obj : attachmentsObject.extendProperties) {
                        // Each property's key must be non-null, and its value must also be
                        // non-null when the key is "caption".
                        if (obj.getKey().equals("caption") && obj.getValue().equals("apps")) {
                            imageUrl = ImageUtil.formatImageUrl(attachmentsObject.contentType, attachmentsObject.attachmentID);
                            break;
                        }
                    }
                    // The inner break leaves only the property loop; this check also ends the
                    // attachment loop, so the first match wins.
                    if (imageUrl != null) {
                        break;
                    }
                }
            }
        }

        // Clearing any pending load and setting a transparent image first keeps a recycled row
        // from showing the previous event's picture, both when no URL is found and while the new
        // one loads.
        Glide.with(context).clear(holder.ivImage);
        holder.ivImage.setImageResource(R.color.transparent);
        if (imageUrl != null) {
            ImageUtil.loadImageFromUrl(context, imageUrl, holder.ivImage);
        }
        holder.flEventRow.setOnClickListener(view -> onItemClickListener.onItemClick(null, view, position, 0));
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_row, parent, false);
        return new EventViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    /**
     * Appends to the same list the adapter reads, then announces positions positionStart through
     * positionStart + size - 1; for example, 10 existing items plus 5 new ones notify positions 10
     * through 14.
     */
    public void addArticleItems(List<ArticleWithNode> list) {
        int positionStart = articleList.size();
        articleList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup flEventRow;
        private ImageView ivImage;
        public TextView title;

        private EventViewHolder(View view) {
            super(view);
            flEventRow = (ViewGroup) view.findViewById(R.id.fl_event_row);
            title = (TextView) view.findViewById(R.id.tv_article_title);
            ivImage = (ImageView) view.findViewById(R.id.iv_article_pic);
        }
    }
}
