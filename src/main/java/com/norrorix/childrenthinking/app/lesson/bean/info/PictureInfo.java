/*
 * Holds the page counters for a picture lesson; marked deprecated.
 */
package com.norrorix.childrenthinking.app.lesson.bean.info;

/**
 * 课程-图片课程需要的素材
 */
@Deprecated
public class PictureInfo {
    public int currentPager = 0;//当前课程页
    public int alreadyPager = 0;//已经上过课程页
    public int pictureMax = 3;//固定图片课程页数3页

}
