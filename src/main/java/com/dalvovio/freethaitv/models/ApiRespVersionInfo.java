/*
 * Gson fills version from the reply; a missing field leaves 0.
 */
package com.dalvovio.freethaitv.models;

public class ApiRespVersionInfo {
    private int version;

    public int getVersion() {
        return version;
    }
}
