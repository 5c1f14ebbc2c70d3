/*
 * Holds a classroom lookup response. Two wrapper levels lead to a DataBean with the room number,
 * teacher, class and courseware names, an int type, an Android version string, the student roster
 * and per-student history entries. DataBean and both list element types implement Serializable,
 * but the wrappers do not, so only the inner room object can go through Java serialization. The
 * roster and the history are separate lists that share uid values, and nothing here links one to
 * the other, so callers match entries by uid.
 */
package com.norrorix.childrenthinking.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 教室信息的返回
 */
public class QueryClassRoomInfoBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The middle wrapper only adds one more data level, so the room is read with
     * getData().getData().
     */
    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Serialization needs every field to be serializable. The element types are, but the List
         * instances held here must also be serializable for writing to succeed.
         */
        public static class DataBean implements Serializable {
            private String room_no;
            private String uid;
            private String teacher_uid;
            private String teacher_name;
            private String class_name;
            private String courseware_name;
            /**
             * type is a plain int with no values defined here, and an unset field reads as 0.
             */
            private int type;
            /**
             * The Android version is kept as a raw string, so any comparison with an app version
             * is left to the caller.
             */
            private String version_android;
            /**
             * Both lists stay null when they are not set, so callers check before iterating.
             */
            private List<StudentListBean> student_list;
            private List<HistoryListBean> history_list;

            public String getRoom_no() {
                return room_no;
            }

            public void setRoom_no(String room_no) {
                this.room_no = room_no;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getCourseware_name() {
                return courseware_name;
            }

            public void setCourseware_name(String courseware_name) {
                this.courseware_name = courseware_name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getVersion_android() {
                return version_android;
            }

            public void setVersion_android(String version_android) {
                this.version_android = version_android;
            }

            public List<StudentListBean> getStudent_list() {
                return student_list;
            }

            public void setStudent_list(List<StudentListBean> student_list) {
                this.student_list = student_list;
            }

            public List<HistoryListBean> getHistory_list() {
                return history_list;
            }

            public void setHistory_list(List<HistoryListBean> history_list) {
                this.history_list = history_list;
            }

            /**
             * One roster entry, with uid identifying the student and uname giving the display
             * name.
             */
            public static class StudentListBean implements Serializable {
                private String uid;
                private String uname;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUname() {
                    return uname;
                }

                public void setUname(String uname) {
                    this.uname = uname;
                }
            }

            /**
             * One history entry keyed by uid, with an int star count that reads 0 when unset.
             */
            public static class HistoryListBean implements Serializable {
                private String uid;
                private int star;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public int getStar() {
                    return star;
                }

                public void setStar(int star) {
                    this.star = star;
                }
            }
        }
    }
}
