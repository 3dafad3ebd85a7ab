/*
 * Contract for components whose visibility can be set, toggled and queried, with an option to
 * announce the change.
 */
package com.cyrotor.centalineclub.common.interfaces;

public interface VisibilityChanger {

    void setVisibility(boolean visible);
    void setVisibility(boolean visible, boolean notifyEvent);
    boolean toggleVisibility();
    boolean isVisibilityVisible();

}
