/*
 * Combines a BasicInfo block, a list of Dept entries, a Location and a ContactWay parsed by Gson;
 * the Java field deptList reads the JSON key "Depts".
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.BasicInfo;
import com.cyrotor.centalineclub.model.ContactWay;
import com.cyrotor.centalineclub.model.Dept;
import com.cyrotor.centalineclub.model.Location;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactUsResponse {
    @SerializedName("BasicInfo")
    public BasicInfo basicInfo;

    @SerializedName("Depts")
    public List<Dept> deptList;

    @SerializedName("Location")
    public Location location;

    @SerializedName("ContactWay")
    public ContactWay contactWay;
}
