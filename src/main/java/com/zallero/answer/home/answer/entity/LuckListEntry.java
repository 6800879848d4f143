/*
 * Holds a three-level tree of plain values. The outer object carries an int code, an encrypt flag,
 * a message string and one DataBean. The DataBean carries two strings and a list of DayListBean
 * rows, and each row carries seven strings and three ints. Every class here is only private fields
 * with public getters and setters that do no validation, so any value, including null, is
 * accepted, and unset fields keep Java defaults. All three classes implement Serializable, so the
 * whole tree goes through Java serialization together, and no call order is required.
 */
package com.zallero.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field here or in the nested classes makes previously serialized instances fail to
 * deserialize with InvalidClassException.
 */
public class LuckListEntry implements Serializable {

    private int code;
    /**
     * Null until setData is called. A caller reading getData().getDay_list() must null-check both
     * levels, since neither the outer object nor DataBean substitutes an empty value.
     */
    private DataBean data;
    /**
     * A primitive flag, so an entry whose setEncrypt was never called reads false rather than
     * null.
     */
    private boolean encrypt;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable{

        private String title;
        private String top_desc;
        /**
         * The list reference is stored and returned as is, with no copy, so changes made to the
         * list returned by getDay_list show through this DataBean. The implementation must also be
         * serializable, such as ArrayList, since List itself does not extend Serializable.
         */
        private List<DayListBean> day_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTop_desc() {
            return top_desc;
        }

        public void setTop_desc(String top_desc) {
            this.top_desc = top_desc;
        }

        public List<DayListBean> getDay_list() {
            return day_list;
        }

        public void setDay_list(List<DayListBean> day_list) {
            this.day_list = day_list;
        }

        public static class DayListBean implements Serializable{

            private String btn_desc;
            /**
             * btn_status, expire_time and is_expired are primitive ints and read 0 when never set,
             * while every String field here reads null.
             */
            private int btn_status;
            private String left_desc;
            private String middle_desc;
            private String reach_level;
            private String toast_desc;
            private String day_level;
            private String tx_type;
            private int expire_time;
            private int is_expired;

            public String getBtn_desc() {
                return btn_desc;
            }

            public void setBtn_desc(String btn_desc) {
                this.btn_desc = btn_desc;
            }

            public int getBtn_status() {
                return btn_status;
            }

            public void setBtn_status(int btn_status) {
                this.btn_status = btn_status;
            }

            public int getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(int expire_time) {
                this.expire_time = expire_time;
            }

            public int getIs_expired() {
                return is_expired;
            }

            public void setIs_expired(int is_expired) {
                this.is_expired = is_expired;
            }

            public String getLeft_desc() {
                return left_desc;
            }

            public void setLeft_desc(String left_desc) {
                this.left_desc = left_desc;
            }

            public String getMiddle_desc() {
                return middle_desc;
            }

            public void setMiddle_desc(String middle_desc) {
                this.middle_desc = middle_desc;
            }

            public String getToast_desc() {
                return toast_desc;
            }

            public void setToast_desc(String toast_desc) {
                this.toast_desc = toast_desc;
            }

            public String getDay_level() {
                return day_level;
            }

            public void setDay_level(String day_level) {
                this.day_level = day_level;
            }

            public String getReach_level() {
                return reach_level;
            }

            public void setReach_level(String reach_level) {
                this.reach_level = reach_level;
            }

            public String getTx_type() {
                return tx_type;
            }

            public void setTx_type(String tx_type) {
                this.tx_type = tx_type;
            }
        }
    }
}
