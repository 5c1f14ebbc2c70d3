/*
 * Carries a single isplay flag telling the courseware video to play or pause, and an unset flag
 * reads false. The getter keeps the doubled prefix as isIsplay.
 */
package com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player;

/**
 * media_controll：视频播放或暂停
 */
public class Media_controll {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private boolean isplay;

        public boolean isIsplay() { return isplay; }
        public void setIsplay(boolean isplay) { this.isplay = isplay; }
    }
}
