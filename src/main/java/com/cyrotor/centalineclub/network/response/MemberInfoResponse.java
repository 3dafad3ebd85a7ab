/*
 * Gson-mapped member profile holding name parts in TC and EN forms, along with identity, contact,
 * address, nominee and work-related fields, all as strings. Every annotated key is PascalCase
 * while the Java fields are lower-case or camelCase, so the annotation alone decides which JSON
 * key fills each field. Each field is public and most also have a getter and setter that read and
 * write it directly; Gson sets fields by reflection without calling the setters.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class MemberInfoResponse {

    /**
     * Surname and given name are kept as separate fields for each of the TC and EN forms; nothing
     * here joins them into a full name.
     */
    @SerializedName("SurNameTC")
    public String surnametc;

    @SerializedName("SurNameEN")
    public String surnameen;

    @SerializedName("GivenNameTC")
    public String givennametc;

    @SerializedName("GivenNameEN")
    public String givennameen;

    @SerializedName("Title")
    public String title;

    /**
     * The identity number and its place of issue travel as separate strings, and no format check
     * happens here.
     */
    @SerializedName("IdentityID")
    public String identityid;

    @SerializedName("PlaceOfIssue")
    public String placeofissue;

    /**
     * The phone prefix and number are separate keys, mirroring the nominee's own prefix and number
     * further down.
     */
    @SerializedName("Phone")
    public String phone;

    @SerializedName("PhonePrefix")
    public String phoneprefix;

    @SerializedName("Email")
    public String email;

    /**
     * The membership type is plain text rather than an enum, so any value the server sends is
     * accepted as is.
     */
    @SerializedName("MemberShipType")
    public String membershiptype;

    /**
     * The address is split across six keys, from flat up to state; each one stays null on its own
     * when missing, so partial addresses are possible.
     */
    @SerializedName("AddressFlat")
    public String addressflat;

    @SerializedName("AddressBlock")
    public String addressblock;

    @SerializedName("AddressBuildingEstate")
    public String addressbuildingestate;

    @SerializedName("AddressStreet")
    public String addressstreet;

    @SerializedName("AddressDistrict")
    public String addressdistrict;

    @SerializedName("AddressState")
    public String addressstate;

    /**
     * The nominee fields repeat the member's name, title and phone layout with a "Nominee" prefix
     * on every key, plus a license number.
     */
    @SerializedName("NomineeSurNameTC")
    public String nomineesurnametc;

    @SerializedName("NomineeSurNameEN")
    public String nomineesurnameen;

    @SerializedName("NomineePhonePrefix")
    public String nomineephoneprefix;

    @SerializedName("NomineePhone")
    public String nomineephone;

    @SerializedName("NomineeGivenNameTC")
    public String nomineegivennametc;

    @SerializedName("NomineeGivenNameEN")
    public String nomineegivennameen;

    @SerializedName("NomineeTitle")
    public String nomineetitle;

    @SerializedName("NomineeLicenseNo")
    public String nomineelicenseno;

    /**
     * IsStaffWork and IsRelativeWork hold flag-like values as strings, so callers compare text
     * rather than test a boolean.
     */
    @SerializedName("IsStaffWork")
    public String isstaffwork;

    /**
     * Has no getter or setter, unlike most fields, so code reads and writes this field directly.
     */
    @SerializedName("StaffNo")
    public String staffNo;

    @SerializedName("DirectSelling")
    public String directSelling;

    @SerializedName("RelativeName")
    public String relativeName;

    @SerializedName("IsRelativeWork")
    public String isRelativeWork;

    /**
     * Each getter returns the field as Gson left it, possibly null; none substitutes a default.
     */
    public String getSurnametc() {

        return surnametc;
    }

    /**
     * Setters replace the field without validation, so a caller can overwrite any value Gson
     * parsed.
     */
    public void setSurnametc(String surnametc) {
        this.surnametc = surnametc;
    }

    public String getSurnameen() {
        return surnameen;
    }

    public void setSurnameen(String surnameen) {
        this.surnameen = surnameen;
    }

    public String getGivennametc() {
        return givennametc;
    }

    public void setGivennametc(String givennametc) {
        this.givennametc = givennametc;
    }

    public String getGivennameen() {
        return givennameen;
    }

    public void setGivennameen(String givennameen) {
        this.givennameen = givennameen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentityid() {
        return identityid;
    }

    public void setIdentityid(String identityid) {
        this.identityid = identityid;
    }

    public String getPlaceofissue() {
        return placeofissue;
    }

    public void setPlaceofissue(String placeofissue) {
        this.placeofissue = placeofissue;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneprefix() {
        return phoneprefix;
    }

    public void setPhoneprefix(String phoneprefix) {
        this.phoneprefix = phoneprefix;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMembershiptype() {
        return membershiptype;
    }

    public void setMembershiptype(String membershiptype) {
        this.membershiptype = membershiptype;
    }

    public String getAddressflat() {
        return addressflat;
    }

    public void setAddressflat(String addressflat) {
        this.addressflat = addressflat;
    }

    public String getAddressblock() {
        return addressblock;
    }

    public void setAddressblock(String addressblock) {
        this.addressblock = addressblock;
    }

    public String getAddressbuildingestate() {
        return addressbuildingestate;
    }

    public void setAddressbuildingestate(String addressbuildingestate) {
        this.addressbuildingestate = addressbuildingestate;
    }

    public String getAddressstreet() {
        return addressstreet;
    }

    public void setAddressstreet(String addressstreet) {
        this.addressstreet = addressstreet;
    }

    public String getAddressdistrict() {
        return addressdistrict;
    }

    public void setAddressdistrict(String addressdistrict) {
        this.addressdistrict = addressdistrict;
    }

    public String getAddressstate() {
        return addressstate;
    }

    public void setAddressstate(String addressstate) {
        this.addressstate = addressstate;
    }

    public String getNomineesurnametc() {
        return nomineesurnametc;
    }

    public void setNomineesurnametc(String nomineesurnametc) {
        this.nomineesurnametc = nomineesurnametc;
    }

    public String getNomineesurnameen() {
        return nomineesurnameen;
    }

    public void setNomineesurnameen(String nomineesurnameen) {
        this.nomineesurnameen = nomineesurnameen;
    }

    public String getNomineegivennametc() {
        return nomineegivennametc;
    }

    public void setNomineegivennametc(String nomineegivennametc) {
        this.nomineegivennametc = nomineegivennametc;
    }

    public String getNomineegivennameen() {
        return nomineegivennameen;
    }

    public void setNomineegivennameen(String nomineegivennameen) {
        this.nomineegivennameen = nomineegivennameen;
    }

    public String getNomineetitle() {
        return nomineetitle;
    }

    public void setNomineetitle(String nomineetitle) {
        this.nomineetitle = nomineetitle;
    }

    public String getNomineelicenseno() {
        return nomineelicenseno;
    }

    public void setNomineelicenseno(String nomineelicenseno) {
        this.nomineelicenseno = nomineelicenseno;
    }

    /**
     * The nominee phone accessors sit after the license accessors, out of field order; Gson maps
     * by key, so this order has no effect.
     */
    public String getNomineephoneprefix() {
        return nomineephoneprefix;
    }

    public void setNomineephoneprefix(String nomineephoneprefix) {
        this.nomineephoneprefix = nomineephoneprefix;
    }

    public String getNomineephone() {
        return nomineephone;
    }

    public void setNomineephone(String nomineephone) {
        this.nomineephone = nomineephone;
    }

    public String getIsstaffwork() {
        return isstaffwork;
    }

    public void setIsstaffwork(String isstaffwork) {
        this.isstaffwork = isstaffwork;
    }

    public String getDirectSelling() {
        return directSelling;
    }

    public void setDirectSelling(String directSelling) {
        this.directSelling = directSelling;
    }

    /**
     * The relative name pairs with the IsRelativeWork text flag, which has no accessor and is read
     * through its public field.
     */
    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }
}
