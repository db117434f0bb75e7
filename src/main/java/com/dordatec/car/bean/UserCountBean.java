/*
 * Holds four user counters: users and members registered today and in total. Each is a plain int
 * that reads 0 until set, and nothing here checks that the counts for today stay at or below the
 * totals.
 */
package com.dordatec.car.bean;

public class UserCountBean {
    private int todayMemberCount;
    private int todayUserCount;
    private int totalMemberCount;
    private int totalUserCount;

    public int getTodayMemberCount() {
        return todayMemberCount;
    }

    public void setTodayMemberCount(int todayMemberCount) {
        this.todayMemberCount = todayMemberCount;
    }

    public int getTodayUserCount() {
        return todayUserCount;
    }

    public void setTodayUserCount(int todayUserCount) {
        this.todayUserCount = todayUserCount;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public void setTotalMemberCount(int totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }
}
