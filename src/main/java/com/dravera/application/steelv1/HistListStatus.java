package com.dravera.application.steelv1;

/**
 * One history row: item name, size text, date, the drawable id of the item icon, and the
 * heading, menu and index ids the row selects again.
 */
public class HistListStatus {

    private String text1 = null;
    private String text2 = null;
    private String text3 = null;
    private int image1 = 0;
    private int hid = 0;
    private int mid = 0;
    private int ixd = 0;

    public String getText1() { return text1; }
    public void setText1(String text1) { this.text1 = text1; }

    public String getText2() { return text2; }
    public void setText2(String text2) { this.text2 = text2; }

    public String getText3() { return text3; }
    public void setText3(String text3) { this.text3 = text3; }

    public int getImage1() { return image1; }
    public void setImage1(int image1) { this.image1 = image1; }

    public int getHid() { return hid; }
    public void setHid(int hid) { this.hid = hid; }

    public int getMid() { return mid; }
    public void setMid(int mid) { this.mid = mid; }

    public int getIxd() { return ixd; }
    public void setIxd(int ixd) { this.ixd = ixd; }
}
