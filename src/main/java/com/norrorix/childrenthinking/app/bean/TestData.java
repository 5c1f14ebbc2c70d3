/*
 * Holder for one lesson row: seven string values for class, lesson, teacher, date, time, week and
 * progress, set once by the constructor and read through getters. There are no setters, but the
 * package-private fields can still be changed by classes in the same package.
 */
package com.norrorix.childrenthinking.app.bean;

public class TestData {

    String className;
    String lessonName;
    String teacher;
    String lessonDate;
    String lessonTime;
    String lessonWeek;
    String lessonProgress;

    /**
     * All arguments are Strings, so a swapped pair compiles without error; keep the declared
     * order.
     */
    public TestData(String className, String lessonName, String teacher, String lessonDate, String lessonTime, String lessonWeek, String lessonProgress) {
        this.className = className;
        this.lessonName = lessonName;
        this.teacher = teacher;
        this.lessonDate = lessonDate;
        this.lessonTime = lessonTime;
        this.lessonWeek = lessonWeek;
        this.lessonProgress = lessonProgress;
    }

    public String getClassName() {
        return className;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public String getLessonTime() {
        return lessonTime;
    }

    public String getLessonWeek() {
        return lessonWeek;
    }

    public String getLessonProgress() {
        return lessonProgress;
    }
}
