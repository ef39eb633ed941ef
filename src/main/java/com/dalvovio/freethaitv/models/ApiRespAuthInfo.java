/*
 * Gson fills token from the authentication reply's "token" field.
 */
package com.dalvovio.freethaitv.models;

public class ApiRespAuthInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
