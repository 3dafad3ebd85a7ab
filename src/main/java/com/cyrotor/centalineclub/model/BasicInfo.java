/*
 * Gson-mapped title with an array of phase strings.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

public class BasicInfo {
    @SerializedName("Title")
    public String title;

    @SerializedName("PhaseList")
    public String[] phaseList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the first phase, or "" when the array is empty; the catch covers
     * ArrayIndexOutOfBoundsException, which is a subclass. A null phaseList still throws
     * NullPointerException.
     */
    public String getFirstPhase() {
        try {
            return phaseList[0];
        } catch (IndexOutOfBoundsException e) {
        }
        return "";
    }

    public String[] getPhaseList() {
        return phaseList;
    }

    public void setPhaseList(String[] phaseList) {
        this.phaseList = phaseList;
    }
}
