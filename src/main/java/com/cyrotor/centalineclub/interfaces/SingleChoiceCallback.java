/*
 * Callback that receives one selected position as an int index.
 */
package com.cyrotor.centalineclub.interfaces;

public interface SingleChoiceCallback {
    void onSelectPosition(int position);
}
