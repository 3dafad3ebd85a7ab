/*
 * Shows a list of MemberZoneItem entries as tiles in a RecyclerView, each with a background image,
 * a tinted icon and header text, and passes tile taps to an AdapterView.OnItemClickListener.
 * onCreateViewHolder inflates the tile layout and HomeViewHolder looks up its child views once,
 * and onBindViewHolder then fills them from the item at the given position. The list given to the
 * constructor is kept as the same reference, so getItemCount and binding read whatever it holds at
 * that moment.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.MemberZoneItem;

import java.util.List;

public class MemberZoneAdapter extends RecyclerView.Adapter<MemberZoneAdapter.HomeViewHolder> {

    Context context;

    private List<MemberZoneItem> sectionList;
    private AdapterView.OnItemClickListener onItemClickListener;


    public MemberZoneAdapter(Context context, List<MemberZoneItem> sectionList, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.sectionList = sectionList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        // Visibility is set back to VISIBLE on every bind, so a recycled tile is shown again
        // whatever visibility it had before.
        holder.itemView.setVisibility(View.VISIBLE);

        final MemberZoneItem localEntity = sectionList.get(position);

        holder.ivBg.setImageResource(localEntity.getSectionBg());
        holder.ivIcon.setImageResource(localEntity.getSectionIcon());
        // The same text colour resource tints both the icon and the header, so the two always
        // match.
        holder.ivIcon.setColorFilter(context.getResources().getColor(localEntity.getTextColor()));
        holder.header.setTextColor(context.getResources().getColor(localEntity.getTextColor()));

        holder.header.setText(localEntity.getSectionName());

        // The listener gets a null AdapterView and an id of 0, so only the position and the tapped
        // view carry information. The position is the one captured when this tile was bound.
        holder.rlBg.setOnClickListener(view -> onItemClickListener.onItemClick(null, view, position, 0));
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_member_zone_item, parent, false);
        HomeViewHolder vh = new HomeViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg, ivIcon;
        private TextView header;
        private RelativeLayout rlBg;

        public HomeViewHolder(View itemView) {
            super(itemView);
            rlBg = itemView.findViewById(R.id.rl_item_bg);
            ivIcon = itemView.findViewById(R.id.iv_item_icon);
            ivBg = itemView.findViewById(R.id.iv_item_bg);
            header = itemView.findViewById(R.id.tv_item_header);
        }
    }

}
