/*
 * Two int counters, redspot_forum and redspot_mine, each 0 until set, with a toString that prints
 * both.
 */
package com.lanbevio.baobeiwansha.bean;

public class UpdateLoginBean {
    private int redspot_forum, redspot_mine;

    public int getRedspot_forum() {
        return redspot_forum;
    }

    public void setRedspot_forum(int redspot_forum) {
        this.redspot_forum = redspot_forum;
    }

    public int getRedspot_mine() {
        return redspot_mine;
    }

    public void setRedspot_mine(int redspot_mine) {
        this.redspot_mine = redspot_mine;
    }

    @Override
    public String toString() {
        return "UpdateLoginBean{" +
                "redspot_forum=" + redspot_forum +
                ", redspot_mine=" + redspot_mine +
                '}';
    }
}
