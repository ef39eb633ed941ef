/*
 * Gson fills the fields by name and leaves absent ones null, as for a channel sent with only its
 * name. Channel is Serializable so it can ride in an Intent extra, and its toString supplies the
 * list row text.
 */
package com.dalvovio.freethaitv.models;

import java.io.Serializable;
import java.util.List;

/**
 * The mobile data: the channels, each with its name and its 480p and 720p stream URLs.
 */
public class ApiRespMobileInfo {
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }

    public static class Channel implements Serializable {
        private String name;
        private String url480p;
        private String url720p;

        public String getName() {
            return name;
        }

        public String getUrl480p() {
            return url480p;
        }

        public String getUrl720p() {
            return url720p;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
