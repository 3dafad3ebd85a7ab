/*
 * Shows a list of Article privileges followed by one trailing remark row in a RecyclerView.
 * getItemCount reports one more than the article count, and getItemViewType marks the position
 * equal to articleList.size() as the remark row, so onCreateViewHolder and onBindViewHolder choose
 * the layout and holder by that type. Article rows show the subject, an HTML body, gold and silver
 * badges taken from extend properties, and icon and banner images from image attachments. Three
 * buttons report taps through PrivilegesItemClick with an action id, and the remark row shows the
 * remarkResponse string given at construction.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PrivilegesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_PRIVILEGES also serves as action id 1, the one reported for the "more" button.
     */
    private static final int TYPE_PRIVILEGES = 1;
    private static final int TYPE_REMARK = 0;

    private Context context;
    private List<Article> articleList;
    private String remarkResponse;
    private PrivilegesItemClick onItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // With 3 articles, positions 0 to 2 are articles and position 3 is the remark. With an
        // empty list, position 0 is the only row and it is the remark.
        if (position == articleList.size()) {
            return TYPE_REMARK;
        } else {
            return TYPE_PRIVILEGES;
        }
    }

    public interface PrivilegesItemClick {
        /**
         * actionId is 1 for "more", 2 for "contact" and 3 for "get", as set in onBindViewHolder.
         */
        void onItemClickListener(int position, View view, int actionId);
    }

    public PrivilegesAdapter(Context context, List<Article> articleList, PrivilegesItemClick onItemClickListener, String remarkResponse) {
        this.context = context;
        this.articleList = articleList;
        this.onItemClickListener = onItemClickListener;
        this.remarkResponse = remarkResponse;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_PRIVILEGES) {
            final PrivilegesViewHolder holder2 = (PrivilegesViewHolder) holder;
            final Article localEntity = articleList.get(position);

            holder2.body.setLines(4);
            holder2.title.setText(localEntity.getSubject());
            // Opening p and div tags are removed and closing ones become line breaks before
            // parsing, so paragraphs show as separate lines; for example "<p>A</p><p>B</p>"
            // becomes "A<br />B<br />".
            holder2.body.setText(Html.fromHtml(localEntity.getBody().replace("<p>", "").replace("<div>", "")
                    .replace("</p>", "<br />").replace("</div>", "<br />")));
            List<KeyValueObj> articleProperties = localEntity.getExtendProperties();
            // A badge shows only when its value is exactly "1". A badge whose key is absent stays
            // hidden.
            holder2.tvGoldBadge.setVisibility(View.GONE);
            holder2.tvSilverBadge.setVisibility(View.GONE);
            if (articleProperties != null) {
                // Every matching entry sets the visibility again, so if a key appears twice, the
                // later entry decides.
                for (KeyValueObj hashmap : articleProperties) {
                    if (hashmap.getKey().equals(Constants.P_GOLDEN_CARD)) {
                        holder2.tvGoldBadge.setVisibility(hashmap.getValue().equals("1") ? View.VISIBLE : View.GONE);
                    } else if (hashmap.getKey().equals(Constants.P_SILVER_CARD)) {
                        holder2.tvSilverBadge.setVisibility(hashmap.getValue().equals("1") ? View.VISIBLE : View.GONE);
                    }
                }
            }

            List<Attachments> attachments = localEntity.getAttachments();
            // Both image views are cleared before loading, so a recycled row does not keep the
            // previous article's images or receive a load still pending for it.
            Glide.with(context).clear(holder2.ivImageIcon);
            Glide.with(context).clear(holder2.ivImageBanner);
            // An empty attachment list skips the loop and leaves both images cleared.
            if (attachments.size() > 0) {
                for (Attachments attachment : attachments) {
                    // Only attachments whose content type contains "image" are used, and the URL
                    // is built from the content type and the attachment id.
                    if (attachment.contentType.contains("image")) {
                        String url = ImageUtil.formatImageUrl(attachment.contentType, attachment.attachmentID);
                        List<KeyValueObj> articleAttached = attachment.extendProperties;
                        if (articleAttached != null) {
                            // The loop stops at the first caption entry whose value is "icon" or
                            // "banner". An image attachment with any other caption, or with none,
                            // is not loaded.
                            for (KeyValueObj hashmap : articleAttached) {
                                if (hashmap.getKey().equals(Constants.E_CAPTION) && hashmap.getValue().equals("icon")) {
                                    ImageUtil.loadImageFromUrl(context, url, holder2.ivImageIcon);
                                    break;
                                } else if (hashmap.getKey().equals(Constants.E_CAPTION) && hashmap.getValue().equals("banner")) {
                                    ImageUtil.loadImageFromUrl(context, url, holder2.ivImageBanner);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            holder2.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClickListener(position, view, TYPE_PRIVILEGES);
                }
            });

            // Contact and get taps report action ids 2 and 3.
            holder2.contact.setOnClickListener(view -> onItemClickListener.onItemClickListener(position, view, 2));

            holder2.get.setOnClickListener(view -> onItemClickListener.onItemClickListener(position, view, 3));
        }

        if (viewType == TYPE_REMARK) {
            final RemarkViewHolder holder2 = (RemarkViewHolder) holder;
            holder2.remark.setText(remarkResponse);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_PRIVILEGES gets the remark layout and holder.
        if (viewType != TYPE_PRIVILEGES) {
            View uiRemark = LayoutInflater.from(parent.getContext()).inflate(R.layout.privileges_remark, parent, false);
            return new RemarkViewHolder(uiRemark);
        } else {
            View uiArticle = LayoutInflater.from(parent.getContext()).inflate(R.layout.privileges_list_row, parent, false);
            return new PrivilegesViewHolder(uiArticle);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the remark row, which is present even when there are no articles.
        return articleList.size() + 1;
    }

    public class PrivilegesViewHolder extends RecyclerView.ViewHolder {
        private TextView title, body, more, tvGoldBadge, tvSilverBadge, contact, get;
        private ImageView ivImageIcon, ivImageBanner;

        private PrivilegesViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_article_title);
            body = itemView.findViewById(R.id.tv_article_desc);
            more = itemView.findViewById(R.id.bn_more);
            tvGoldBadge = itemView.findViewById(R.id.tv_golden_badge);
            tvSilverBadge = itemView.findViewById(R.id.tv_silver_badge);
            ivImageIcon = itemView.findViewById(R.id.iv_article_pic);
            ivImageBanner = itemView.findViewById(R.id.iv_article_pic_banner);
            contact = itemView.findViewById(R.id.bn_contact);
            get = itemView.findViewById(R.id.bn_get);
        }
    }

    /**
     * Adds the remark text view on top of the article holder's constructor. For this type,
     * onBindViewHolder touches only the remark field.
     */
    public class RemarkViewHolder extends PrivilegesViewHolder {
        private TextView remark;

        private RemarkViewHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.tv_priv_remarks);
        }
    }
}
