/*
 * Lists FAQ articles, one row each with the subject and the plain-text body, and shows a left or
 * right arrow depending on whether the row number is even or odd. A body containing "@" goes
 * through AppUtil.formatEmailContent with the contact-us email subject string and is made
 * tappable; any other body is shown as plain text.
 */
package com.cyrotor.centalineclub.adapter;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.utils.AppUtil;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    public class FaqViewHolder extends RecyclerView.ViewHolder{
        private TextView title, body;
        private ImageView ivArrowLeft, ivArrowRight;

        public FaqViewHolder(View view){
            super(view);
            title = view.findViewById(R.id.tv_title);
            body = view.findViewById(R.id.tv_body);
            ivArrowLeft = view.findViewById(R.id.iv_fag_arrow_left);
            ivArrowRight = view.findViewById(R.id.iv_fag_arrow_right);
        }
    }

    private List<Article> articleList;
    private static final String TAG = "FaqAdapter";

    public FaqAdapter(List<Article> articleList){
        this.articleList = articleList;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.article_list_row, parent, false);

        return new FaqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        // e.g: EVEN:left, ODD:right
        if (position % 2 == 0) {
            // INVISIBLE rather than GONE keeps the hidden arrow's space, so rows of both parities
            // lay out the same way.
            holder.ivArrowLeft.setVisibility(View.VISIBLE);
            holder.ivArrowRight.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrowLeft.setVisibility(View.INVISIBLE);
            holder.ivArrowRight.setVisibility(View.VISIBLE);
        }

        Article article = articleList.get(position);
        holder.title.setText(article.getSubject());

        String plainBody = article.getPlainBody();
        // getPlainBody must not be null here, since contains is called on it; for example, "write
        // to a@b" takes the formatted path.
        if (article.getPlainBody().contains("@")) {
            CharSequence sequence = AppUtil.formatEmailContent(plainBody, holder.body.getContext().getString(R.string.email_contact_us_subject));
            holder.body.setText(sequence);
            // LinkMovementMethod lets any clickable spans in the formatted text react to taps.
            holder.body.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.body.setText(plainBody);
        }
    }

    @Override
    public int getItemCount() {
        // One row per article, with no header row.
        return articleList.size();
    }
}
