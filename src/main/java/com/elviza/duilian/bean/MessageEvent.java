/*
 * Carries one string, the chosen lower line, fixed at construction because the field is final.
 */
package com.elviza.duilian.bean;

/**
 * EventBus 事件：选中的下联
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
