package com.liquid.box.message;

/**
 * A live barrage message; code 1 adds it to the barrage.
 */
public class BarrageMessageEvent {

    public int code;
    public String msg;

    public BarrageMessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
