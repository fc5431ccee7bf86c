/*
 * Holds a parsed couplet reply: a numeric log_id, plus a nested object carrying first, second and
 * center strings, each matched to a JSON key of the same name.
 */
package com.elviza.duilian.bean;

public class BaiDuDuiLianBean {

    /**
     * log_id : 6822534600297939440
     * couplets : {"center":"","second":"三阳开泰迎春福，百福增福庆新春。","first":"九阳启瑞喜气盈，百顺纳祥旺福来。"}
     */

    private Long log_id;
    /**
     * Stays null until a parser or setCouplets fills it, so reading first or second needs this
     * object to be present.
     */
    private CoupletsBean couplets;

    public Long getLog_id() {
        return log_id;
    }

    public void setLog_id(Long log_id) {
        this.log_id = log_id;
    }

    public CoupletsBean getCouplets() {
        return couplets;
    }

    public void setCouplets(CoupletsBean couplets) {
        this.couplets = couplets;
    }

    /**
     * In the sample below, center comes back as an empty string while first and second each carry
     * a full line.
     */
    public static class CoupletsBean {
        /**
         * center :
         * second : 三阳开泰迎春福，百福增福庆新春。
         * first : 九阳启瑞喜气盈，百顺纳祥旺福来。
         */

        private String center;
        private String second;
        private String first;

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getCenter() {
            return center;
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }
    }
}
