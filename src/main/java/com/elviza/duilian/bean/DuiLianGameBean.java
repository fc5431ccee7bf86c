package com.elviza.duilian.bean;

/**
 * One couplet of duilian.json for the games: first is the upper line, second the lower line,
 * third the 横批. Field names match the JSON keys.
 */
public class DuiLianGameBean {

    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
