/*
 * Three strings, desc, version and url, each null until set, with a toString that quotes all
 * three.
 */
package com.lanbevio.baobeiwansha.bean;

public class UpdateResponseBean {
    private String desc, version, url;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UpdateResponseBean{" +
                "desc='" + desc + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
