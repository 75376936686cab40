/*
 * Immutable holder for one message string, built either directly or through a factory that returns
 * a new instance on every call.
 */
package com.yk.powersave.safeheart.bean;

public class MessageWrap {

    public final String message;

    public MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }
}
