/*
 * Carries one remote stroke: its lineId, the board size hbsize it was drawn on, and its points.
 * DoodleView.addLine hands these to putLine. putLine replaces the points of any stroke with the
 * same lineId and scales each point to the local view.
 */
package com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle;

import java.util.List;

/**
 * add_line：老师画板上的一条笔迹，坐标以 hbsize 大小的画板为准
 */
public class Add_line {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String lineId;
        /**
         * Read as width at index 0 and height at index 1. For example, with a 1000 x 500 view and
         * hbsize [500, 250], point [100, 50] draws at (200, 100).
         */
        private List<Double> hbsize;
        private List<List<Double>> pointlist;

        public String getLineId() { return lineId; }
        public void setLineId(String lineId) { this.lineId = lineId; }
        public List<Double> getHbsize() { return hbsize; }
        public void setHbsize(List<Double> hbsize) { this.hbsize = hbsize; }
        public List<List<Double>> getPointlist() { return pointlist; }
        public void setPointlist(List<List<Double>> pointlist) { this.pointlist = pointlist; }
    }
}
