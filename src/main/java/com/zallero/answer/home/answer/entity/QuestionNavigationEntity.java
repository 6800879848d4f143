/*
 * Holds a navigation list of NavigationListBean items, a single NextUnlockInfoBean and an is_jump
 * flag, and each class is private fields plus getters and setters that do no validation. Setters
 * can be called in any order, values come back exactly as stored, and unset references read null.
 * All three classes implement Serializable. None declares a serialVersionUID, so changing any
 * field changes the default stream identity and breaks reading older serialized data.
 */
package com.zallero.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionNavigationEntity implements Serializable {

    private NextUnlockInfoBean next_unlock_info;
    /**
     * Stored and returned by reference without a copy. It is null, not empty, when never set.
     */
    private List<NavigationListBean> navigation_list;
    /**
     * is_jump yields the accessors isIs_jump and setIs_jump, and as a primitive it reads false
     * until set.
     */
    private boolean is_jump;

    public boolean isIs_jump() {
        return is_jump;
    }

    public void setIs_jump(boolean is_jump) {
        this.is_jump = is_jump;
    }

    public NextUnlockInfoBean getNext_unlock_info() {
        return next_unlock_info;
    }

    public void setNext_unlock_info(NextUnlockInfoBean next_unlock_info) {
        this.next_unlock_info = next_unlock_info;
    }

    public List<NavigationListBean> getNavigation_list() {
        return navigation_list;
    }

    public void setNavigation_list(List<NavigationListBean> navigation_list) {
        this.navigation_list = navigation_list;
    }

    /**
     * NextUnlockInfoBean repeats five fields of NavigationListBean, but the two classes share no
     * supertype. Turning a list item into unlock info, or the reverse, means copying each field by
     * hand.
     */
    public static class NextUnlockInfoBean implements Serializable{

        private int game_level;
        private int index;
        private String name;
        private String id;
        private boolean is_unlock;

        public int getGame_level() {
            return game_level;
        }

        public void setGame_level(int game_level) {
            this.game_level = game_level;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isIs_unlock() {
            return is_unlock;
        }

        public void setIs_unlock(boolean is_unlock) {
            this.is_unlock = is_unlock;
        }
    }

    public static class NavigationListBean implements Serializable{

        private int game_level;
        private int index;
        private String name;
        private String id;
        private boolean is_unlock;
        /**
         * The explicit 0 equals the default an int field gets anyway, so removing the initializer
         * changes nothing for newly constructed objects.
         */
        private int is_click = 0;
        /**
         * delta_unlock_count and is_click exist only on NavigationListBean, not on
         * NextUnlockInfoBean, so they are lost when copying fields across.
         */
        private int delta_unlock_count;

        public int getDelta_unlock_count() {
            return delta_unlock_count;
        }

        public void setDelta_unlock_count(int delta_unlock_count) {
            this.delta_unlock_count = delta_unlock_count;
        }

        public int getIs_click() {
            return is_click;
        }

        public void setIs_click(int is_click) {
            this.is_click = is_click;
        }

        public int getGame_level() {
            return game_level;
        }

        public void setGame_level(int game_level) {
            this.game_level = game_level;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isIs_unlock() {
            return is_unlock;
        }

        public void setIs_unlock(boolean is_unlock) {
            this.is_unlock = is_unlock;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
