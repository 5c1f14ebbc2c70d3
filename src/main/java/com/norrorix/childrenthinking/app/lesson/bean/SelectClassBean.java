/*
 * Carries the date, time and class-number strings for one class choice.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

public class SelectClassBean {
    //日期数字
    public String dateNumber;
    //时间
    public String timeNumber;
    //分钟数字
    public String classNumber;
}
