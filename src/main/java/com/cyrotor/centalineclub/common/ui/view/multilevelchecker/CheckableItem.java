/*
 * A single checkable row bound to a TreeNode: it shows the node's nameTC and mirrors the node's
 * isSelected flag onto the row view's selected state. Instances are created through
 * buildWithCheckableNode, which gets an inflated instance from CheckableItem_.build before setting
 * the node, because setCheckableNode writes into textTxt, and textTxt is only bound after
 * inflation. A click flips the node's flag and then notifies the optional EventListener.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.model.TreeNode;

public class CheckableItem extends FrameLayout {

    protected View checkableItem;
    protected TextView textTxt;
    protected View checkImg;

    public CheckableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rows get full width and content height, and the node can only be set after build because
     * textTxt is null until the layout is inflated.
     */
    public static CheckableItem buildWithCheckableNode(Context context, TreeNode checkableNode) {
        CheckableItem checkableItem = CheckableItem_.build(context, null);
        checkableItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkableItem.setCheckableNode(checkableNode);
        return checkableItem;
    }

    /**
     * Runs once the child views are bound. The toggle reads the node flag rather than the view's
     * selected state, so the two stay in step only while every change goes through setChecked.
     */
    protected void afterViews() {
        checkableItem.setClickable(true);
        checkableItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !checkableNode.isSelected;
                setChecked(isChecked);
                if (eventListener != null) {
                    eventListener.onCheckChange(isChecked);
                }
            }
        });
    }

    /**
     * Writes the flag on the shared TreeNode first, which is what MultiLevelChecker.getCheckedData
     * later reads, then updates the view.
     */
    public void setChecked(boolean checked) {
        checkableNode.isSelected = checked;
        checkableItem.setSelected(checked);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public CheckableItem setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    protected EventListener eventListener;

    public TreeNode getCheckableNode() {
        return checkableNode;
    }

    /**
     * Needs textTxt bound and a non-null node, otherwise the setText call throws.
     */
    public CheckableItem setCheckableNode(TreeNode checkableNode) {
        this.checkableNode = checkableNode;
        this.textTxt.setText(checkableNode.nameTC);
        return this;
    }

    protected TreeNode checkableNode;

    public interface EventListener {
        void onCheckChange(boolean isChecked);
    }

}
