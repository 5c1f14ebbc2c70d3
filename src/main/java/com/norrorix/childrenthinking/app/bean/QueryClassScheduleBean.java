/*
 * Holds one page of a class schedule. The middle wrapper carries an int count next to the list of
 * lesson entries. Each entry has an id, an int status, a courseware number and name, a class, a
 * teacher, and four time strings. The times are kept as raw strings, so any parsing or ordering is
 * done by the caller. Entries implement Serializable, but the page wrappers do not.
 */
package com.norrorix.childrenthinking.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程表的返回，分页
 */
public class QueryClassScheduleBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * count is stored apart from the list, and nothing here ties it to data.size(), so the two
         * can differ.
         */
        private int count;
        /**
         * The list is null when it is not set and may be empty for a page with no lessons.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One lesson row. It is Serializable on its own, so a single row can be stored or passed
         * without the page around it.
         */
        public static class DataBean implements Serializable {
            private int id;
            /**
             * status is an int whose values are not defined here, and an unset field reads 0.
             */
            private int status;
            private String courseware_no;
            private String courseware_name;
            private String class_name;
            private String teacher_uid;
            private String teacher_name;
            /**
             * The planned pair and the actual pair, starttime and endtime, are separate fields, so
             * either pair can be set while the other stays null.
             */
            private String planstarttime;
            private String planendtime;
            private String starttime;
            private String endtime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCourseware_no() {
                return courseware_no;
            }

            public void setCourseware_no(String courseware_no) {
                this.courseware_no = courseware_no;
            }

            public String getCourseware_name() {
                return courseware_name;
            }

            public void setCourseware_name(String courseware_name) {
                this.courseware_name = courseware_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getTeacher_uid() {
                return teacher_uid;
            }

            public void setTeacher_uid(String teacher_uid) {
                this.teacher_uid = teacher_uid;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getPlanstarttime() {
                return planstarttime;
            }

            public void setPlanstarttime(String planstarttime) {
                this.planstarttime = planstarttime;
            }

            public String getPlanendtime() {
                return planendtime;
            }

            public void setPlanendtime(String planendtime) {
                this.planendtime = planendtime;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }
        }
    }
}
