/*
 * Holds one listed app's logo, name, description, rating and link. Only getters are declared, and
 * rating is a boxed Double that can be null.
 */
package com.wellalia.photo.frame.babypicseditor.model;

public class AppsModel {
    private String logo;
    private String appname;
    private String description;
    private Double rating;
    private String applink;

    public String getLogo() {
        return logo;
    }

    public String getAppname() {
        return appname;
    }

    public String getDescription() {
        return description;
    }

    public Double getRating() {
        return rating;
    }

    public String getApplink() {
        return applink;
    }
}
