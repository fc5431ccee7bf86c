/*
 * Reads a reply with a numeric code, an output string, and a nested data object whose text field
 * getOutput1 returns.
 */
package com.elviza.duilian.bean;

public class LinXiaLianBean {

    /**
     * type : on
     * code : 1
     * data : {"text":"跑来跑去累了一身汗"}
     * output : 跑来跑去累了一身汗
     */

    private int code;
    private DuiDataBean data;
    private String output;

    public int getCode() {
        return code;
    }

    public String getOutput() {
        return output;
    }

    /**
     * Dereferences data directly, so data must be present.
     */
    public String getOutput1() {
        return data.text;
    }

    private static class DuiDataBean {
        /**
         * text : 跑来跑去累了一身汗
         */

        private String text;

    }
}
