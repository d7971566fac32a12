/*
 * Holds an account's name and password as plain strings; the password is read and written only
 * through getPassowrd and setPassowrd.
 */
package com.lanbevio.baobeiwansha.bean;

public class AccountBean {
    private String name;
    private String password;

    public String getPassowrd() {
        return password;
    }

    public void setPassowrd(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
