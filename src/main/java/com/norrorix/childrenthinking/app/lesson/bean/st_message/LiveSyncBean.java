/*
 * Holds one classroom state snapshot under an event name. Its DataBean carries the current shape,
 * pen color and width, a SyncBean with a page, a play flag and a double value, operation and video
 * flags with an operateId and a string list, and every stroke. DoodleView.setPaths rebuilds the
 * board from paths but reads only lineId, hbsize and pointlist from each PathsBean. Color, line,
 * shape and deleteSelected travel with the snapshot but are not used there.
 */
package com.norrorix.childrenthinking.app.lesson.bean.st_message;

import java.util.List;

/**
 * live_sync：课堂状态快照（页码、播放、操作、上台和全部笔迹），发给后进入的学生，老师也用它保存课堂
 */
public class LiveSyncBean {
    /**
     * event is a free string that this class does not check.
     */
    private String event;
    private DataBean data;

    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * shape, hbColor and hbLine describe the current pen, kept apart from the color and line
         * stored on each stroke.
         */
        private String shape;
        private String hbColor;
        private int hbLine;
        private SyncBean sync;
        /**
         * The boolean getters keep a doubled prefix, such as isIsSingleOperate, so callers must
         * use those names.
         */
        private boolean isSingleOperate;
        /**
         * operateId sits next to isSingleOperate, but nothing here ties one to the other, so
         * either can be set alone.
         */
        private String operateId;
        private boolean isAllOperate;
        private boolean isAllVideo;
        private boolean isSingleVideo;
        /**
         * singleVideoArr is a string list kept beside isSingleVideo, and it is null when unset.
         */
        private List<String> singleVideoArr;
        /**
         * This list is passed straight to DoodleView.setPaths, which clears the board before
         * looping, so a null list yields an empty board.
         */
        private List<PathsBean> paths;

        public String getShape() { return shape; }
        public void setShape(String shape) { this.shape = shape; }
        public String getHbColor() { return hbColor; }
        public void setHbColor(String hbColor) { this.hbColor = hbColor; }
        public int getHbLine() { return hbLine; }
        public void setHbLine(int hbLine) { this.hbLine = hbLine; }
        public SyncBean getSync() { return sync; }
        public void setSync(SyncBean sync) { this.sync = sync; }
        public boolean isIsSingleOperate() { return isSingleOperate; }
        public void setIsSingleOperate(boolean isSingleOperate) { this.isSingleOperate = isSingleOperate; }
        public String getOperateId() { return operateId; }
        public void setOperateId(String operateId) { this.operateId = operateId; }
        public boolean isIsAllOperate() { return isAllOperate; }
        public void setIsAllOperate(boolean isAllOperate) { this.isAllOperate = isAllOperate; }
        public boolean isIsAllVideo() { return isAllVideo; }
        public void setIsAllVideo(boolean isAllVideo) { this.isAllVideo = isAllVideo; }
        public boolean isIsSingleVideo() { return isSingleVideo; }
        public void setIsSingleVideo(boolean isSingleVideo) { this.isSingleVideo = isSingleVideo; }
        public List<String> getSingleVideoArr() { return singleVideoArr; }
        public void setSingleVideoArr(List<String> singleVideoArr) { this.singleVideoArr = singleVideoArr; }
        public List<PathsBean> getPaths() { return paths; }
        public void setPaths(List<PathsBean> paths) { this.paths = paths; }

        /**
         * Unset fields read 0, false and 0.0 respectively.
         */
        public static class SyncBean {
            private int page;
            private boolean isplay;
            private double value;

            public int getPage() { return page; }
            public void setPage(int page) { this.page = page; }
            public boolean isIsplay() { return isplay; }
            public void setIsplay(boolean isplay) { this.isplay = isplay; }
            public double getValue() { return value; }
            public void setValue(double value) { this.value = value; }
        }

        /**
         * One stored stroke. DoodleView divides its view size by hbsize, so hbsize must hold the
         * width at index 0 and the height at index 1.
         */
        public static class PathsBean {
            private String color;
            private int line;
            private String lineId;
            /**
             * deleteSelected is carried with the stroke but is not read by DoodleView.setPaths.
             */
            private boolean deleteSelected;
            private List<Double> hbsize;
            /**
             * Each inner list is one point, read as x at index 0 and y at index 1.
             */
            private List<List<Double>> pointlist;
            private String shape;

            public String getColor() { return color; }
            public void setColor(String color) { this.color = color; }
            public int getLine() { return line; }
            public void setLine(int line) { this.line = line; }
            public String getLineId() { return lineId; }
            public void setLineId(String lineId) { this.lineId = lineId; }
            public boolean isDeleteSelected() { return deleteSelected; }
            public void setDeleteSelected(boolean deleteSelected) { this.deleteSelected = deleteSelected; }
            public List<Double> getHbsize() { return hbsize; }
            public void setHbsize(List<Double> hbsize) { this.hbsize = hbsize; }
            public List<List<Double>> getPointlist() { return pointlist; }
            public void setPointlist(List<List<Double>> pointlist) { this.pointlist = pointlist; }
            public String getShape() { return shape; }
            public void setShape(String shape) { this.shape = shape; }
        }
    }
}
