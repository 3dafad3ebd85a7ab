/*
 * Plain bean for a department's name, description, remark, email, phone prefix, phone and fax, all
 * held as strings. It has no SerializedName annotations, so Gson matches JSON keys to the
 * capitalized field names exactly, such as "DeptName".
 */
package com.cyrotor.centalineclub.model;

public class Dept {

    private String DeptName;
    private String DeptDesc;
    private String Remark;
    private String Email;
    /**
     * The phone prefix is kept apart from Tel, and nothing here joins the two.
     */
    private String TelPrefix;
    private String Tel;
    private String Fax;

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }

    public String getDeptDesc() {
        return DeptDesc;
    }

    public void setDeptDesc(String DeptDesc) {
        this.DeptDesc = DeptDesc;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getTelPrefix() {
        return TelPrefix;
    }

    public void setTelPrefix(String TelPrefix) {
        this.TelPrefix = TelPrefix;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }
}
