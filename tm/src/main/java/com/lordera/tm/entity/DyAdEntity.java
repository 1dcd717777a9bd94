/*
 * Holds four strings for one ad entry: a title, a package URL, a package name and a product icon.
 * Each field starts null and is only changed through its own setter, with no checks on format or
 * emptiness.
 */
package com.lordera.tm.entity;

public class DyAdEntity {

    private String title;
    private String package_url;
    private String package_name;
    private String product_icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }
}
