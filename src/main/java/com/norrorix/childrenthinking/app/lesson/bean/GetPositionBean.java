/*
 * Wraps one student position. Its DataBean inherits every field of StusPositionBean.ListBean and
 * adds an int available, so it can be used wherever a ListBean is expected.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

/**
 * 单个学生站位（ai_action ai_role）
 */
public class GetPositionBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean extends StusPositionBean.ListBean {
        /**
         * available reads 0 when it is not set.
         */
        private int available;

        public int getAvailable() { return available; }
        public void setAvailable(int available) { this.available = available; }
    }
}
