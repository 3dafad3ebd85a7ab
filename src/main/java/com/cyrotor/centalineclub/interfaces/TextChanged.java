/*
 * Single-method listener that receives the Editable after its text changes.
 */
package com.cyrotor.centalineclub.interfaces;

import android.text.Editable;

public interface TextChanged {
    void afterTextChanged(Editable s);
}
