/*
 * Holds one promoted app as PromoManager parses it: its text, package name, version and the image
 * URLs built from them. The drawables have getters but no setters, so they stay null and
 * PromoActivity downloads the images each time.
 */
package com.taldetor.android.promo;

import android.graphics.drawable.Drawable;

public class PromoApp {


    /**
     * Text fields start empty, while the ids, package name and URLs start null until a setter is
     * called.
     */
    private String title = "";
    private String subtitle = "";
    private String uid = null;
    private String packageName = null;
    private String message = "";
    /**
     * Stays empty unless the JSON has a v key. PromoManager puts it into the screenshot file name.
     */
    private String version = "";
    private String iconUrl = null;
    private String screenshotUrl = null;
    private Drawable iconDrawable = null;
    private Drawable screenshotDrawable = null;


    public PromoApp(){

    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    /**
     * The market link that the package name is appended to for the install.
     */
    public String getMarketUrl() {
        // Returns only the fixed prefix; the package name is not added here.
        return "market://details?id=";
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    public String getScreenshotUrl() {
        return screenshotUrl;
    }
    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public Drawable getScreenshotDrawable() {
        return screenshotDrawable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
