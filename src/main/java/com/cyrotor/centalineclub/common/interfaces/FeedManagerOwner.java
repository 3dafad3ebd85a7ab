/*
 * Implemented by objects that can supply a FeedManager to others.
 */
package com.cyrotor.centalineclub.common.interfaces;

import com.cyrotor.centalineclub.common.data.FeedManager;

public interface FeedManagerOwner {

    FeedManager getFeedManager();
}
