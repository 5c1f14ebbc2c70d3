/*
 * Holds a child profile response. Two wrapper levels lead to a DataBean with an int id, a name, a
 * head image string, an int sex and a birth string. The profile is read with getData().getData(),
 * and either wrapper may be null.
 */
package com.norrorix.childrenthinking.app.bean;

/**
 * 查询孩子资料的返回
 */
public class QueryUserProfileBean {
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
            private int id;
            private String uname;
            private String headimg;
            /**
             * sex is a plain int with no values defined here, and an unset field reads 0.
             */
            private int sex;
            /**
             * birth stays a raw string, and any date parsing is done by the caller.
             */
            private String birth;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirth() {
                return birth;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }
        }
    }
}
