/*
 * Shows a tree as columns of ItemList views, one column per level, each with an adapter that the
 * EventListener supplies for that level's nodes. Clicks come back as ItemViewClickEvent on the
 * picker's own EventBus, which every column is given. onEvent marks the clicked node, drops every
 * deeper column with its separator, adds a column for the node's children, and on a leaf records
 * the path into pickSteps. pickSteps holds child indices from the root: getSelectedNodes follows
 * it, setPickedNode fills it by searching for matching data, and refresh(true) replays it. setTree
 * and setEventListener must come before refresh builds a column.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.event.ItemViewClickEvent;
import com.cyrotor.centalineclub.common.model.Tree;
import com.cyrotor.centalineclub.common.model.TreeNode;
import com.cyrotor.centalineclub.common.ui.adapter.base.BaseAdapter;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList_;
import com.cyrotor.centalineclub.common.utility.DebugUtils;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MultiLevelPicker extends LinearLayout {

    protected EventBus eventBus;
    protected EventListener eventListener;

    protected Tree tree;
    /**
     * Child index picked at each depth, from the root's children down; for example [2, 5] means
     * the root's third child, then that node's sixth child.
     */
    protected List<Integer> pickSteps;

    /**
     * Kept parallel and in column order: entry k is the column for depth k and its adapter.
     */
    protected List<ItemList> lists;
    protected List<BaseAdapter> adapters;

    public MultiLevelPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A separate bus instance rather than a shared one; addChildNodesToNewLevel hands it to
        // every column so their click events reach onEvent here.
        if (eventBus == null) {
            eventBus = new EventBus();
            eventBus.register(this);
        }
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * Rebuilds all columns from the root. With false, pickSteps is reset and only the first column
     * is built with nothing selected; with true, existing pickSteps are kept and replayed, adding
     * a column for each step.
     */
    public void refresh(boolean isRebuildPickStep) {
        lists = new ArrayList<>();
        adapters = new ArrayList<>();

        if (!isRebuildPickStep || pickSteps == null) {
            pickSteps = new ArrayList<>();
        }

        removeAllViews();
        addChildNodesToNewLevel(tree, isRebuildPickStep);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ItemViewClickEvent event) {
        // Precondition: the column's adapter posts TreeNode objects as event data.
        TreeNode treeNode = (TreeNode) event.data;
        boolean isEndNode = isEndNode(treeNode);

        // If picked the same one, do nothing.
        if (treeNode.isSelected && !isEndNode) {
            return;
        }

        // Set nodes in current level to not selected.
        List<TreeNode> currentLevelNode = event.itemList.getAdapter().getItems();

        setNodesNotSelected(currentLevelNode);

        // Set picked node to selected.
        treeNode.isSelected = true;

        // Remove lists & adapters from current position in order to add child nodes...
        int listCount = lists.size();
        int currentListIndex = lists.indexOf(event.itemList);

        if (listCount > currentListIndex + 1) {
            for (int i = (listCount - 1); i > currentListIndex; i--) {
                // Remove item list...
                int listViewIndex = i + i;
                View removingView = getChildAt(listViewIndex);
                removeView(removingView);

                listViewIndex -= 1;
                if (listViewIndex >= 0) {
                    // Starting from 1st child item list, addChildNodesToNewLevel will add a separator before the item list.
                    removingView = getChildAt(listViewIndex);
                    removeView(removingView);
                }

                lists.remove(i);
                adapters.remove(i);
            }
        }

        // Get next level nodes
        List<TreeNode> nextLevelNodes = treeNode.nodes;

        // Set next level nodes to not selected.
        setNodesNotSelected(nextLevelNodes);

        // Add next level nodes to new level.
        addChildNodesToNewLevel(treeNode, false);

        // Update picked item view
        event.itemList.getAdapter().notifyDataSetChanged();

        // Update pick results.
        if (isEndNode) {
            pickSteps.clear();

            // For each remaining column, the index of its first selected node is appended; a
            // column with none selected adds nothing. Picking index 2 in column 0 and then leaf
            // index 5 in column 1 gives [2, 5].
            for (int i = 0; i < listCount && i < adapters.size(); i++) {
                List<TreeNode> nodes = adapters.get(i).getItems();
                int nodeCount = nodes.size();
                for (int j = 0; j < nodeCount; j++) {
                    TreeNode node = nodes.get(j);
                    if (node.isSelected) {
                        pickSteps.add(j);
                        break;
                    }
                }
            }
        }

        // Called for every click that got past the early return, leaf or not, so eventListener
        // must be set.
        eventListener.onPick(treeNode, isEndNode);
    }

    /**
     * Appends one column for parentNode's children and stops when the parent is null or has none.
     * When rebuilding, the pick step for this depth is marked selected and scrolled to, and the
     * method recurses into that child until a leaf or the end of pickSteps.
     */
    protected void addChildNodesToNewLevel(TreeNode parentNode, boolean isRebuildPickStep) {
        if (parentNode == null || isEmptyNodes(parentNode.nodes)) {
            // An empty node indicate reaching the end...
            return;
        }

        // Get nodes from parent node & set nodes to not selected.
        List<TreeNode> nodes = parentNode.nodes;

        // Set to selected on rebuilding pick steps.
        Integer childNodeIndex = null;
        TreeNode childNode = null;

        if (isRebuildPickStep && pickSteps != null && pickSteps.size() > 0) {
            // lists.size() is the depth of the column being built. With pickSteps [2, 5], the root
            // call uses index 2 and the recursion uses 5; a third level, if any, finds no step and
            // is shown with nothing selected. Each step must be a valid index into that level's
            // nodes.
            if (pickSteps.size() > lists.size()) {
                childNodeIndex = pickSteps.get(lists.size());
                childNode = nodes.get(childNodeIndex);

                setNodesNotSelected(nodes);

                childNode.isSelected = true;
            }

        } else {
            // Just set all the nodes to not selected
            for (TreeNode child : nodes) {
                child.isSelected = false;
            }
        }

        // Add nodes to new level.
        ItemList itemList = ItemList_.build(getContext(), null);
        BaseAdapter adapter = eventListener.getAdapter(itemList, parentNode.nodesInfo, nodes);

        itemList.setEventBus(eventBus);

        // In a horizontal layout, zero width plus parentNode.weight makes each column's width come
        // from its weight share rather than its content.
        LayoutParams itemListLayoutParams = new LayoutParams(
                0
                , LayoutParams.MATCH_PARENT
                , parentNode.weight
        );

        itemList.setLayoutParams(itemListLayoutParams);
        itemList.setLayoutManager();
        itemList.setAdapter(adapter);

        // Skip separator for 1st item list.
        if (lists.size() > 0) {
            // Each column after the first is preceded by a separator view, giving the
            // column/separator alternation that onEvent relies on when removing views.
            int separatorWidth = DisplayUtils.toPx(1f);
            View separator = new View(getContext());
            separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.separator));
            separator.setLayoutParams(new ViewGroup.LayoutParams(separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(separator);
        }

        lists.add(itemList);
        adapters.add(adapter);
        addView(itemList);

        // Recursive call terminal condition.
        // Keep adding sub nodes on rebuilding pick steps.
        if (isRebuildPickStep && childNode != null) {
            // Brings the restored selection into view; recursion stops at a leaf because a leaf
            // has no children to show.
            itemList.scrollToPosition(childNodeIndex);

            if (!isEndNode(childNode)) {
                addChildNodesToNewLevel(childNode, isRebuildPickStep);
            }
        }
    }

    protected void setNodesNotSelected(List<TreeNode> nodes) {
        if (isEmptyNodes(nodes)) {
            return;
        }

        for (TreeNode node : nodes) {
            node.isSelected = false;
        }
    }

    protected boolean isEndNode(TreeNode treeNode) {
        // A null node is not an end node; a node with null or empty children is.
        return treeNode != null && isEmptyNodes(treeNode.nodes);
    }

    protected boolean isEmptyNodes(List<TreeNode> nodes) {
        return nodes == null || nodes.size() == 0;
    }

    @Nullable
    public List<TreeNode> getSelectedNodes() {
        // Follows pickSteps from the root and returns the nodes passed, root excluded, only when
        // the steps end exactly on a leaf; it returns null if there is no tree or no steps, if the
        // steps run out before a leaf, go past one, or hold an index outside a level.
        if (tree == null || pickSteps == null || pickSteps.size() == 0) {
            DebugUtils.logD(MultiLevelPicker.class, "getSelectedNodes: return null 1...");

            return null;
        }

        List<TreeNode> resultTreeNodes = new ArrayList<>();
        TreeNode parentNode = tree;

        // The loop runs one past the last step so the final pass can check that the node reached
        // is a leaf. With [2, 5] and a leaf at root.nodes[2].nodes[5], i=2 finds the leaf and
        // returns both nodes.
        for (int i = 0; i <= pickSteps.size(); i++) {
            if (isEndNode(parentNode)) {
                if (i != pickSteps.size()) {
                    DebugUtils.logD(MultiLevelPicker.class, "getSelectedNodes: return null 3...");

                    return null;
                }

                return resultTreeNodes;
            }

            // Pick steps ended before reaching an end node.
            if (i == pickSteps.size()) {
                DebugUtils.logD(MultiLevelPicker.class, "getSelectedNodes: return null 2...");

                return null;
            }

            int childNodeIndex = pickSteps.get(i);

            if (parentNode.nodes != null
                    && childNodeIndex < parentNode.nodes.size()) {
                parentNode = parentNode.nodes.get(childNodeIndex);
                resultTreeNodes.add(parentNode);

            } else {
                DebugUtils.logD(MultiLevelPicker.class, "getSelectedNodes: return null 2...");

                return null;
            }
        }

        // Won't reach here.
        return null;
    }

    @Nullable
    public TreeNode getPickedNode() {
        // The last selected node is the deepest one, the picked leaf.
        List<TreeNode> selectedNodes = getSelectedNodes();
        if (selectedNodes == null || selectedNodes.size() <= 0) {
            return null;
        }

        return selectedNodes.get(selectedNodes.size() - 1);
    }

    // Assume there will be only one data node matching the data.
    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public MultiLevelPicker setPickedNode(@Nullable Object data) {
        // Only replaces pickSteps; the columns change once refresh(true) replays them. No match
        // yields an empty list, and a match on a node with children yields a path that
        // getSelectedNodes rejects.
        pickSteps = getPickSteps(data);
        return this;
    }

    public Tree getTree() {
        return tree;
    }

    public MultiLevelPicker setTree(Tree tree) {
        this.tree = tree;
        return this;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public MultiLevelPicker setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public List<Integer> getPickSteps() {
        // Returns a copy so callers cannot change the picker's steps; pickSteps must not be null
        // here.
        List<Integer> resultSteps = new ArrayList<>(pickSteps.size());

        for (Integer step : pickSteps) {
            resultSteps.add(step);
        }

        return resultSteps;
    }

    public MultiLevelPicker setPickSteps(List<Integer> pickSteps) {
        // The given list is kept, not copied, so the caller and the picker share it, and onEvent
        // later clears and refills it.
        this.pickSteps = pickSteps;
        return this;
    }

    // Assume there will be only one data node matching the data.
    @NonNull
    public List<Integer> getPickSteps(@Nullable Object data) {
        List<Integer> tempPickSteps = new ArrayList<>();
        // Searches without touching pickSteps; a match on the root itself yields an empty list.
        buildMatchingPickStep(tempPickSteps, null, null, tree, data);

        return tempPickSteps;
    }

    /**
     * Depth-first search in child order that stops at the first node whose data equals data. The
     * root runs at depth -1 and records nothing; each child runs at depth+1 with its own index. On
     * a match at depth d the list is padded with nulls to d+1 and slot d set, then each ancestor
     * fills its slot on return. For a match at root.nodes[2].nodes[5]: depth 1 gives [null, 5],
     * depth 0 gives [2, 5]. Failed branches add nothing.
     */
    protected boolean buildMatchingPickStep(List<Integer> tempPickSteps, Integer depth, Integer currentListIndex, @Nullable TreeNode treeNode, @Nullable Object data) {
        if (treeNode == null || data == null) {
            return false;
        }

        if (depth == null) {
            depth = -1;
        }

        if (treeNode.data != null && treeNode.data.equals(data)) {
            if (depth != -1) {
                while (tempPickSteps.size() <= depth) {
                    tempPickSteps.add(null);
                }

                tempPickSteps.set(depth, currentListIndex);
            }

            return true;
        }

        if (treeNode.nodes != null && treeNode.nodes.size() > 0) {
            for (int i = 0; i < treeNode.nodes.size(); i++) {
                TreeNode innerNode = treeNode.nodes.get(i);

                if (buildMatchingPickStep(tempPickSteps, depth + 1, i, innerNode, data)) {
                    if (depth != -1) {
                        tempPickSteps.set(depth, currentListIndex);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * getAdapter builds the adapter for each new column from the parent's nodesInfo and children;
     * onPick reports each accepted click and whether the node is a leaf.
     */
    public interface EventListener {
        BaseAdapter getAdapter(ItemList itemList, @Nullable String treeNodesInfo, List<TreeNode> nodes);

        void onPick(TreeNode treeNode, boolean isEndNode);
    }
}
