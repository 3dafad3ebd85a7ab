/*
 * A process-wide, in-memory map from string ids to objects. Lookups answer through a callback that
 * runs before get returns.
 */
package com.cyrotor.centalineclub.common.utility;

import java.util.HashMap;

public class CacheUtils {
    /**
     * 以   id 为键，缓存对象为值 的散列表
     */
    protected static HashMap<String, Object> idToCacheObjectMap;

    public static void put(String id, Object cacheObj) {

        // The map is created on the first put, so a get before any put reports failure.
        if (idToCacheObjectMap == null) {
            idToCacheObjectMap = new HashMap<>();
        }

        idToCacheObjectMap.put(id, cacheObj);
    }

    /**
     * @param id 缓存索引
     * @param eventListener 回调监听器
     */
    public static void get(String id, EventListener eventListener) {

        // Without a listener there is nowhere to report, so the lookup is skipped.
        if (eventListener == null)
            return;

        if (idToCacheObjectMap == null) {
            eventListener.onGetCacheFailure(id);

            return;
        }

        Object cacheObj = idToCacheObjectMap.get(id);
        // A stored null value is reported as a failure, the same as a missing id.
        if (cacheObj == null) {
            eventListener.onGetCacheFailure(id);
        }
        else {
            eventListener.onGetCacheSuccess(id, cacheObj);
        }
    }

    public interface EventListener {
        void onGetCacheSuccess(String id, Object cacheObj);
        void onGetCacheFailure(String id);
    }
}
