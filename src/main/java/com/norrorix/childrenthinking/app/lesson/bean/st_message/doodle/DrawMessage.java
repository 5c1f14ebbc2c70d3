/*
 * Carries one remote drawing: shape, color, text, an int line width, the board size hbsize and the
 * points. Unlike Add_line and LiveSyncBean, sizes and points are Float lists, so they cannot be
 * passed straight to DoodleView, whose putLine takes Double lists.
 */
package com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle;

import java.util.List;

/**
 * draw：远程画板的一次绘制（图形、颜色、线宽、文字和点）
 */
public class DrawMessage {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String shape;
        private String color;
        private String text;
        private int line;
        /**
         * Holds the sender's board size, width first and then height, in the same order as the
         * other stroke messages.
         */
        private List<Float> hbsize;
        private List<List<Float>> pointlist;

        public String getShape() { return shape; }
        public void setShape(String shape) { this.shape = shape; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public int getLine() { return line; }
        public void setLine(int line) { this.line = line; }
        public List<Float> getHbsize() { return hbsize; }
        public void setHbsize(List<Float> hbsize) { this.hbsize = hbsize; }
        public List<List<Float>> getPointlist() { return pointlist; }
        public void setPointlist(List<List<Float>> pointlist) { this.pointlist = pointlist; }
    }
}
