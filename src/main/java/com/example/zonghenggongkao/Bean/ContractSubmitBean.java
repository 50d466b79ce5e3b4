/*
 * A mutable holder for the twelve fields of a contract form, with one getter and one setter for
 * each. It is made with the default constructor and filled field by field.
 */
package com.example.zonghenggongkao.Bean;

public class ContractSubmitBean {

    private String address;
    /**
     * 0 until set; there is no range check.
     */
    private int age;
    private int contractId;
    private String email;
    private String emergencyMobile;
    private String emergencyPerson;
    private String emergencyRelationship;
    /**
     * A raw int; no encoding of its values is fixed here.
     */
    private int gender;
    /**
     * Stored exactly as given, with no format check; this is true of every string field here.
     */
    private String idCard;
    private String mobile;
    private String name;
    /**
     * Exposed as getQQ and setQQ, so JavaBeans introspection names the property "QQ" rather than
     * "qq".
     */
    private String qq;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public int getContractId() {
        return contractId;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyMobile() {
        return emergencyMobile;
    }

    public String getEmergencyPerson() {
        return emergencyPerson;
    }

    public String getEmergencyRelationship() {
        return emergencyRelationship;
    }

    public int getGender() {
        return gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getQQ() {
        return qq;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyMobile(String emergencyMobile) {
        this.emergencyMobile = emergencyMobile;
    }

    public void setEmergencyPerson(String emergencyPerson) {
        this.emergencyPerson = emergencyPerson;
    }

    public void setEmergencyRelationship(String emergencyRelationship) {
        this.emergencyRelationship = emergencyRelationship;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }
}
