package com.cyrotor.centalineclub.utils;

import com.cyrotor.centalineclub.config.AppStatusConstant;

/**
 * Process-wide app status. A process the system restored without running the splash still
 * holds STATUS_FORCE_KILLED, which BaseActivity checks.
 */
public class AppStatusManager {
    private static final AppStatusManager instance = new AppStatusManager();

    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
