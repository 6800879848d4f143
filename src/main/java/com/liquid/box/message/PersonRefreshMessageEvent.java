/*
 * Plain event object that carries one integer code to its subscribers.
 */
package com.liquid.box.message;

public class PersonRefreshMessageEvent {

    public int code;

    public PersonRefreshMessageEvent(int code) {
        this.code = code;
    }
}
