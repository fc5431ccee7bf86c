/*
 * List item for a multi-type adapter. Each bean is either a header row or a data row, and the kind
 * is worked out from its content rather than stored.
 */
package com.elviza.duilian.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class XialianBean implements MultiItemEntity {

    public static final int TITLE = 0;
    public static final int DATA = 1;

    private String title;
    private String xialian;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getXialian() {
        return xialian;
    }

    public void setXialian(String xialian) {
        this.xialian = xialian;
    }

    /**
     * A null or empty xialian makes the row a TITLE header, and any non-empty xialian makes it
     * DATA. A bean with both title and xialian set therefore counts as DATA.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(xialian)) {
            return TITLE;
        }
        return DATA;
    }
}
