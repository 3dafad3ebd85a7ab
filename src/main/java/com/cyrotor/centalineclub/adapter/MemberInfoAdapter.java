/*
 * Lists member accounts from LoginResponse entries, each row showing the display name and member
 * number. The entry flagged isSelected gets a filled red background with white text, and the
 * others get a red border with dark red text. A tap passes the tapped LoginResponse and its
 * position to the adapter's own OnItemClickListener. The adapter never changes isSelected, so a
 * new selection shows only after the flags change and the rows are rebound.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.network.response.LoginResponse;

import java.util.List;

public class MemberInfoAdapter extends RecyclerView.Adapter<MemberInfoAdapter.MemberAdapterViewHolder> {
    /**
     * Used only to look up text colors from resources.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<LoginResponse> memberInfoList;

    public MemberInfoAdapter(Context context, List<LoginResponse> memberInfoList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.memberInfoList = memberInfoList;
        this.onItemClickListener = onItemClickListener;
    }

    public class MemberAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMemberName;
        public TextView tvMemberCode;

        public ConstraintLayout memberCl;

        public MemberAdapterViewHolder(View view) {
            super(view);
            tvMemberName = view.findViewById(R.id.tv_member_name);
            tvMemberCode = view.findViewById(R.id.tv_member_code);
            memberCl = view.findViewById(R.id.member_cl);
        }
    }

    @Override
    public MemberAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_info, parent, false);

        return new MemberAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberAdapterViewHolder holder, int position) {
        LoginResponse member = memberInfoList.get(position);
        holder.tvMemberName.setText(member.displayName);
        holder.tvMemberCode.setText(member.memberNo);

        // Both branches set the background and both text colors, so a recycled row never keeps the
        // other state's styling.
        if (member.isSelected) {
            holder.memberCl.setBackgroundResource(R.drawable.btn_red_bg);
            holder.tvMemberName.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvMemberCode.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.memberCl.setBackgroundResource(R.drawable.border_red);
            holder.tvMemberName.setTextColor(context.getResources().getColor(R.color.text_dark_red));
            holder.tvMemberCode.setTextColor(context.getResources().getColor(R.color.text_dark_red));
        }

        // The lambda captures the member and position as they were at bind time.
        holder.memberCl.setOnClickListener(v -> onItemClickListener.onItemClick(member, position));
    }

    @Override
    public int getItemCount() {
        return memberInfoList.size();
    }

    /**
     * Receives the tapped member and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(LoginResponse loginResponse, int position);
    }
}
