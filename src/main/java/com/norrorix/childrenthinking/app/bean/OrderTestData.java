/*
 * Mutable holder for one order row: the constructor sets ten string fields at once, and each field
 * has a getter and setter that read or replace it with no checks. Counts, money amounts and times
 * are kept as text exactly as given, so any parsing or arithmetic on them happens wherever they
 * are read.
 */
package com.norrorix.childrenthinking.app.bean;

public class OrderTestData {
    /**
     * The fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    String order;
    String name;
    String className;
    String lessonType;
    String lessonAmount;
    String lessonMoney;
    String lessonDiscountMoney;
    String lessonPayMoney;
    String lessonBuyTime;
    String lessonStatic;

    /**
     * Every parameter is a String, so passing two values in the wrong order still compiles and
     * just puts them in the wrong fields; keep calls in this order: order, name, className, type,
     * amount, money, discount, pay, buy time, lessonStatic.
     */
    public OrderTestData(String order, String name, String className, String lessonType, String lessonAmount, String lessonMoney, String lessonDiscountMoney, String lessonPayMoney, String lessonBuyTime, String lessonStatic) {
        this.order = order;
        this.name = name;
        this.className = className;
        this.lessonType = lessonType;
        this.lessonAmount = lessonAmount;
        this.lessonMoney = lessonMoney;
        this.lessonDiscountMoney = lessonDiscountMoney;
        this.lessonPayMoney = lessonPayMoney;
        this.lessonBuyTime = lessonBuyTime;
        this.lessonStatic = lessonStatic;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getLessonAmount() {
        return lessonAmount;
    }

    public void setLessonAmount(String lessonAmount) {
        this.lessonAmount = lessonAmount;
    }

    public String getLessonMoney() {
        return lessonMoney;
    }

    public void setLessonMoney(String lessonMoney) {
        this.lessonMoney = lessonMoney;
    }

    public String getLessonDiscountMoney() {
        return lessonDiscountMoney;
    }

    public void setLessonDiscountMoney(String lessonDiscountMoney) {
        this.lessonDiscountMoney = lessonDiscountMoney;
    }

    public String getLessonPayMoney() {
        return lessonPayMoney;
    }

    public void setLessonPayMoney(String lessonPayMoney) {
        this.lessonPayMoney = lessonPayMoney;
    }

    public String getLessonBuyTime() {
        return lessonBuyTime;
    }

    public void setLessonBuyTime(String lessonBuyTime) {
        this.lessonBuyTime = lessonBuyTime;
    }

    public String getLessonStatic() {
        return lessonStatic;
    }

    public void setLessonStatic(String lessonStatic) {
        this.lessonStatic = lessonStatic;
    }
}
