/*
 * Gson-mapped payload made of several KeyValueObj entries, two string lists and a list of
 * BranchContacts, each field public and also reachable through a getter and setter pair. Gson
 * fills fields by their annotated keys, so renaming a Java field leaves the wire format unchanged,
 * while editing an annotation changes which key is read. The toString lists the fields in the
 * reverse of their declaration order.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.BranchContacts;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BecomeMemberResponse {
    @SerializedName("ApplicationForm")
    public KeyValueObj applicationForm;

    @SerializedName("SilverMember")
    public KeyValueObj silverMember;

    @SerializedName("GoldMember")
    public KeyValueObj goldMember;

    /**
     * The "Remark" and "ApplicationMethod" keys are plain string arrays; either one stays null
     * when the server omits it.
     */
    @SerializedName("Remark")
    public List<String> remark;

    @SerializedName("ApplicationMethod")
    public List<String> applicationMethod;

    @SerializedName("HandBook")
    public KeyValueObj handBook;

    /**
     * Each element decodes into a BranchContacts object; an empty JSON array gives an empty list,
     * and a missing key gives null.
     */
    @SerializedName("BranchContacts")
    public List<BranchContacts> branchContacts;

    public KeyValueObj getApplicationForm() {
        return applicationForm;
    }

    public void setApplicationForm(KeyValueObj applicationForm) {
        this.applicationForm = applicationForm;
    }

    public KeyValueObj getSilverMember() {
        return silverMember;
    }

    public void setSilverMember(KeyValueObj silverMember) {
        this.silverMember = silverMember;
    }

    public KeyValueObj getGoldMember() {
        return goldMember;
    }

    public void setGoldMember(KeyValueObj goldMember) {
        this.goldMember = goldMember;
    }

    public List<String> getRemark() {
        return remark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public List<String> getApplicationMethod() {
        return applicationMethod;
    }

    public void setApplicationMethod(List<String> applicationMethod) {
        this.applicationMethod = applicationMethod;
    }

    public KeyValueObj getHandBook() {
        return handBook;
    }

    public void setHandBook(KeyValueObj handBook) {
        this.handBook = handBook;
    }

    public List<BranchContacts> getBranchContacts() {
        return branchContacts;
    }

    public void setBranchContacts(List<BranchContacts> branchContacts) {
        this.branchContacts = branchContacts;
    }

    /**
     * Appends each nested object's own toString, so the output depends on those types.
     */
    @Override
    public String toString() {
        return "BecomeMemberResponse{" +
                "branchContacts=" + branchContacts +
                ", handBook=" + handBook +
                ", applicationMethod=" + applicationMethod +
                ", remark=" + remark +
                ", goldMember=" + goldMember +
                ", silverMember=" + silverMember +
                ", applicationForm=" + applicationForm +
                '}';
    }
}
