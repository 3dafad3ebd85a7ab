/*
 * A collapsible section for a TreeNode that has children: it shows the node's name and holds child
 * rows in nodesLayout, which MultiLevelChecker fills. Clicking the header toggles nodesLayout with
 * animation, and expandImg's selected state follows the expanded state. updateTitleAndCount
 * appends the number of selected direct children to the title. As with CheckableItem, instances
 * come from ExpandableItem_.build, so the child views are bound before the node is set.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.model.TreeNode;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;

public class ExpandableItem extends FrameLayout {

    protected View expandableItem;
    protected TextView textTxt;
    protected View expandImg;
    protected ViewGroup nodesLayout;

    public ExpandableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExpandableItem buildWithExpandableNode(Context context, TreeNode checkableNode) {
        ExpandableItem expandableItem = ExpandableItem_.build(context, null);
        expandableItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expandableItem.setExpandableNode(checkableNode);
        return expandableItem;
    }

    protected void afterViews() {
        expandableItem.setClickable(true);
        expandableItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expansion state is read from nodesLayout's visibility: GONE means collapsed, so
                // the click expands, and any other visibility collapses.
                setExpanded(nodesLayout.getVisibility() == View.GONE, true);
            }
        });
    }

    /**
     * MultiLevelChecker passes false while building, so sections that start expanded appear
     * without animation.
     */
    public void setExpanded(boolean expanded, boolean shouldAnimate) {
        expandImg.setSelected(expanded);
        if (shouldAnimate) {
            DisplayUtils.setAnimatedExpandability(expanded, nodesLayout);
        } else {
            DisplayUtils.setVisibilityVisibleOrGone(expanded, nodesLayout);
        }
    }

    /**
     * Counts only direct children. For example, a node named A with three children, two of them
     * selected, shows "A (2)"; with none selected it shows just "A". A nested section child counts
     * only if its own isSelected flag is set.
     */
    public void updateTitleAndCount() {
        int count = 0;
        for (TreeNode node : expandableNode.nodes) {
            if (node.isSelected) {
                count++;
            }
        }
        textTxt.setText(expandableNode.nameTC + (count == 0 ? "" : " (" + count + ")"));
    }

    public ViewGroup getNodesLayout() {
        return nodesLayout;
    }

    public TreeNode getExpandableNode() {
        return expandableNode;
    }

    /**
     * Sets only the plain name; the count suffix appears after updateTitleAndCount is called.
     */
    public ExpandableItem setExpandableNode(TreeNode expandableNode) {
        this.expandableNode = expandableNode;
        this.textTxt.setText(expandableNode.nameTC);
        return this;
    }

    protected TreeNode expandableNode;

}
