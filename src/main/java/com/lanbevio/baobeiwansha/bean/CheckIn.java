/*
 * Carries four int counters with accessors and a toString. It computes nothing, so any relation
 * between the total and the acquired amount, or between the days left and the milestone reward, is
 * up to whoever fills it.
 */
package com.lanbevio.baobeiwansha.bean;

public class CheckIn {

    /**
     * All four are int, so each defaults to 0 and can never be null; a value that was never set
     * cannot be told apart from a real zero.
     */
    private int gold_total;
    private int gold_accquired;
    private int milestone_leftdays;
    private int milestone_gold;

    public int getGold_total() {
        return gold_total;
    }

    public void setGold_total(int gold_total) {
        this.gold_total = gold_total;
    }

    public int getGold_accquired() {
        return gold_accquired;
    }

    public void setGold_accquired(int gold_accquired) {
        this.gold_accquired = gold_accquired;
    }

    public int getMilestone_leftdays() {
        return milestone_leftdays;
    }

    public void setMilestone_leftdays(int milestone_leftdays) {
        this.milestone_leftdays = milestone_leftdays;
    }

    public int getMilestone_gold() {
        return milestone_gold;
    }

    public void setMilestone_gold(int milestone_gold) {
        this.milestone_gold = milestone_gold;
    }

    @Override
    public String toString() {
        // Printed under the label CheckBean.
        return "CheckBean{" +
                "gold_total=" + gold_total +
                ", gold_accquired=" + gold_accquired +
                ", milestone_leftdays=" + milestone_leftdays +
                ", milestone_gold=" + milestone_gold +
                '}';
    }
}
