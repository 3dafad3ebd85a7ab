/*
 * Holds eight numbered slots, each a pair of a boolean IsAll flag and a Time string, kept as
 * separate fields rather than an array. Callers reach a slot only through its numbered getter or
 * setter, so code that walks all slots has to call each accessor by name, and adding a slot means
 * adding a new field pair with its getters and setters.
 */
package com.cyrotor.reservation.bean;

public class SeatBean {
    /**
     * Each flag defaults to false and each Time string to null until its setter runs; slots are
     * numbered 1 to 8 with no slot 0.
     */
    private boolean IsAll1;
    private String Time1;
    private boolean IsAll2;
    private String Time2;
    private boolean IsAll3;
    private String Time3;
    private boolean IsAll4;
    private String Time4;
    private boolean IsAll5;
    private String Time5;
    private boolean IsAll6;
    private String Time6;
    private boolean IsAll7;
    private String Time7;
    private boolean IsAll8;
    private String Time8;

    /**
     * The boolean getters take an is prefix in front of the IsAll field name, giving names such as
     * isIsAll1.
     */
    public boolean isIsAll1() {
        return IsAll1;
    }

    public void setIsAll1(boolean IsAll1) {
        this.IsAll1 = IsAll1;
    }

    public String getTime1() {
        return Time1;
    }

    public void setTime1(String Time1) {
        this.Time1 = Time1;
    }

    public boolean isIsAll2() {
        return IsAll2;
    }

    public void setIsAll2(boolean IsAll2) {
        this.IsAll2 = IsAll2;
    }

    public String getTime2() {
        return Time2;
    }

    public void setTime2(String Time2) {
        this.Time2 = Time2;
    }

    public boolean isIsAll3() {
        return IsAll3;
    }

    public void setIsAll3(boolean IsAll3) {
        this.IsAll3 = IsAll3;
    }

    public String getTime3() {
        return Time3;
    }

    public void setTime3(String Time3) {
        this.Time3 = Time3;
    }

    public boolean isIsAll4() {
        return IsAll4;
    }

    public void setIsAll4(boolean IsAll4) {
        this.IsAll4 = IsAll4;
    }

    public String getTime4() {
        return Time4;
    }

    public void setTime4(String Time4) {
        this.Time4 = Time4;
    }

    public boolean isIsAll5() {
        return IsAll5;
    }

    public void setIsAll5(boolean IsAll5) {
        this.IsAll5 = IsAll5;
    }

    public String getTime5() {
        return Time5;
    }

    public void setTime5(String Time5) {
        this.Time5 = Time5;
    }

    public boolean isIsAll6() {
        return IsAll6;
    }

    public void setIsAll6(boolean IsAll6) {
        this.IsAll6 = IsAll6;
    }

    public String getTime6() {
        return Time6;
    }

    public void setTime6(String Time6) {
        this.Time6 = Time6;
    }

    public boolean isIsAll7() {
        return IsAll7;
    }

    public void setIsAll7(boolean IsAll7) {
        this.IsAll7 = IsAll7;
    }

    public String getTime7() {
        return Time7;
    }

    public void setTime7(String Time7) {
        this.Time7 = Time7;
    }

    /**
     * Slot 8 is the last; any loop that maps an index to these accessors covers 1 through 8.
     */
    public boolean isIsAll8() {
        return IsAll8;
    }

    public void setIsAll8(boolean IsAll8) {
        this.IsAll8 = IsAll8;
    }

    /**
     * Returns the last slot's Time string as stored, null if setTime8 was never called.
     */
    public String getTime8() {
        return Time8;
    }

    public void setTime8(String Time8) {
        this.Time8 = Time8;
    }
}
