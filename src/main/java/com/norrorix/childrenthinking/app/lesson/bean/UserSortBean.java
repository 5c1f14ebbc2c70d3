/*
 * Holds the student seat order as a plain list of strings, taken in list order.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

import java.util.List;

/**
 * 学生座位顺序（room_info user_sort）
 */
public class UserSortBean {
    private List<String> list;

    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }
}
