/*
 * Shows a list of plain strings in a RecyclerView, one row per string, each prefixed with its
 * one-based number. The caller's list is held by reference, so the row count and texts follow
 * whatever that list holds when RecyclerView next counts or binds rows.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;

import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.BasicAdapterViewHolder> {

    private Context context;
    private List<String> basicInfoList;

    public AboutUsAdapter(Context context, List<String> basicInfoList) {
        this.context = context;
        this.basicInfoList = basicInfoList;
    }

    @Override
    public void onBindViewHolder(BasicAdapterViewHolder holder, int position) {
        String content = basicInfoList.get(position);
        // Numbering is one-based: position 0 gets "1. " and position 4 gets "5. ".
        String tmpTitleKey= String.valueOf(position+1)+". ";
        holder.titleKey.setText(tmpTitleKey);
        holder.title.setText(content);
    }

    @Override
    public BasicAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.basicinfo_list_row, parent, false);
        return new BasicAdapterViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return basicInfoList.size();
    }

    public class BasicAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView titleKey;

        /**
         * Looks up the number and text views once per inflated row, so binding does not search the
         * view tree again.
         */
        public BasicAdapterViewHolder(View view) {
            super(view);
            titleKey = (TextView) view.findViewById(R.id.tv_title_key);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
