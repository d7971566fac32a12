/*
 * Pairs a MetaBean with a data payload held as an unparsed String; toString prints both, with the
 * data in quotes.
 */
package com.lanbevio.baobeiwansha.bean;

public class ResponseBean {


    private MetaBean meta;
    /**
     * Whatever the payload holds, it stays a String here; callers parse it themselves.
     */
    private String data;


    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "ResponseBean{" +
                "meta=" + meta +
                ", data='" + data + '\'' +
                '}';
    }
}
