/*
 * Plain event object that carries one integer code to its subscribers.
 */
package com.liquid.box.message;

public class AnswerRefreshMessageEvent {

    public int code;

    public AnswerRefreshMessageEvent(int code) {
        this.code = code;
    }
}
