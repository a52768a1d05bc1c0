package com.dalvitro.android.bean;

/**
 * One stream for the player: its title and the URL it plays.
 */
public class MediaBean {
    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
