/*
 * Shows an event article as a scrolling list. Row 0 is a header with the article subject and its
 * HTML body, and each later row is one attachment photo with an optional caption. Because the
 * header takes row 0, photo rows read attachmentsList at position - 1 and getItemCount adds one to
 * the list size; for example, 4 attachments give 5 rows, and row 3 shows attachment 2. Links in
 * the body are rerouted to MUtil's openInBrowser, and taps on a photo go to the supplied
 * OnItemClickListener.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.cyrotor.reservation.util.MUtil;

import java.util.List;

public class EventPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Attachments> attachmentsList;
    private Article article;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public EventPhotoAdapter(Context context, Article article, List<Attachments> attachmentsList, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.article = article;
        this.attachmentsList = attachmentsList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holder for photo rows: title is the caption under the image, and view keeps the whole row.
     */
    public class EventPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public TextView title;
        public View view;

        public EventPhotoViewHolder(View view) {
            super(view);
            this.view = view;
            ivImage = view.findViewById(R.id.iv_event_photo);
            title = view.findViewById(R.id.tv_event_photo_desc);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView body;

        public HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_event_title);
            body = view.findViewById(R.id.tv_event_body);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes only from row 0 in getItemViewType, so it gets the header layout;
        // every other type gets the photo layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_event_detail_text, parent, false);

            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_event_photo, parent, false);

            return new EventPhotoViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Row 0 always has view type 0, so this cast matches the HeaderViewHolder that
        // onCreateViewHolder built for it.
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(article.getSubject());
            setTextViewHTML(headerViewHolder.body, article.getBody());
            return;
        }

        EventPhotoViewHolder viewHolder = (EventPhotoViewHolder) holder;
        // Shifts by one for the header row, so adapter position 1 reads the first attachment.
        Attachments attachments = attachmentsList.get(position - 1);
        String caption = null;
        boolean blank = false;
        List<KeyValueObj> keyValueObjList = attachments.extendProperties;
        // Only the first extendProperties entry whose key is E_CAPTION is used, because the break
        // stops there; a caption of exactly "apps" marks the row as blank.
        if (keyValueObjList != null) {
            for (KeyValueObj obj : keyValueObjList) {
                if (obj.getKey().equals(Constants.E_CAPTION)) {
                    caption = obj.getValue();
                    if (caption != null && caption.equals("apps")) {
                        blank = true;
                    }
                    break;
                }
            }
        }

        // Cancels any Glide load still pending for this recycled ImageView and clears its picture,
        // so an image meant for an earlier row cannot appear here.
        Glide.with(context).clear(viewHolder.ivImage);
        viewHolder.ivImage.setImageResource(R.color.transparent);

        if (blank) {
            // A blank row collapses the image to zero height, empties the caption and loads no
            // image.
            viewHolder.ivImage.getLayoutParams().height = 0;
            viewHolder.title.setText("");
        } else {
            // A caption that is null, empty or only whitespace hides the title with GONE, so it
            // takes no space.
            if (caption != null && !caption.trim().equals("")) {
                viewHolder.title.setText(caption);
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setText("");
                viewHolder.title.setVisibility(View.GONE);
            }
            // Restores the height, because a recycled holder may have been collapsed to zero by a
            // blank row.
            viewHolder.ivImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            String imgUrl = ImageUtil.formatImageUrl(attachments.contentType, attachments.attachmentID, true);
            ImageUtil.loadImageFromUrl(context, imgUrl, viewHolder.ivImage);
            Log.d("loadImageFromUrl", "loadImageFromUrl: " + imgUrl);

            viewHolder.ivImage.setOnClickListener(v -> {
                // The position passed is the adapter position, so the listener must subtract one
                // to get the attachment index; the AdapterView argument is null.
                onItemClickListener.onItemClick(null, v, position, 0);
            });
        }
    }

    @Override
    public int getItemCount() {
        return attachmentsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    private void setTextViewHTML(TextView text, String html) {
        // Html.fromHtml turns the body into styled text whose links are URLSpans. Each one is
        // swapped for a custom ClickableSpan, and LinkMovementMethod is set so the TextView passes
        // taps on to those spans.
        CharSequence sequence = Html.fromHtml(html);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The new span reuses the original range and flags; removing the URLSpan afterwards leaves
        // the new span as the only link on that range.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MUtil.getInstance().openInBrowser(context, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
