/*
 * Builds the home screen list from a mixed items list, in which the String "header" marks the
 * header row and each Article becomes a tile. getItemViewType inspects each item to choose header,
 * half-size or full-size. onCreateViewHolder inflates the matching layout, and HomeViewHolder
 * looks up only the views that type needs. An article tile takes its background from its first
 * attachment, its text alignment from a P_ALIGN property, and a click handler that passes on the
 * adapter position. The header row hosts a nested vertical RecyclerView of EventBannerAdapter
 * built from bannerList, and getItemWeight reuses the view-type decision to report TYPE_HALF or
 * TYPE_FULL.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.Constants;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.Attachments;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.utils.ImageUtil;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    public static final int TYPE_HALF = 1;
    public static final int TYPE_FULL = 2;
    public static final int TYPE_TOP_LEFT = 0;
    public static final int TYPE_TOP_RIGHT = 1;
    public static final int TYPE_BOTTOM_LEFT = 2;
    public static final int TYPE_BOTTM_RIGHT = 3;

    /**
     * These private view types are a separate set from the public TYPE_ weight and corner
     * constants, even though values such as 1 and 2 appear in both.
     */
    private static final int VIEW_TYPE_ARTICLE_HALF_SIZE = 0;
    private static final int VIEW_TYPE_ARTICLE_FULL_SIZE = 1;
    private static final int VIEW_TYPE_HEADER = 2;

    /**
     * Put this exact String in items to get the header row; any other String gets view type -1.
     */
    public static final String ITEM_HEADER = "header";

    Context context;
    private List<Object> items;
    private List<Article> bannerList;
    private ImageView[] pagerIndicatorList;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Read when the header row binds, so it must be set through setEventBannerAdapterListener
     * before then to reach the banner adapter.
     */
    EventBannerAdapter.EventBannerAdapterListener eventBannerAdapterListener;

    public class HomeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlBg;
        private TextView header, desc;
        private ImageView ivBg;
        private LinearLayout llContainer;
        private RecyclerView rvBanner;
        private LinearLayout llIndicatorContainer;
        private ImageView ivImageTop;
        public int viewType;
        private View llloginStateHeader;
        private TextView tvMemberName;
        private TextView tvMemberNumber;
        private TextView tvBadge;
        private View llQrcode;
        private ImageView ivQrcode;

        public HomeViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // Only the views of the given type are looked up and the rest stay null, so binding
            // must use only the fields for the holder's own type.
            if (viewType == VIEW_TYPE_HEADER) {
                llloginStateHeader = view.findViewById(R.id.ll_login_state_header);
                tvMemberName = view.findViewById(R.id.tv_header_member_name);
                tvMemberNumber = view.findViewById(R.id.tv_header_member_number);
                tvBadge = view.findViewById(R.id.tv_badge);
                llQrcode = view.findViewById(R.id.ll_qrcode);
                ivQrcode = view.findViewById(R.id.iv_qrcode);
                rvBanner = view.findViewById(R.id.rv_event_banner);
                llIndicatorContainer = view.findViewById(R.id.ll_indicator_container);
            } else if (viewType == VIEW_TYPE_ARTICLE_FULL_SIZE || viewType == VIEW_TYPE_ARTICLE_HALF_SIZE) {
                rlBg = view.findViewById(R.id.rl_item_bg);
                llContainer = view.findViewById(R.id.ll_item_container);
                ivBg = view.findViewById(R.id.iv_item_bg);
                ivImageTop = view.findViewById(R.id.iv_image_top);
                header = view.findViewById(R.id.tv_item_header);
                desc = view.findViewById(R.id.tv_item_desc);

            }
        }
    }

    private boolean isShow;
    private boolean showLoginStateHeader = false;

    public HomeAdapter(Context context, List<Object> items, List<Article> bannerList, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.items = items;
        this.bannerList = bannerList;
        this.onItemClickListener = onItemClickListener;

    }

    public void setEventBannerAdapterListener(EventBannerAdapter.EventBannerAdapterListener eventBannerAdapterListener) {
        this.eventBannerAdapterListener = eventBannerAdapterListener;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // Items that are neither an Article nor the header marker are left unbound.
        Object object = items.get(position);
        if (object instanceof Article) {
            Article article = (Article) items.get(position);
            // Only the article whose articleID is 335 shows the top image; every other article
            // hides it.
            if (article.articleID == 335) {
                holder.ivImageTop.setVisibility(View.VISIBLE);
            } else {
                holder.ivImageTop.setVisibility(View.GONE);
            }

            // getAttachments must return a non-null list, since size is called on it; only the
            // first attachment is used for the background.
            List<Attachments> attachmentsList = article.getAttachments();

            if (attachmentsList.size() > 0) {
                Attachments attachmentsModel = attachmentsList.get(0);
                String url = ImageUtil.formatImageUrl(attachmentsModel.contentType, attachmentsModel.attachmentID);
                ImageUtil.loadImageFromUrl(context, url, holder.ivBg);

            } else {
                // fallback when no attachments
                holder.ivBg.setImageResource(R.color.light_grey_1);
            }

            List<KeyValueObj> keyValueObjList = article.extendProperties;
            // Each P_ALIGN entry sets alignment: "topleft", "topright", "bottomleft" and
            // "bottomright" set the description's horizontal gravity and the container's corner,
            // and any other value changes nothing.
            if (keyValueObjList != null) {
                for (KeyValueObj obj : keyValueObjList) {
                    if (obj.getKey().equals(Constants.P_ALIGN)) {
                        Log.d("P_ALIGN", "P_ALIGN: " + obj.getValue());
                        if (obj.getValue().equals("topleft")) {
                            holder.desc.setGravity(Gravity.LEFT);
                            holder.llContainer.setGravity(Gravity.TOP | Gravity.LEFT);

                        } else if (obj.getValue().equals("topright")) {
                            holder.desc.setGravity(Gravity.RIGHT);
                            holder.llContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                        } else if (obj.getValue().equals("bottomleft")) {
                            holder.desc.setGravity(Gravity.LEFT);
                            holder.llContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        } else if (obj.getValue().equals("bottomright")) {
                            holder.desc.setGravity(Gravity.RIGHT);
                            holder.llContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        }
                    }
                }
            }

            holder.header.setText(article.getSubject());
            holder.desc.setText(article.getPlainBody());

            RelativeLayout rlBg = holder.rlBg;
            rlBg.setOnClickListener(v -> {
                // The position passed indexes items, which includes the header row; the
                // AdapterView argument is null.
                onItemClickListener.onItemClick(null, v, position, 0);
            });
        } else if (object instanceof String && object.equals(ITEM_HEADER)) {
            // A new EventBannerAdapter is built each time the header binds, so it picks up the
            // current bannerList contents and listener.
            initRecyclerView(holder.rvBanner);
        }
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        HomeViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_header_user_logined, parent, false);
            viewHolder = new HomeViewHolder(view, viewType);
        }

        // Both article sizes share one layout; they differ only in their view type value, which
        // getItemWeight reports.
        if (viewType == VIEW_TYPE_ARTICLE_FULL_SIZE || viewType == VIEW_TYPE_ARTICLE_HALF_SIZE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_home_section_item, parent, false);

            viewHolder = new HomeViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        int viewType = -1;
        if (object instanceof Article) {
            // an article without a weight property falls back to the full size type
            viewType = VIEW_TYPE_ARTICLE_FULL_SIZE;
            Article obj = (Article) items.get(position);
            List<KeyValueObj> keyValueObjList = obj.extendProperties;
            if (keyValueObjList != null) {
                // The loop has no break, so when several P_WEIGHT entries exist the last one wins.
                // Only the exact string "0.5" means half size, so "0.50" or "1" give full size.
                for (KeyValueObj objS : keyValueObjList) {
                    if (objS.getKey().equals(Constants.P_WEIGHT)) {

                        if (objS.getValue().equals("0.5")) {
                            viewType = VIEW_TYPE_ARTICLE_HALF_SIZE;
                        } else {
                            viewType = VIEW_TYPE_ARTICLE_FULL_SIZE;
                        }
                    }
                }
            }
        } else if (object instanceof String && object.equals(ITEM_HEADER)) {
            viewType = VIEW_TYPE_HEADER;
        }


        return viewType;

    }

    /**
     * notifyDataSetChanged rebinds every row after the flag is stored.
     */
    public void setShowLoginStateHeader(boolean showLoginStateHeader) {
        this.showLoginStateHeader = showLoginStateHeader;
        notifyDataSetChanged();
    }

    /**
     * Any type other than half size, the header included, reports TYPE_FULL; for example, an
     * article with P_WEIGHT "0.5" gives TYPE_HALF.
     */
    public int getItemWeight(int position) {
        if (getItemViewType(position) == VIEW_TYPE_ARTICLE_HALF_SIZE) {
            return TYPE_HALF;
        } else {
            return TYPE_FULL;
        }
    }

    private boolean isMenuSection(int position, int viewType) {
        return position != items.size() + 2 && (viewType == VIEW_TYPE_ARTICLE_HALF_SIZE || viewType == VIEW_TYPE_ARTICLE_FULL_SIZE);
    }

    @Override
    public int getItemCount() {
        // The header is an entry in items, not an extra row, so the count is just the list size.
        return items.size();
    }


    private void initRecyclerView(RecyclerView rvBanner) {
        // Nested scrolling is turned off so the banner list moves with the outer list; the
        // vertical LinearLayoutManager stacks the banners.
        rvBanner.setNestedScrollingEnabled(false);
        rvBanner.setHasFixedSize(true);
        rvBanner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvBanner.setAdapter(new EventBannerAdapter(context, bannerList, eventBannerAdapterListener));
    }

    private void setPagerIndicatorPosition(int pos) {
    }
}
