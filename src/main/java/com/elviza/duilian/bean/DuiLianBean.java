package com.elviza.duilian.bean;

import java.io.Serializable;

/**
 * One couplet as the asset files give it: 横批, 上联, 下联, its type and an id such as "4-1".
 * Serializable so it can be passed under "duiLianBean" in a Bundle.
 */
public class DuiLianBean implements Serializable {
    private String hengpi;
    private String shanglian;
    private String xialian;
    private String type;
    private String id;

    public DuiLianBean() {
    }

    public DuiLianBean(String hengpi, String shanglian, String xialian) {
        this.hengpi = hengpi;
        this.shanglian = shanglian;
        this.xialian = xialian;
    }

    public String getHengpi() {
        return hengpi;
    }

    public void setHengpi(String hengpi) {
        this.hengpi = hengpi;
    }

    public String getShanglian() {
        return shanglian;
    }

    public void setShanglian(String shanglian) {
        this.shanglian = shanglian;
    }

    public String getXialian() {
        return xialian;
    }

    public void setXialian(String xialian) {
        this.xialian = xialian;
    }

    public String getType() {
        return type;
    }
}
