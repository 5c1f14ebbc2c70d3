/*
 * Holds one login, register or reset-password response in three nested levels. The outer data
 * holds a DataBeanX with the token and an inner DataBean with phone, password and identity. The
 * token is read with getData().getToken() and the account fields with getData().getData(). Either
 * level is null if it was never set.
 */
package com.norrorix.childrenthinking.app.bean;

/**
 * 登录 / 注册 / 重置密码的返回
 */
public class LoginBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The token sits beside the account DataBean, not inside it.
         */
        private String token;
        private DataBean data;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String phone;
            private String password;
            /**
             * identity is a plain int, so an unset value reads as 0.
             */
            private int identity;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public int getIdentity() {
                return identity;
            }

            public void setIdentity(int identity) {
                this.identity = identity;
            }
        }
    }
}
