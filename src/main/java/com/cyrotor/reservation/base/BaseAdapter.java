/*
 * RecyclerView adapter base for lists whose rows all share one layout. Rows are inflated without
 * being attached, and each bind hands the row's holder and its item to the subclass's bindData.
 */
package com.cyrotor.reservation.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter with one row layout: each row is inflated from layoutId and filled by bindData.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final LayoutInflater mInflater;
    private final int mLayoutId;
    /**
     * The adapter keeps this reference, not a copy, and the list must not be null. After changing
     * the list, the caller must notify the adapter so the rows match getItemCount.
     */
    protected List<T> mDatas;

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void bindData(BaseViewHolder holder, T item);
}
