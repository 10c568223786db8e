/*
 * Serializable menu entry with a title and either a url or text content, which KyzhWealActivity
 * shows. It is built by Gson from platform data or through NavBuilder; code and back have no
 * getters.
 */
package com.tellerel.sdk2.beans;

import java.io.Serializable;

public class Nav implements Serializable {

    private String title;
    private String code;
    private boolean back;
    private String url;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public static class NavBuilder {

        private final Nav nav = new Nav();

        public NavBuilder(String title, String code) {
            nav.title = title;
            nav.code = code;
        }

        public NavBuilder setBack(boolean back) {
            nav.back = back;
            return this;
        }

        public NavBuilder setUrl(String url) {
            nav.url = url;
            return this;
        }

        public NavBuilder setContent(String content) {
            nav.content = content;
            return this;
        }

        /**
         * Returns the same Nav on every call, so setters used after build still change the object
         * already returned.
         */
        public Nav build() {
            return nav;
        }
    }
}
