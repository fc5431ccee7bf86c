package com.elviza.duilian.bean;

import java.util.List;

/**
 * fenlei.json: categories (title) each with its sub-types (id, title); a sub-type's list is
 * read from "<id>.json".
 */
public class MenuBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
