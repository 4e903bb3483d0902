/*
 * Mutable holder pairing a username with an inheritance code. It has plain accessors and a
 * toString that prints both values, including the code itself, and null fields print as the text
 * null.
 */
package com.ew.intl.bean;

public class InheritanceData {

    private String username;
    private String inheritanceCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    @Override
    public String toString() {
        return "InheritanceData{" +
                "username='" + username + '\'' +
                ", inheritanceCode='" + inheritanceCode + '\'' +
                '}';
    }
}
