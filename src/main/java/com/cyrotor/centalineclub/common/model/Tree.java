/*
 * Root tree node that also carries two insertion-ordered maps, one from string keys to IdName
 * entries and one from strings to strings. Its setters return this for chaining.
 */
package com.cyrotor.centalineclub.common.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Tree extends TreeNode implements Serializable {

    public LinkedHashMap<String, IdName> nodesInfoPairs;
    public LinkedHashMap<String, String> idTypePairs;

    public Tree setIdTypePairs(LinkedHashMap<String, String> idTypePairs) {
        this.idTypePairs = idTypePairs;
        return this;
    }

    public Tree setNodesInfoPairs(LinkedHashMap<String, IdName> nodesInfoPairs) {
        this.nodesInfoPairs = nodesInfoPairs;
        return this;
    }
}
