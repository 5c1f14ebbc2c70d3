/*
 * Carries the big-stage switch as an int isBig rather than a boolean. Whether a caller tests for
 * nonzero or for an exact value is left to the reader.
 */
package com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle;

/**
 * single_video：大舞台开关
 */
public class Single_video {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int isBig;

        public int getIsBig() { return isBig; }
        public void setIsBig(int isBig) { this.isBig = isBig; }
    }
}
