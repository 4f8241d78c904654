/*
 * Mutable holder for title, url and tag strings, each with a plain getter and setter that do no
 * checking; all three start null.
 */
package com.almetor.cloudphone.e;

public class Profile {
    private String title;
    private String url;
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
