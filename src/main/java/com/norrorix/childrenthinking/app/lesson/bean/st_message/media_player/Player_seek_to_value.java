/*
 * Carries a seek target as a double fraction of the video length. For example, with a 200000 ms
 * duration from MyMediaPlayerView.getDuration(), value 0.25 maps to 50000 ms.
 */
package com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player;

/**
 * player_seek_to_value：视频跳到时长的 value 比例处
 */
public class Player_seek_to_value {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private double value;

        public double getValue() { return value; }
        public void setValue(double value) { this.value = value; }
    }
}
