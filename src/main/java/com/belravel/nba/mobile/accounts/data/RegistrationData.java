/*
 * Holds a registration form's input until it is sent: the account type is fixed when the object is
 * made, while the name, email and password start empty and change through their setters.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

/** A new account's details, as the registration form collected them, for the sign-on server. */
public class RegistrationData {

    private final AuthenticationType type;
    /**
     * The text fields start as empty strings, so a getter returns null only after a setter has
     * stored null.
     */
    private String first = "";
    private String last = "";
    private String email = "";
    private String password = "";

    public RegistrationData(AuthenticationType type) {
        this.type = type;
    }

    public AuthenticationType getType() {
        return type;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
