/*
 * A LinearLayout that renders a Tree as nested rows: nodes with children become ExpandableItem
 * sections, and childless nodes become CheckableItem rows. refresh clears the view and walks the
 * tree recursively through addChildNodesToNewLevel, optionally preselecting leaves whose data is
 * in checkedData. Selection lives on the TreeNode isSelected flags, which the rows write and
 * getCheckedData reads back in a second recursive walk. setTree, and setCheckedData if it is used,
 * must be called before refresh.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrotor.centalineclub.common.model.Tree;
import com.cyrotor.centalineclub.common.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelChecker extends LinearLayout {

    public MultiLevelChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void afterViews() {

    }

    public void refresh() {
        refresh(false);
    }

    /**
     * With false, any stored checkedData is replaced by an empty list, so every leaf is built
     * unselected and no section starts expanded. With true, a null list is also replaced, so the
     * contains calls below never see null.
     */
    public void refresh(boolean shouldCheckChecked) {
        if (!shouldCheckChecked || (checkedData == null)) {
            checkedData = new ArrayList<>();
        }
        removeAllViews();
        addChildNodesToNewLevel(tree, this, shouldCheckChecked);
    }

    /**
     * Children are added to an ExpandableItem's nodesLayout rather than to the item itself, so
     * they collapse with it; at the top level, targetViewGroup is this view.
     */
    protected void addChildNodesToNewLevel(TreeNode node, ViewGroup targetViewGroup, boolean shouldCheckChecked) {
        if (node == null || node.nodes == null || node.nodes.size() == 0) {
            return;
        }
        final Context context = getContext();
        for (TreeNode subNode : node.nodes) {
            if (subNode.nodes != null && subNode.nodes.size() > 0) {
                ExpandableItem nestedNodeView = ExpandableItem.buildWithExpandableNode(context, subNode);
                for (TreeNode subSubNode : subNode.nodes) {
                    // A section starts expanded if any direct child's data is in checkedData. When
                    // shouldCheckChecked is false the list is empty, so nothing expands.
                    if (checkedData.contains(subSubNode.data)) {
                        nestedNodeView.setExpanded(true, false);
                        break;
                    }
                }
                if (targetViewGroup instanceof ExpandableItem) {
                    ((ExpandableItem) targetViewGroup).getNodesLayout().addView(nestedNodeView);
                } else {
                    targetViewGroup.addView(nestedNodeView);
                }
                // The recursion runs before the count update, so the child leaves already have
                // their isSelected flags set when updateTitleAndCount counts them.
                addChildNodesToNewLevel(subNode, nestedNodeView, shouldCheckChecked);
                if (shouldCheckChecked) {
                    nestedNodeView.updateTitleAndCount();
                }
            } else {
                final CheckableItem leafNodeView = CheckableItem.buildWithCheckableNode(context, subNode);
                // Keeps the parent section's count in step with clicks; top-level leaves have no
                // section title to update.
                leafNodeView.setEventListener(new CheckableItem.EventListener() {
                    @Override
                    public void onCheckChange(boolean isChecked) {
                        if (targetViewGroup instanceof ExpandableItem) {
                            ((ExpandableItem) targetViewGroup).updateTitleAndCount();
                        }
                    }
                });
                // Overwrites the node flag, so any earlier selection not found in checkedData is
                // cleared on every refresh.
                boolean isSelected = shouldCheckChecked && checkedData.contains(subNode.data);
                subNode.isSelected = isSelected;
                leafNodeView.setChecked(isSelected);
                if (targetViewGroup instanceof ExpandableItem) {
                    ExpandableItem targetData = (ExpandableItem) targetViewGroup;
                    targetData.getNodesLayout().addView(leafNodeView);
                } else {
                    targetViewGroup.addView(leafNodeView);
                }
            }
        }
    }

    protected Tree tree;

    public Tree getTree() {
        return tree;
    }

    public MultiLevelChecker setTree(Tree tree) {
        this.tree = tree;
        return this;
    }

    /**
     * A raw list compared with contains, so matching depends on the equals method of the node data
     * objects.
     */
    protected List checkedData;

    public MultiLevelChecker setCheckedData(List checkedData) {
        this.checkedData = checkedData;
        return this;
    }

    /**
     * Rebuilds from the node flags on every call rather than returning the stored list. Only nodes
     * whose nodes field is null or empty contribute.
     */
    public List getCheckedData() {
        ArrayList result = new ArrayList();
        buildMatchingPickStep(result, tree);
        return result;
    }

    /**
     * Depth-first in tree order. For example, if the root's children are section S (with leaves a,
     * selected, and b) followed by leaf c (selected), the result is the data of a, then of c.
     */
    protected void buildMatchingPickStep(ArrayList result, TreeNode node) {
        if (node == null) {
            return;
        }
        if (node.nodes == null || node.nodes.size() == 0) {
            if (node.isSelected) {
                result.add(node.data);
            }
        } else {
            for (TreeNode subNode : node.nodes) {
                buildMatchingPickStep(result, subNode);
            }
        }
    }

}
