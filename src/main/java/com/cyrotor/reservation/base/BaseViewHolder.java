/*
 * Row holder that caches each child view it finds by id in a SparseArray, so repeated binds skip
 * findViewById. The setters look up a view through that cache and return the holder, so calls
 * chain, e.g. holder.setText(id1, text).setImageResource(id2, res).
 */
package com.cyrotor.reservation.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that finds a row's views once by id and keeps them; the setters can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // The id must belong to a view in this row. Otherwise findViewById returns null, that null
        // is stored, the search repeats on each call, and the setters throw NullPointerException.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is assigned.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int stringResId) {
        TextView textView = getView(viewId);
        textView.setText(stringResId);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int drawableResId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }
}
