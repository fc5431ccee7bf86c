package com.elviza.zhufuyu.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One greeting message. mid is unique over all categories; saved through LitePal, a row is a
 * favourite (found again by mid).
 */
public class ZhuFuDBBean extends LitePalSupport {

    private int mid;
    private String message;

    public ZhuFuDBBean() {
    }

    public ZhuFuDBBean(int mid, String message) {
        this.mid = mid;
        this.message = message;
    }

    public int getMid() {
        return mid;
    }

    public String getMessage() {
        return message;
    }
}
