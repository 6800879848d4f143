/*
 * Plain event object that carries one integer code to its subscribers.
 */
package com.liquid.box.message;

public class BoxGuideMessage {

    public int code;

    public BoxGuideMessage(int code) {
        this.code = code;
    }
}
