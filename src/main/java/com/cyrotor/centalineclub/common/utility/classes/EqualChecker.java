/*
 * Null-safe equality checks. Static helpers compare objects, and compare lists as unordered
 * collections. An instance form holds two values and can use a custom Comparator instead of
 * equals.
 */
package com.cyrotor.centalineclub.common.utility.classes;

import java.util.List;

public class EqualChecker<T> {
    protected T objA;
    protected T objB;
    public EqualChecker(T objA, T objB) {
        this.objA = objA;
        this.objB = objB;
    }

    public static boolean isEqual(Object objA, Object objB) {
        return objA == objB || (objA != null && objB != null && objA.equals(objB));
    }

    public static boolean isEqual(List listA, List listB) {
        // Lists count as equal when sizes match and each contains all of the other's items,
        // ignoring order. Counts of duplicates are not compared, so [a, a, b] equals [a, b, b].
        return listA == listB || (listA != null && listB != null && (listA.size() == listB.size() && listA.containsAll(listB) && listB.containsAll(listA)));
    }

    public boolean isEqual() {
        return isEqual(null);
    }

    public boolean isEqual(Comparator<T> comparator) {
        if (objA == objB) {
            return true;
        } else if (objA == null || objB == null) {
            return false;
        }

        // This nested Comparator, not java.util.Comparator, replaces equals and is only reached
        // once both values are known non-null.
        if (comparator != null) {
            return comparator.isEqual(objA, objB);
        }

        return objA.equals(objB);
    }

    public interface Comparator<T> {
        boolean isEqual(T objA, T objB);
    }
}
