/*
 * Wraps a list of DuiLianBean entries under data. Java serialization of this object also
 * serializes every DuiLianBean in that list.
 */
package com.elviza.duilian.bean;

import java.io.Serializable;
import java.util.List;

public class DuiLianListBean implements Serializable {

    /**
     * data : [{"shanglian":"在不懒不醉不逾矩","xialian":"等无忧无虑无烦心","hengpi":"如意人生","type":"婚庆","id":"176"}]
     */

    private List<DuiLianBean> data;

    public List<DuiLianBean> getData() {
        return data;
    }

    public void setData(List<DuiLianBean> data) {
        this.data = data;
    }

}
