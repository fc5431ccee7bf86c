/*
 * Two-level model. data holds named groups, and each group holds its own list of DuiLianBean
 * couplets. Both levels implement Serializable, so the whole tree can be written out as a single
 * object.
 */
package com.elviza.duilian.bean;

import java.io.Serializable;
import java.util.List;

public class FuzaListBean implements Serializable {

    private List<FuzaBean> data;

    public List<FuzaBean> getData() {
        return data;
    }

    public void setData(List<FuzaBean> data) {
        this.data = data;
    }

    /**
     * One named group and its couplets. In the sample below, seven entries sit under one name and
     * carry string ids 4-1 through 4-7.
     */
    public static class FuzaBean implements Serializable {


        /**
         * name : 出门对
         * list : [{"shanglian":"嫁女莫欺孤女寡","xialian":"娶妻要娶贤妻良","hengpi":"百年恩爱","type":"婚庆","id":"4-1"},{"shanglian":"少年易老学难成","xialian":"一寸光阴一寸金","hengpi":"岁月如梭","type":"婚庆","id":"4-2"},{"shanglian":"几行学问论难尽","xialian":"满腹文章吐不完","hengpi":"滔滔不绝","type":"婚庆","id":"4-3"},{"shanglian":"士农工商还同道","xialian":"天地人和各有方","hengpi":"各行其道","type":"婚庆","id":"4-4"},{"shanglian":"每日应唤三遍醒","xialian":"临时须索两分把","hengpi":"事宜早做","type":"婚庆","id":"4-5"},{"shanglian":"上官不必分大小","xialian":"上客决当让不违","hengpi":"客恭客敬","type":"婚庆","id":"4-6"},{"shanglian":"未曾求名先问福","xialian":"欲在结交无谓愆","hengpi":"主福客愆","type":"婚庆","id":"4-7"}]
         */

        private String name;
        /**
         * Serializing a group also serializes this list and every couplet in it.
         */
        private List<DuiLianBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DuiLianBean> getList() {
            return list;
        }

        public void setList(List<DuiLianBean> list) {
            this.list = list;
        }

    }
}
