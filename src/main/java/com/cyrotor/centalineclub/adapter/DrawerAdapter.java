/*
 * Fills navigation drawer rows from a list of articles, showing each article's subject beside an
 * icon chosen by its article id. Icons are loaded once when the adapter is built, and setData
 * swaps in a new list and redraws every row.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.reservation.base.BaseAdapter;
import com.cyrotor.reservation.base.BaseViewHolder;

import java.util.List;

public class DrawerAdapter extends BaseAdapter<Article> {

    private SparseArray<Drawable> drawerIcons;

    public DrawerAdapter(Context context, int layoutId, List<Article> datas) {
        super(context, layoutId, datas);
        initDrawerIcons(context);
    }

    /**
     * Replaces the list held by the base adapter with the given reference, then signals a full
     * data change, so every visible row is rebound.
     */
    public void setData(List<Article> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    // keyed by article id
    private void initDrawerIcons(Context context) {
        drawerIcons = new SparseArray<>();
        drawerIcons.put(335, context.getResources().getDrawable(R.drawable.ic_booking));
        drawerIcons.put(253, context.getResources().getDrawable(R.drawable.ic_newsletter));
        drawerIcons.put(252, context.getResources().getDrawable(R.drawable.ic_events));
        drawerIcons.put(251, context.getResources().getDrawable(R.drawable.ic_gift));
        drawerIcons.put(312, context.getResources().getDrawable(R.drawable.ic_clubhouse));
        drawerIcons.put(254, context.getResources().getDrawable(R.drawable.ic_apply_member));
        drawerIcons.put(255, context.getResources().getDrawable(R.drawable.ic_my_cyrotor));
        drawerIcons.put(256, context.getResources().getDrawable(R.drawable.ic_about_us));
    }

    @Override
    protected void bindData(BaseViewHolder helper, Article item) {
        // SparseArray.get returns null for an id with no entry, so articles without a mapped id
        // are given a null drawable.
        helper.setImageDrawable(R.id.iv_drawer_icon, drawerIcons.get(item.getArticleID()))
                .setText(R.id.tv_drawer_title, item.getSubject());
    }
}
