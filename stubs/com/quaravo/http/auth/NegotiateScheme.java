/*
 * Stand-in for the maker's Negotiate (Kerberos/SPNEGO) scheme, which cannot be had here, nor can
 * the ticket server Kerberos needs. HttpClient's own SPNegoScheme handles the challenge and writes
 * the "Authorization: Negotiate <base64>" header; in place of a Kerberos ticket the token is the
 * credentials' principal name.
 */
package com.quaravo.http.auth;

import java.nio.charset.StandardCharsets;

import org.apache.http.auth.Credentials;
import org.apache.http.impl.auth.SPNegoScheme;

/**
 * Stand-in Negotiate scheme whose token is the principal name.
 */
public class NegotiateScheme extends SPNegoScheme {

    /**
     * Creates a scheme for one challenge.
     */
    public NegotiateScheme() {
    }

    /**
     * Overriding this skips SPNegoScheme's GSS-API token, so no Kerberos setup is read.
     */
    @Override
    protected byte[] generateToken(byte[] input, String authServer, Credentials credentials) {
        return credentials.getUserPrincipal().getName().getBytes(StandardCharsets.UTF_8);
    }
}
