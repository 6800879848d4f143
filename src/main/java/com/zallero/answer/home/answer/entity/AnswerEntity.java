/*
 * Serializable data holder for the reply to a submitted answer. It has getters and setters only
 * and no logic; DialogHelper's result dialog reads is_right, reward_coin and right_answer_name
 * from it.
 */
package com.zallero.answer.home.answer.entity;

import java.io.Serializable;

/**
 * Reply to a submitted answer. tabType, game_level and question_id are filled in by the screen.
 */
public class AnswerEntity implements Serializable {

    /**
     * Chooses the result dialog's branch: true offers the coin reward, false shows
     * right_answer_name with revive and skip.
     */
    private boolean is_right;
    /**
     * The result dialog credits this as it is or doubled, so 30 becomes 60.
     */
    private int reward_coin;
    /**
     * Shown only on a wrong answer, appended after the "正确答案：" label.
     */
    private String right_answer_name;
    private String music_id;
    private int game_level;
    private String question_id;
    private String tabType;

    public boolean isIs_right() {
        return is_right;
    }

    public void setIs_right(boolean is_right) {
        this.is_right = is_right;
    }

    public int getReward_coin() {
        return reward_coin;
    }

    public void setReward_coin(int reward_coin) {
        this.reward_coin = reward_coin;
    }

    public String getRight_answer_name() {
        return right_answer_name;
    }

    public void setRight_answer_name(String right_answer_name) {
        this.right_answer_name = right_answer_name;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public int getGame_level() {
        return game_level;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
