/*
 * Data holder for a registration submission in which each field carries a Gson @SerializedName
 * whose key equals the Java field name, so Gson reads and writes a flat JSON object with one key
 * per field. Every field is public and also has a getter and setter. Gson reflects on the fields
 * rather than calling the accessors, so any logic added to a setter would be skipped when Gson
 * fills the object. toString concatenates most field values into one debug string.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

/**
 * Only the default no-arg constructor exists: Gson or a caller creates an empty instance and fills
 * it, so every String starts null and both int fields start at 0 until set.
 */
public class OnlineRegistrationForm {
    /**
     * The annotation, not the Java name, fixes the JSON key; renaming this field keeps the key
     * "method" as long as the annotation stays, while editing the annotation string changes the
     * key in the JSON.
     */
    @SerializedName("method")
    public String method;

    @SerializedName("salutation")
    public String salutation;

    @SerializedName("surnametc")
    public String surnametc;

    @SerializedName("firstnametc")
    public String firstnametc;

    @SerializedName("surnameen")
    public String surnameen;

    @SerializedName("firstnameen")
    public String firstnameen;

    @SerializedName("idno")
    public String idno;

    @SerializedName("idissuecountry")
    public String idissuecountry;

    @SerializedName("mobilecountry")
    public String mobilecountry;

    @SerializedName("mobileno")
    public String mobileno;

    @SerializedName("email")
    public String email;

    /**
     * applicant and staffrelated are primitive ints, so unlike the String fields they cannot be
     * null; a JSON object without these keys leaves them at 0, and Gson still writes them out,
     * e.g. a fresh form serializes with "applicant":0 even if never set.
     */
    @SerializedName("applicant")
    public int applicant;

    @SerializedName("staffrelated")
    public int staffrelated;

    /**
     * staff is a String while staffrelated beside it is an int; the two are set independently and
     * nothing here ties one to the other.
     */
    @SerializedName("staff")
    public String staff;

    /**
     * The eight address fields, flat through state, travel as separate keys; nothing here joins
     * them into one address string, so any formatting happens wherever they are read.
     */
    @SerializedName("addressflat")
    public String addressflat;

    @SerializedName("addressfloor")
    public String addressfloor;

    @SerializedName("addressblock")
    public String addressblock;

    @SerializedName("addressphase")
    public String addressphase;

    @SerializedName("addressbuildingestate")
    public String addressbuildingestate;

    @SerializedName("addressstreet")
    public String addressstreet;

    @SerializedName("addressdistrict")
    public String addressdistrict;

    @SerializedName("addressstate")
    public String addressstate;

    @SerializedName("membertype")
    public String membertype;

    /**
     * propertyaddress is a single String, distinct from the split address fields above; both sets
     * are sent as independent keys.
     */
    @SerializedName("propertyaddress")
    public String propertyaddress;

    @SerializedName("propertyowner")
    public String propertyowner;

    @SerializedName("propertycompany")
    public String propertycompany;

    @SerializedName("transactiontype")
    public String transactiontype;

    @SerializedName("propertytype")
    public String propertytype;

    /**
     * transactionyear is text, not a number, so a year value is kept exactly as entered and no
     * range or format is checked here.
     */
    @SerializedName("transactionyear")
    public String transactionyear;

    /**
     * The getter and setter for propertymarket come first among the accessors; member declaration
     * order does not change which JSON key each field maps to.
     */
    @SerializedName("propertymarket")
    public String propertymarket;

    /**
     * Each accessor pair only reads or writes its field with no validation, trimming or null
     * check, so a setter accepts null or empty text and the getter returns it unchanged.
     */
    public String getPropertymarket() {
        return propertymarket;
    }

    public void setPropertymarket(String propertymarket) {
        this.propertymarket = propertymarket;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getSurnametc() {
        return surnametc;
    }

    public void setSurnametc(String surnametc) {
        this.surnametc = surnametc;
    }

    public String getFirstnametc() {
        return firstnametc;
    }

    public void setFirstnametc(String firstnametc) {
        this.firstnametc = firstnametc;
    }

    public String getSurnameen() {
        return surnameen;
    }

    public void setSurnameen(String surnameen) {
        this.surnameen = surnameen;
    }

    public String getFirstnameen() {
        return firstnameen;
    }

    public void setFirstnameen(String firstnameen) {
        this.firstnameen = firstnameen;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getIdissuecountry() {
        return idissuecountry;
    }

    public void setIdissuecountry(String idissuecountry) {
        this.idissuecountry = idissuecountry;
    }

    public String getMobilecountry() {
        return mobilecountry;
    }

    public void setMobilecountry(String mobilecountry) {
        this.mobilecountry = mobilecountry;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The int accessors for staffrelated and applicant take and return primitives, so passing a
     * null Integer to one of these setters throws a NullPointerException on unboxing.
     */
    public int getStaffrelated() {
        return staffrelated;
    }

    public void setStaffrelated(int staffrelated) {
        this.staffrelated = staffrelated;
    }

    public int getApplicant() {
        return applicant;
    }

    public void setApplicant(int applicant) {
        this.applicant = applicant;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getAddressflat() {
        return addressflat;
    }

    public void setAddressflat(String addressflat) {
        this.addressflat = addressflat;
    }

    public String getAddressfloor() {
        return addressfloor;
    }

    public void setAddressfloor(String addressfloor) {
        this.addressfloor = addressfloor;
    }

    public String getAddressblock() {
        return addressblock;
    }

    public void setAddressblock(String addressblock) {
        this.addressblock = addressblock;
    }

    public String getAddressphase() {
        return addressphase;
    }

    public void setAddressphase(String addressphase) {
        this.addressphase = addressphase;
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

    public String getMembertype() {
        return membertype;
    }

    public void setMembertype(String membertype) {
        this.membertype = membertype;
    }

    public String getPropertyaddress() {
        return propertyaddress;
    }

    public void setPropertyaddress(String propertyaddress) {
        this.propertyaddress = propertyaddress;
    }

    public String getPropertyowner() {
        return propertyowner;
    }

    public void setPropertyowner(String propertyowner) {
        this.propertyowner = propertyowner;
    }

    public String getPropertycompany() {
        return propertycompany;
    }

    public void setPropertycompany(String propertycompany) {
        this.propertycompany = propertycompany;
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    public String getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(String propertytype) {
        this.propertytype = propertytype;
    }

    public String getTransactionyear() {
        return transactionyear;
    }

    public void setTransactionyear(String transactionyear) {
        this.transactionyear = transactionyear;
    }

    /**
     * These accessors reference fields declared further down; Java resolves fields across the
     * whole class body, so the order is legal.
     */
    public String getTransactioncurrency() {
        return transactioncurrency;
    }

    public void setTransactioncurrency(String transactioncurrency) {
        this.transactioncurrency = transactioncurrency;
    }

    /**
     * The consideration is stored as text, so amounts keep whatever digits, separators or symbols
     * the caller supplied; transactioncurrency is a separate key and nothing here checks the two
     * together.
     */
    public String getTransactionconsideration() {
        return transactionconsideration;
    }

    public void setTransactionconsideration(String transactionconsideration) {
        this.transactionconsideration = transactionconsideration;
    }

    /**
     * agree2 is a String rather than a boolean, so whatever text the caller sets is sent verbatim
     * and no accepted values are enforced here.
     */
    public String getAgree2() {
        return agree2;
    }

    public void setAgree2(String agree2) {
        this.agree2 = agree2;
    }

    /**
     * The nominator fields and agentlicencenumber are plain Strings with no link enforced to the
     * applicant fields; each may be left null independently of the others.
     */
    public String getNominatorstaffno() {
        return nominatorstaffno;
    }

    public void setNominatorstaffno(String nominatorstaffno) {
        this.nominatorstaffno = nominatorstaffno;
    }

    public String getAgentlicencenumber() {
        return agentlicencenumber;
    }

    public void setAgentlicencenumber(String agentlicencenumber) {
        this.agentlicencenumber = agentlicencenumber;
    }

    public String getNominatorsurnametc() {
        return nominatorsurnametc;
    }

    public void setNominatorsurnametc(String nominatorsurnametc) {
        this.nominatorsurnametc = nominatorsurnametc;
    }

    public String getNominatorfirstnametc() {
        return nominatorfirstnametc;
    }

    public void setNominatorfirstnametc(String nominatorfirstnametc) {
        this.nominatorfirstnametc = nominatorfirstnametc;
    }

    public String getNominatorsurnameen() {
        return nominatorsurnameen;
    }

    public void setNominatorsurnameen(String nominatorsurnameen) {
        this.nominatorsurnameen = nominatorsurnameen;
    }

    public String getNominatorfirstnameen() {
        return nominatorfirstnameen;
    }

    public void setNominatorfirstnameen(String nominatorfirstnameen) {
        this.nominatorfirstnameen = nominatorfirstnameen;
    }

    public String getNominatorsalutation() {
        return nominatorsalutation;
    }

    public void setNominatorsalutation(String nominatorsalutation) {
        this.nominatorsalutation = nominatorsalutation;
    }

    public String getNominatormobilecountry() {
        return nominatormobilecountry;
    }

    public void setNominatormobilecountry(String nominatormobilecountry) {
        this.nominatormobilecountry = nominatormobilecountry;
    }

    public String getNominatormobileno() {
        return nominatormobileno;
    }

    public void setNominatormobileno(String nominatormobileno) {
        this.nominatormobileno = nominatormobileno;
    }

    /**
     * The remaining annotated fields are declared after the accessors; they map to JSON exactly
     * like the ones above because Gson looks at the fields themselves, not at their position in
     * the class.
     */
    @SerializedName("transactioncurrency")
    public String transactioncurrency;

    @SerializedName("transactionconsideration")
    public String transactionconsideration;

    @SerializedName("agree2")
    public String agree2;

    @SerializedName("nominatorstaffno")
    public String nominatorstaffno;

    @SerializedName("agentlicencenumber")
    public String agentlicencenumber;

    @SerializedName("nominatorsurnametc")
    public String nominatorsurnametc;

    @SerializedName("nominatorfirstnametc")
    public String nominatorfirstnametc;

    @SerializedName("nominatorsurnameen")
    public String nominatorsurnameen;

    @SerializedName("nominatorfirstnameen")
    public String nominatorfirstnameen;

    @SerializedName("nominatorsalutation")
    public String nominatorsalutation;

    @SerializedName("nominatormobilecountry")
    public String nominatormobilecountry;

    @SerializedName("nominatormobileno")
    public String nominatormobileno;

    @Override
    public String toString() {
        // Builds the text by plain concatenation: String values are wrapped in single quotes and a
        // null becomes the literal text null inside them, while the two ints appear unquoted. For
        // example, with method set to "A", salutation unset and applicant 1, the output begins
        // OnlineRegistrationForm{method='A', salutation='null', and later shows applicant=1.
        return "OnlineRegistrationForm{" +
                "method='" + method + '\'' +
                ", salutation='" + salutation + '\'' +
                ", surnametc='" + surnametc + '\'' +
                ", firstnametc='" + firstnametc + '\'' +
                ", surnameen='" + surnameen + '\'' +
                ", firstnameen='" + firstnameen + '\'' +
                ", idno='" + idno + '\'' +
                ", idissuecountry='" + idissuecountry + '\'' +
                ", mobilecountry='" + mobilecountry + '\'' +
                ", mobileno='" + mobileno + '\'' +
                ", email='" + email + '\'' +
                ", applicant=" + applicant +
                ", staffrelated=" + staffrelated +
                ", staff='" + staff + '\'' +
                ", addressflat='" + addressflat + '\'' +
                ", addressfloor='" + addressfloor + '\'' +
                ", addressblock='" + addressblock + '\'' +
                ", addressphase='" + addressphase + '\'' +
                ", addressbuildingestate='" + addressbuildingestate + '\'' +
                ", addressstreet='" + addressstreet + '\'' +
                ", addressdistrict='" + addressdistrict + '\'' +
                ", addressstate='" + addressstate + '\'' +
                ", membertype='" + membertype + '\'' +
                ", propertyaddress='" + propertyaddress + '\'' +
                ", propertyowner='" + propertyowner + '\'' +
                ", propertycompany='" + propertycompany + '\'' +
                ", transactiontype='" + transactiontype + '\'' +
                ", propertytype='" + propertytype + '\'' +
                ", transactionyear='" + transactionyear + '\'' +
                ", transactioncurrency='" + transactioncurrency + '\'' +
                ", transactionconsideration='" + transactionconsideration + '\'' +
                ", agree2='" + agree2 + '\'' +
                ", nominatorstaffno='" + nominatorstaffno + '\'' +
                ", agentlicencenumber='" + agentlicencenumber + '\'' +
                ", nominatorsurnametc='" + nominatorsurnametc + '\'' +
                ", nominatorfirstnametc='" + nominatorfirstnametc + '\'' +
                ", nominatorsurnameen='" + nominatorsurnameen + '\'' +
                ", nominatorfirstnameen='" + nominatorfirstnameen + '\'' +
                ", nominatormobileno='" + nominatormobileno + '\'' +
                '}';
    }
}
