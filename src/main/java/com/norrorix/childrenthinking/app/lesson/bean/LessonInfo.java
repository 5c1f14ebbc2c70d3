/*
 * Holds the state of a lesson as plain mutable fields: video playback restrictions, the current
 * page and type, the raised-hand count, class status, and start and end times. Each field is
 * public and also has a getter/setter pair, so both paths read and write the same value.
 * Implementing Serializable lets the whole object, list included, be written as one object stream.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程信息保存bean
 */
public class LessonInfo implements Serializable {
    public boolean isCancelOperate = false;//是否取消所有视频禁播
    public boolean isSingleOperate = false;//是否取消单个视频禁播
    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check
     * until a setter stores null.
     */
    public String operateId = "";//操作的id
    public boolean isAllOperate = false;//禁播全部
    public boolean isAllVideo = false;//禁播全部视频
    public boolean isSingleVideo = false;//禁播仅单个循环视频
    /**
     * Starts as an empty ArrayList; setSingleVideoArr replaces this reference with the caller's
     * list instead of copying it.
     */
    public List<String> singleVideoArr = new ArrayList<>();//单个循环动画的列表


    public int currentPager = 0;//当前课程页
    public int currentType = 0;//当前课程种类
    public double currentValue = 0;//当前课程的页码明细
    public int peopleNum = 0;//当前的课程举手人数
    public int currentLessonStatue = 0;//当前的课程状态，默认0，下课状态，1上课状态
    public long startTime = 0;//当前上课时长的开始时间
    public long endTime = 0;//当前课程结束的时间

    /**
     * The boolean accessors use is/set naming, so bean-style tools see the property as
     * cancelOperate, while the field is named isCancelOperate.
     */
    public boolean isCancelOperate() {
        return isCancelOperate;
    }

    public void setCancelOperate(boolean cancelOperate) {
        isCancelOperate = cancelOperate;
    }

    public boolean isSingleOperate() {
        return isSingleOperate;
    }

    public void setSingleOperate(boolean singleOperate) {
        isSingleOperate = singleOperate;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public boolean isAllOperate() {
        return isAllOperate;
    }

    public void setAllOperate(boolean allOperate) {
        isAllOperate = allOperate;
    }

    public boolean isAllVideo() {
        return isAllVideo;
    }

    public void setAllVideo(boolean allVideo) {
        isAllVideo = allVideo;
    }

    public boolean isSingleVideo() {
        return isSingleVideo;
    }

    public void setSingleVideo(boolean singleVideo) {
        isSingleVideo = singleVideo;
    }

    public List<String> getSingleVideoArr() {
        return singleVideoArr;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show up here.
     * Serializing this object needs the list itself to be serializable.
     */
    public void setSingleVideoArr(List<String> singleVideoArr) {
        this.singleVideoArr = singleVideoArr;
    }

    public int getCurrentPager() {
        return currentPager;
    }

    public void setCurrentPager(int currentPager) {
        this.currentPager = currentPager;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getCurrentLessonStatue() {
        return currentLessonStatue;
    }

    public void setCurrentLessonStatue(int currentLessonStatue) {
        this.currentLessonStatue = currentLessonStatue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


}
