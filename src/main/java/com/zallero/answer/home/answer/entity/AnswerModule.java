/*
 * Serializable data holder for one cell of the answer grid, with getters and setters only.
 * AnswerListAdapter reads answer_name for the text, answer_id for the right-answer check and
 * wrong_mask for the masked style.
 */
package com.zallero.answer.home.answer.entity;

import java.io.Serializable;

/**
 * One answer in the grid. wrong_status is 1 for a wrong answer; wrong_mask 1 shows it masked.
 */
public class AnswerModule implements Serializable {

    /**
     * Compared with equals against the adapter's rightAnswerId; a null id is never treated as
     * right.
     */
    private String answer_id;
    private String answer_name;
    /**
     * The grid adapter does not read this; only wrong_mask changes a cell's style there.
     */
    private int wrong_status;
    /**
     * The adapter tests for exactly 1; any other value draws the cell normally.
     */
    private int wrong_mask;
    private boolean is_new_play;

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getAnswer_name() {
        return answer_name;
    }

    public void setAnswer_name(String answer_name) {
        this.answer_name = answer_name;
    }

    public int getWrong_status() {
        return wrong_status;
    }

    public void setWrong_status(int wrong_status) {
        this.wrong_status = wrong_status;
    }

    public int getWrong_mask() {
        return wrong_mask;
    }

    public void setWrong_mask(int wrong_mask) {
        this.wrong_mask = wrong_mask;
    }

    public boolean isIs_new_play() {
        return is_new_play;
    }

    public void setIs_new_play(boolean is_new_play) {
        this.is_new_play = is_new_play;
    }
}
