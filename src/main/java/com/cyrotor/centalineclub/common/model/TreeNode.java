/*
 * Serializable tree node with an id, names, arbitrary data, a weight and a selection flag; its
 * children live in a list created only when first needed. Children can be added singly, at a
 * position, or in bulk, and findChild searches the whole subtree depth first. Setters return this,
 * so a node can be built in one chained expression.
 */
package com.cyrotor.centalineclub.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TreeNode extends IdName implements Serializable {

    public Object data;
    public List<TreeNode> nodes;
    public String nodesInfo;
    public float weight = 1;
    public boolean isSelected;

    public boolean isWithChild () {
        return nodes != null && nodes.size() > 0;
    }

    public int getChildCount() {
         // Gives zero both when nodes is null and when it is empty.
         return nodes == null ? 0 : nodes.size();
    }

    public TreeNode addChild(TreeNode child ) {
        return addChild(null, child );
    }

    /**
     * A null child is ignored and leaves nodes as it was. A given position goes to List.add, so it
     * must lie between 0 and the current size or IndexOutOfBoundsException is thrown.
     */
    public TreeNode addChild(Integer position, TreeNode child ) {
        if (child != null) {
            initializeNodes();
            if (position == null)
                nodes.add(child);
            else
                nodes.add(position, child);
        }
        return this;
    }

    public TreeNode addChildren( TreeNode... children ) {
        return addChildren( Arrays.asList(children) );
    }

    public TreeNode addChildren( List<TreeNode> children ) {
        // A null or empty list does nothing, so nodes may stay null.
        if (children != null && children.size() > 0) {
            initializeNodes();
            nodes.addAll(children);
        }
        return this;
    }

    public TreeNode initializeNodes() {
        if (nodes == null)
            nodes = new ArrayList<>();
        return this;
    }

    public TreeNode findChild(TreeNodeMatcher matcher) {
        TreeNode treeNode;
        // Each child is tested before its own descendants, and an earlier sibling's subtree is
        // searched before later siblings. For children [A with child B, C], a matcher true for
        // both B and C returns B.
        if (isWithChild()) {
            for (TreeNode child : nodes) {
                if (matcher.isMatch(child))
                    return child;
                else if ((treeNode = child.findChild(matcher)) != null)
                    return treeNode;
            }
        }
        return null;
    }

    public interface TreeNodeMatcher {
        boolean isMatch ( TreeNode node );
    }

    @Override
    public TreeNode setId(String id) {
        super.setId(id);
        return this;
    }

    @Override
    public TreeNode setIdObject(Object idObject) {
        this.idObject = idObject;
        return this;
    }

    @Override
    public TreeNode setIdType(String idType) {
        super.setIdType(idType);
        return this;
    }

    @Override
    public TreeNode setNameTC(String nameTC) {
        super.setNameTC(nameTC);
        return this;
    }

    @Override
    public Name setNameSC(String nameSC) {
        super.setNameSC(nameSC);
        return this;
    }

    @Override
    public TreeNode setNameEN(String nameEN) {
        super.setNameEN(nameEN);
        return this;
    }

    public TreeNode setNodesInfo(String nodesInfo) {
        this.nodesInfo = nodesInfo;
        return this;
    }

    /**
     * Keeps the given list itself, so later addChild calls add to the caller's list.
     */
    public TreeNode setNodes(List<TreeNode> nodes) {
        this.nodes = nodes;
        return this;
    }

    public TreeNode setData(Object data) {
        this.data = data;
        return this;
    }

    public TreeNode setWeight(float weight) {
        this.weight = weight;
        return this;
    }

    public TreeNode setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }
}
