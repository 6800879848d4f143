/*
 * Holds one set of mixed values plus three nested bean types. The top level mixes ints, strings, a
 * boolean, a DayIconBean, a SubjectInfoBean and a list of ScrollMsgListBean, and SubjectInfoBean
 * in turn holds a list of ErrorAnswerBean. Every class consists only of private fields with public
 * getters and setters that store and return values unchanged, with no validation or derived
 * values. Setters may be called in any order, and unset ints read 0, unset booleans false and
 * unset references null. All five classes implement Serializable, so an instance can be serialized
 * along with everything it references.
 */
package com.zallero.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Field names use underscores, and the accessors keep that exact spelling, as in getCan_luck and
 * isShow_scroll_msg. Renaming a field without its accessors breaks callers. Accessors are not in
 * field order, so search by name.
 */
public class QuestionEntity implements Serializable {

    private DayIconBean day_icon;
    private int game_level;
    private String music_id;
    private int next_extract;
    private int next_luck_level;
    private String next_question_type;
    private int can_luck_level;
    private int can_luck;
    /**
     * subject_info holds a nested SubjectInfoBean, while next_subject_info below is only a String.
     * The two are not linked, and setting one leaves the other untouched.
     */
    private SubjectInfoBean subject_info;
    private int total_game_count;
    /**
     * continuous_win is a String although the neighbouring counters are ints. Any arithmetic on it
     * needs the caller to parse it, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String continuous_win;
    private String question_id;
    /**
     * show_scroll_msg and scroll_msg_list are set independently. Nothing here keeps the flag in
     * step with whether the list is null or empty, so a reader must check both.
     */
    private boolean show_scroll_msg;
    private List<ScrollMsgListBean> scroll_msg_list;
    private int novice_extract;
    private int novice_extract_num;
    /**
     * show_novice_extract is an int, not a boolean, and show_novice_desc is a separate String with
     * no link to it. novice_extract and novice_extract_num likewise read 0 when never set.
     */
    private int show_novice_extract;
    private String show_novice_desc;
    private String next_subject_info;

    public int getCan_luck() {
        return can_luck;
    }

    public void setCan_luck(int can_luck) {
        this.can_luck = can_luck;
    }

    public int getCan_luck_level() {
        return can_luck_level;
    }

    public void setCan_luck_level(int can_luck_level) {
        this.can_luck_level = can_luck_level;
    }

    public String getContinuous_win() {
        return continuous_win;
    }

    public void setContinuous_win(String continuous_win) {
        this.continuous_win = continuous_win;
    }

    public DayIconBean getDay_icon() {
        return day_icon;
    }

    public String getNext_question_type() {
        return next_question_type;
    }

    public void setNext_question_type(String next_question_type) {
        this.next_question_type = next_question_type;
    }

    public void setDay_icon(DayIconBean day_icon) {
        this.day_icon = day_icon;
    }

    public int getGame_level() {
        return game_level;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public int getNext_extract() {
        return next_extract;
    }

    public void setNext_extract(int next_extract) {
        this.next_extract = next_extract;
    }

    public int getNext_luck_level() {
        return next_luck_level;
    }

    public void setNext_luck_level(int next_luck_level) {
        this.next_luck_level = next_luck_level;
    }

    public String getNext_subject_info() {
        return next_subject_info;
    }

    public void setNext_subject_info(String next_subject_info) {
        this.next_subject_info = next_subject_info;
    }

    public int getNovice_extract() {
        return novice_extract;
    }

    public void setNovice_extract(int novice_extract) {
        this.novice_extract = novice_extract;
    }

    public int getNovice_extract_num() {
        return novice_extract_num;
    }

    public void setNovice_extract_num(int novice_extract_num) {
        this.novice_extract_num = novice_extract_num;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getShow_novice_desc() {
        return show_novice_desc;
    }

    public void setShow_novice_desc(String show_novice_desc) {
        this.show_novice_desc = show_novice_desc;
    }

    public int getShow_novice_extract() {
        return show_novice_extract;
    }

    public void setShow_novice_extract(int show_novice_extract) {
        this.show_novice_extract = show_novice_extract;
    }

    public boolean isShow_scroll_msg() {
        return show_scroll_msg;
    }

    public void setShow_scroll_msg(boolean show_scroll_msg) {
        this.show_scroll_msg = show_scroll_msg;
    }

    public SubjectInfoBean getSubject_info() {
        return subject_info;
    }

    public void setSubject_info(SubjectInfoBean subject_info) {
        this.subject_info = subject_info;
    }

    public int getTotal_game_count() {
        return total_game_count;
    }

    public void setTotal_game_count(int total_game_count) {
        this.total_game_count = total_game_count;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this entity.
     * Returns null when setScroll_msg_list was never called.
     */
    public List<ScrollMsgListBean> getScroll_msg_list() {
        return scroll_msg_list;
    }

    public void setScroll_msg_list(List<ScrollMsgListBean> scroll_msg_list) {
        this.scroll_msg_list = scroll_msg_list;
    }

    /**
     * Each nested bean implements Serializable on its own. If one did not, serializing a
     * QuestionEntity that references it would throw NotSerializableException.
     */
    public static class ScrollMsgListBean implements Serializable{

        private String head;
        private String msg;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * icon_status is a primitive int, so a DayIconBean created without setIcon_status reads 0,
     * while bottom_desc reads null.
     */
    public static class DayIconBean implements Serializable{

        private int icon_status;
        private String bottom_desc;

        public String getBottom_desc() {
            return bottom_desc;
        }

        public void setBottom_desc(String bottom_desc) {
            this.bottom_desc = bottom_desc;
        }

        public int getIcon_status() {
            return icon_status;
        }

        public void setIcon_status(int icon_status) {
            this.icon_status = icon_status;
        }
    }

    public static class SubjectInfoBean implements Serializable{

        private String content_type;
        private String question;
        private String subject_name;
        private String play_url;
        /**
         * A boolean field named with an is_ prefix, so its accessors are isIs_new_play and
         * setIs_new_play rather than isNew_play.
         */
        private boolean is_new_play;
        private String question_type;
        /**
         * The leading underscore yields the accessors get_id and set_id, so code looking for getId
         * finds none on this class.
         */
        private String _id;
        /**
         * Stored and returned without copying, like scroll_msg_list, and null until set. Its List
         * implementation must be serializable for the enclosing SubjectInfoBean to serialize.
         */
        private List<ErrorAnswerBean> error_answer;

        public boolean isIs_new_play() {
            return is_new_play;
        }

        public void setIs_new_play(boolean is_new_play) {
            this.is_new_play = is_new_play;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public List<ErrorAnswerBean> getError_answer() {
            return error_answer;
        }

        public void setError_answer(List<ErrorAnswerBean> error_answer) {
            this.error_answer = error_answer;
        }

        public static class ErrorAnswerBean implements Serializable{

            private String answer_id;
            private String answer_name;
            /**
             * wrong_mask is a plain int with no range checks. Any value, including a negative one,
             * is stored as given, and it reads 0 if never set.
             */
            private int wrong_mask;

            public int getWrong_mask() {
                return wrong_mask;
            }

            public void setWrong_mask(int wrong_mask) {
                this.wrong_mask = wrong_mask;
            }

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
        }
    }
}
