/*
 * Serializable data holder for the lucky-box reply: a code and message, and data holding the box
 * list. DialogHelper.showLuckyBoxDialog lists each box by name and status and sums the rewards of
 * the openable ones.
 */
package com.zallero.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Lucky box reply. button_status 1 or 2: the box can be opened.
 */
public class LottieEntry implements Serializable {

    /**
     * Nothing in the lucky-box dialog reads code or message; it uses only data.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * May be null; the dialog then shows an empty list and offers 0 coins.
         */
        private List<LuckyListBean> lucky_list;

        public List<LuckyListBean> getLucky_list() {
            return lucky_list;
        }

        public void setLucky_list(List<LuckyListBean> lucky_list) {
            this.lucky_list = lucky_list;
        }

        public static class LuckyListBean implements Serializable {

            private String name;
            private int button_status;
            /**
             * Summed over openable boxes only: open boxes worth 10 and 20 next to a locked one
             * worth 50 give 30 when opened.
             */
            private int reward_coin;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getButton_status() {
                return button_status;
            }

            public void setButton_status(int button_status) {
                this.button_status = button_status;
            }

            public int getReward_coin() {
                return reward_coin;
            }

            public void setReward_coin(int reward_coin) {
                this.reward_coin = reward_coin;
            }
        }
    }
}
