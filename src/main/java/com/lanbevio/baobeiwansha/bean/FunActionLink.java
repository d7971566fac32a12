/*
 * Holds a link's name, URL and price as three Strings, the same shape as BuyLink. It is not
 * Serializable, and the two types cannot be used in place of each other.
 */
package com.lanbevio.baobeiwansha.bean;

public class FunActionLink {

    private String link_name;
    private String link_url;
    /**
     * The price is text and is never parsed here.
     */
    private String link_price;

    public String getLink_name() {
        return link_name;
    }

    public void setLink_name(String link_name) {
        this.link_name = link_name;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_price() {
        return link_price;
    }

    public void setLink_price(String link_price) {
        this.link_price = link_price;
    }

    @Override
    public String toString() {
        // Printed under the label FunActionBean.
        return "FunActionBean{" +
                "link_name='" + link_name + '\'' +
                ", link_url='" + link_url + '\'' +
                ", link_price='" + link_price + '\'' +
                '}';
    }
}
