/*
 * Binds a list of e-book folders into cover-and-title cards: each row shows the folder's e-book
 * subject as HTML and its first attachment as the cover. Taps are forwarded to an
 * AdapterView.OnItemClickListener with a null parent view and an id of 0, so the listener can rely
 * only on the view and the position.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.Attachments;
import com.cyrotor.centalineclub.model.EBookFolder;
import com.cyrotor.centalineclub.utils.ImageUtil;

import java.util.List;

public class EBookAdapter extends RecyclerView.Adapter<EBookAdapter.EBookViewHolder> {

    private Context context;
    private List<EBookFolder> articleList;
    private AdapterView.OnItemClickListener onItemClickListener;

    public EBookAdapter(Context context, List<EBookFolder> articleList, AdapterView.OnItemClickListener clickListener) {
        this.context = context;
        this.articleList = articleList;
        this.onItemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(EBookViewHolder holder, int position) {
        // Each folder must carry a non-null eBook article with a non-null subject and attachment
        // list, because all three are dereferenced without checks.
        Article articleObject = articleList.get(position).eBook;

        // Literal "/r/n" text in the subject is turned into a line break before the HTML is parsed.
        holder.title.setText(Html.fromHtml(articleObject.getSubject().replaceAll("/r/n", "<br>")));

        List<Attachments> attachments = articleObject.getAttachments();
        // Only the first attachment becomes the cover. With no attachments the image view is
        // cleared, so a recycled holder does not keep its earlier cover.
        if (attachments.size() > 0) {
            String imageUrl = null;
            Attachments attachmentsObject = attachments.get(0);
            // The cover URL is built from the first attachment's content type and id and loaded
            // into the cover view, and each URL is logged with its row position.
            imageUrl = ImageUtil.formatImageUrl(attachmentsObject.contentType, attachmentsObject.attachmentID, true);
            ImageUtil.loadImageFromUrl(context,imageUrl,holder.ivImage);
            Log.d("Attachments", "Attachments: " + position + " " + imageUrl);
        } else {
            Glide.with(context).clear(holder.ivImage);
        }
        // The listener receives the tapped view and the position this row had when it was bound.
        holder.flNewsletterItem.setOnClickListener(view -> onItemClickListener.onItemClick(null, view, position, 0));
    }

    @Override
    public EBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_ebook, parent, false);
        return new EBookViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    /**
     * Caches the card container, title and cover views of one inflated row.
     */
    public class EBookViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout flNewsletterItem;
        public TextView title;
        public TextView subTitle;
        public ImageView ivImage;

        public EBookViewHolder(View view) {
            super(view);
            flNewsletterItem = (LinearLayout) view.findViewById(R.id.fl_newsletter_item);
            title = (TextView) view.findViewById(R.id.tv_ebook_title);
            ivImage = (ImageView) view.findViewById(R.id.iv_ebook_cover);
        }
    }
}
