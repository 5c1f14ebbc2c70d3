/*
 * Holds a list of student positions, each with an amount, a flag, an id, a name, two path strings
 * and a peerId. ListBean is the shared shape: GetPositionBean.DataBean extends it, so a
 * single-position result fits this list type.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

import java.util.List;

/**
 * 学生站位列表（room_info ai_role_info）
 */
public class StusPositionBean {
    /**
     * The list is null when it is not set, so callers check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private int amount;
        private int flag;
        private String id;
        private String midpath;
        private String name;
        private String path;
        /**
         * peerId is a separate string from id, and nothing here relates the two.
         */
        private String peerId;

        public int getAmount() { return amount; }
        public void setAmount(int amount) { this.amount = amount; }
        public int getFlag() { return flag; }
        public void setFlag(int flag) { this.flag = flag; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMidpath() { return midpath; }
        public void setMidpath(String midpath) { this.midpath = midpath; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPath() { return path; }
        public void setPath(String path) { this.path = path; }
        public String getPeerId() { return peerId; }
        public void setPeerId(String peerId) { this.peerId = peerId; }
    }
}
