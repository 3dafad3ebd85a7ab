/*
 * Holds the option lists for the online registration form, as decoded by Gson from the
 * registration options reply. Each public field carries a @SerializedName that binds it to a
 * capitalised JSON key, and each getter and setter reads or writes that same field directly.
 * Callers can use the fields or the accessors interchangeably because both touch the same state.
 * Most entries are lists of KeyValueObj, two are single KeyValueObj objects and one is a list of
 * plain strings. A key missing from the JSON leaves its field null, so callers must not assume an
 * empty list.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.KeyValueObj;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineRegistrationGetResponse {

    public List<KeyValueObj> getSalutations() {
        return salutations;
    }

    public void setSalutations(List<KeyValueObj> salutations) {
        this.salutations = salutations;
    }

    public List<KeyValueObj> getIssueses() {
        return issueses;
    }

    public void setIssueses(List<KeyValueObj> issueses) {
        this.issueses = issueses;
    }

    public List<KeyValueObj> getCompanyStaffs() {
        return companyStaffs;
    }

    public void setCompanyStaffs(List<KeyValueObj> companyStaffs) {
        this.companyStaffs = companyStaffs;
    }

    public List<KeyValueObj> getMemberTypes() {
        return memberTypes;
    }

    public void setMemberTypes(List<KeyValueObj> memberTypes) {
        this.memberTypes = memberTypes;
    }

    public List<KeyValueObj> getDistricts() {
        return districts;
    }

    public void setDistricts(List<KeyValueObj> districts) {
        this.districts = districts;
    }

    /**
     * Reads the field declared with a capital I, which differs in case from its siblings.
     */
    public List<KeyValueObj> getInTheNames() {
        return InTheNames;
    }

    /**
     * No "this." prefix is needed here because the parameter name differs from the field only in
     * the case of its first letter.
     */
    public void setInTheNames(List<KeyValueObj> inTheNames) {
        InTheNames = inTheNames;
    }

    public List<KeyValueObj> getMarketSectors() {
        return marketSectors;
    }

    public void setMarketSectors(List<KeyValueObj> marketSectors) {
        this.marketSectors = marketSectors;
    }

    public List<KeyValueObj> getPropertySectors() {
        return propertySectors;
    }

    public void setPropertySectors(List<KeyValueObj> propertySectors) {
        this.propertySectors = propertySectors;
    }

    public List<KeyValueObj> getTransactionTypes() {
        return transactionTypes;
    }

    public void setTransactionTypes(List<KeyValueObj> transactionTypes) {
        this.transactionTypes = transactionTypes;
    }

    public List<KeyValueObj> getPriceTypes() {
        return priceTypes;
    }

    public void setPriceTypes(List<KeyValueObj> priceTypes) {
        this.priceTypes = priceTypes;
    }

    public KeyValueObj getCyrotorClubMembership() {
        return cyrotorClubMembership;
    }

    public void setCyrotorClubMembership(KeyValueObj cyrotorClubMembership) {
        this.cyrotorClubMembership = cyrotorClubMembership;
    }

    public List<String> getAccepts() {
        return accepts;
    }

    public void setAccepts(List<String> accepts) {
        this.accepts = accepts;
    }

    public KeyValueObj getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(KeyValueObj termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    @SerializedName("Salutations")
    public List<KeyValueObj> salutations;

    @SerializedName("Issueses")
    public List<KeyValueObj> issueses;

    @SerializedName("CompanyStaffs")
    public List<KeyValueObj> companyStaffs;

    @SerializedName("MemberTypes")
    public List<KeyValueObj> memberTypes;

    @SerializedName("Districts")
    public List<KeyValueObj> districts;

    /**
     * The JSON key comes from the annotation, so renaming this capitalised field to match the
     * others would not change parsing.
     */
    @SerializedName("InTheNames")
    public List<KeyValueObj> InTheNames;

    @SerializedName("MarketSectors")
    public List<KeyValueObj> marketSectors;

    @SerializedName("PropertySectors")
    public List<KeyValueObj> propertySectors;

    @SerializedName("TransactionTypes")
    public List<KeyValueObj> transactionTypes;

    @SerializedName("PriceTypes")
    public List<KeyValueObj> priceTypes;

    /**
     * A single object rather than a list, like termsAndConditions below.
     */
    @SerializedName("CyrotorClubMembership")
    public KeyValueObj cyrotorClubMembership;

    /**
     * Unlike the other lists, the items are raw strings and are not KeyValueObj pairs.
     */
    @SerializedName("Accepts")
    public List<String> accepts;

    @SerializedName("TermsAndConditions")
    public KeyValueObj termsAndConditions;


}
