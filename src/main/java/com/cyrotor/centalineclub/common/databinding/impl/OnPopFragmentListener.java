/*
 * Host-activity callbacks through which a fragment, identified by its tag, requests popping or
 * reports events.
 */
package com.cyrotor.centalineclub.common.databinding.impl;

import android.os.Bundle;

public interface OnPopFragmentListener {
    void onPopBackFragment(String fragmentTag);
    void onEventFromFragment(String fragmentTag);
    void onPopupFragment(Bundle bundle, String fragmentTag);
}
