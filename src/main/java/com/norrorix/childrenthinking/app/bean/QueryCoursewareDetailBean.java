/*
 * Holds a courseware detail response. Two wrapper levels lead to a DataBean whose only content is
 * a list of resources, each with a name, an int type, a url and a double value. The class does no
 * checks, so name and url may be null, and how type and value are read is left to the caller.
 */
package com.norrorix.childrenthinking.app.bean;

import java.util.List;

/**
 * 课件详情的返回
 */
public class QueryCoursewareDetailBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * The list is null when no resources were set, so callers check before iterating.
             */
            private List<CoursewareResourceBean> courseware_resource;

            public List<CoursewareResourceBean> getCourseware_resource() {
                return courseware_resource;
            }

            public void setCourseware_resource(List<CoursewareResourceBean> courseware_resource) {
                this.courseware_resource = courseware_resource;
            }

            public static class CoursewareResourceBean {
                private String name;
                private int type;
                private String url;
                /**
                 * value is a double, so fractional amounts are kept, and an unset value reads 0.0.
                 */
                private double value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public double getValue() {
                    return value;
                }

                public void setValue(double value) {
                    this.value = value;
                }
            }
        }
    }
}
