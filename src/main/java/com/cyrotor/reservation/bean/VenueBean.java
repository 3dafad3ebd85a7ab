/*
 * Serializable holder for the venue list. The outer bean wraps a list of AddressesBean, one per
 * venue, each carrying its code, names, address, phone, opening hours, coordinates and image
 * strings. Both classes only store and return values, with no checks or defaults.
 */
package com.cyrotor.reservation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The bookable venues. Category is the venue code sent with bookings ("C" or "T"); Subject its
 * short name. Serializable so it can travel in an Intent.
 */
public class VenueBean implements Serializable {

    /**
     * Java serialization writes this list as it is, so its implementation must itself be
     * serializable (ArrayList is); otherwise writing throws NotSerializableException.
     */
    private List<AddressesBean> Addresses;

    public List<AddressesBean> getAddresses() {
        return Addresses;
    }

    public void setAddresses(List<AddressesBean> Addresses) {
        this.Addresses = Addresses;
    }

    /**
     * Being static, this class serializes without an outer instance. It has to implement
     * Serializable itself, because the outer class's marker does not carry over to nested types.
     */
    public static class AddressesBean implements Serializable {

        private String Category;
        private String Subject;
        private String Title;
        private String Address;
        private String Phone;
        private String OpenHours;
        /**
         * Coordinates are kept as strings and must be parsed before numeric use; a null or
         * malformed value fails at that parse, not here.
         */
        private String Lat;
        private String Lng;
        private List<String> Images;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getOpenHours() {
            return OpenHours;
        }

        public void setOpenHours(String OpenHours) {
            this.OpenHours = OpenHours;
        }

        public String getLat() {
            return Lat;
        }

        public void setLat(String Lat) {
            this.Lat = Lat;
        }

        public String getLng() {
            return Lng;
        }

        public void setLng(String Lng) {
            this.Lng = Lng;
        }

        public List<String> getImages() {
            return Images;
        }

        public void setImages(List<String> Images) {
            this.Images = Images;
        }
    }
}
