/*
 * A mutable holder of eight public string fields, all null until the caller sets them; it declares
 * no serialized names.
 */
package com.cyrotor.centalineclub.model;

/**
 * The profile fields sent by ProfileEditRequest.
 */
public class EditProfileForm {
    public String mobile;
    public String email;
    public String address0;
    public String address1;
    public String address2;
    public String address3;
    public String area;
    public String district;
}
