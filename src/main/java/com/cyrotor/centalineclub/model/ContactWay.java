/*
 * Holds contact details as a positional KeyValueObj list, read by position: 0 as email, 1 as
 * telephone, 2 as fax and 3 as address. The formatted getters go through private helpers that
 * return "key : value", the key followed by " : ", or the value alone. Each helper returns "" when
 * the position is past the end of the list.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactWay {

    @SerializedName("Title")
    public String title;

    @SerializedName("KeyValueList")
    public List<KeyValueObj> keyValueList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<KeyValueObj> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<KeyValueObj> keyValueList) {
        this.keyValueList = keyValueList;
    }

    public String getEmail() {
        return getContactWay(0);
    }

    /**
     * center mail
     */
    public String getRawEmail() {
        // Unlike getEmail, there is no bounds handling here, so an empty list throws
        // IndexOutOfBoundsException.
        return keyValueList.get(0).getValue();
    }

    /**
     * center phone number
     */
    public String getRawTel() {
        return keyValueList.get(1).getValue();
    }

    public String getTel() {
        return getContactWay(1);
    }

    public String getFax() {
        return getContactWay(2);
    }

    public String getAddressKey() {
        return getContactWayKey(3);
    }

    public String getAddressKeyValue() {
        return getContactWayValue(3);
    }

    public String getAddress() {
        return getContactWay(3);
    }

    private String getContactWayKey(int pos) {
        String keyValue = "";
        try {
            keyValue = keyValueList.get(pos).getKey() + " : ";
        } catch (IndexOutOfBoundsException e) {
        }
        return keyValue;
    }

    private String getContactWayValue(int pos) {
        String keyValue = "";
        try {
            keyValue = keyValueList.get(pos).getValue();
        } catch (IndexOutOfBoundsException e) {
        }
        return keyValue;
    }

    /**
     * For example, an entry ("Tel", "1234") at position 1 gives "Tel : 1234", and a two-entry list
     * gives "" for position 2. A null keyValueList throws NullPointerException in every getter.
     */
    private String getContactWay(int pos) {
        String keyValue = "";
        try {
            keyValue = keyValueList.get(pos).getKey() + " : " + keyValueList.get(pos).getValue();
        } catch (IndexOutOfBoundsException e) {
        }
        return keyValue;
    }
}
