/*
 * Mutable holder pairing a section label with three int display values and a Fragment object; the
 * constructor sets all five, and each field has a plain getter and setter with no checks, so nulls
 * pass through unchanged.
 */
package com.cyrotor.centalineclub.model;

import androidx.fragment.app.Fragment;

public class MemberZoneItem {
    private String sectionName;
    private int sectionIcon;
    private int sectionBg;
    private int textColor;
    /**
     * Holds a Fragment instance rather than a Class object, so each item keeps its own
     * already-created Fragment reachable for as long as the item itself is referenced.
     */
    private Fragment targetClass;

    public MemberZoneItem(String sectionName, int sectionIcon, int sectionBg, int textColor, Fragment targetClass) {
        this.sectionName = sectionName;
        this.sectionIcon = sectionIcon;
        this.sectionBg = sectionBg;
        this.textColor = textColor;
        this.targetClass = targetClass;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionIcon() {
        return sectionIcon;
    }

    public void setSectionIcon(int sectionIcon) {
        this.sectionIcon = sectionIcon;
    }

    public int getSectionBg() {
        return sectionBg;
    }

    public void setSectionBg(int sectionBg) {
        this.sectionBg = sectionBg;
    }

    public Fragment getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Fragment targetClass) {
        this.targetClass = targetClass;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
