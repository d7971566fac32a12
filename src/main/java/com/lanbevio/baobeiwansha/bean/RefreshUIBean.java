/*
 * Holds three flags for refreshing the fun, initiate and mine screens; refreshBabyAge sets the
 * first two together.
 */
package com.lanbevio.baobeiwansha.bean;

public class RefreshUIBean {
    private boolean isRefreshFun;
    /**
     * Reached only through isRefreshInitiate and setIsRefreshInitiate, despite the field's own
     * spelling.
     */
    private boolean isRrfreshInitiate;
    private boolean isRefreshMine;

    public boolean isRefreshFun() {
        return isRefreshFun;
    }

    public void setIsRefreshFun(boolean isRefreshFun) {
        this.isRefreshFun = isRefreshFun;
    }

    public boolean isRefreshInitiate() {
        return isRrfreshInitiate;
    }

    public void setIsRefreshInitiate(boolean isRefreshInitiate) {
        this.isRrfreshInitiate = isRefreshInitiate;
    }

    public boolean isRefreshMine() {
        return isRefreshMine;
    }

    public void setIsRefreshMine(boolean isRefreshMine) {
        this.isRefreshMine = isRefreshMine;
    }

    /**
     * Sets the fun and initiate flags to the given value and leaves isRefreshMine unchanged; for
     * example, after refreshBabyAge(true) on a new bean, toString shows true, true, false.
     */
    public void refreshBabyAge(boolean refreshFlag) {
        isRefreshFun = refreshFlag;
        isRrfreshInitiate = refreshFlag;
    }

    @Override
    public String toString() {
        return "RefreshUIBewan{" +
                "isRefreshFun=" + isRefreshFun +
                ", isRrfreshInitiate=" + isRrfreshInitiate +
                ", isRefreshMine=" + isRefreshMine +
                '}';
    }
}
