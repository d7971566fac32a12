/*
 * Holds a device identifier (idfa), a channel string and five location readings as ints: lat, lng,
 * acc, spd and alt. Every reading defaults to 0 until set, and the setters accept only whole
 * numbers.
 */
package com.lanbevio.baobeiwansha.bean;

public class DeviceLocationBean {

    private String idfa;
    private String channel;
    private int lat;
    private int lng;
    private int acc;
    private int spd;
    private int alt;

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLng() {
        return lng;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public int getSpd() {
        return spd;
    }

    public void setSpd(int spd) {
        this.spd = spd;
    }

    public int getAlt() {
        return alt;
    }

    public void setAlt(int alt) {
        this.alt = alt;
    }
}
