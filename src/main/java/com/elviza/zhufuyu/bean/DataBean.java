package com.elviza.zhufuyu.bean;

/**
 * One card of festivals.json or wishs.json: id is the category id that SQLdm reads messages by,
 * date is shown for festivals only, pic is a drawable's name. Field names match the JSON keys.
 */
public class DataBean {

    private int id;
    private String title;
    private String date;
    private String pic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPic() {
        return pic;
    }
}
