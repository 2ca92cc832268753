/*
 * Stand-in for the maker's Negotiate (Kerberos/SPNEGO) credentials, which cannot be had here.
 * Its principal is the user the program runs as; it has no password.
 */
package com.quaravo.http.auth;

import java.security.Principal;

import org.apache.http.auth.BasicUserPrincipal;
import org.apache.http.auth.Credentials;

/**
 * Stand-in Negotiate credentials for the user the program runs as.
 */
public class NegotiateCredentials implements Credentials {

    private final Principal principal = new BasicUserPrincipal(System.getProperty("user.name"));

    /**
     * Takes the user from the system property user.name.
     */
    public NegotiateCredentials() {
    }

    @Override
    public Principal getUserPrincipal() {
        return principal;
    }

    @Override
    public String getPassword() {
        return null;
    }
}
