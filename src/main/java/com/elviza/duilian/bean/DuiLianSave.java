/*
 * Persists one couplet record through LitePal. Extending LitePalSupport gives the class its save
 * and query calls, and each private field maps to a column: shanglian, xialian, hengpi and type.
 * LitePal treats the field named id as the row's identifier.
 */
package com.elviza.duilian.bean;

import org.litepal.crud.LitePalSupport;

public class DuiLianSave extends LitePalSupport {
    private int id;
    private String shanglian;
    private String xialian;
    private String hengpi;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getHengpi() {
        return hengpi;
    }

    public void setHengpi(String hengpi) {
        this.hengpi = hengpi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
