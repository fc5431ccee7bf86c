/*
 * Holds a parsed response: an integer status and a message wrapping a list of strings.
 */
package com.elviza.cangtoushi;

import java.util.List;

public class PoetryPoJo0 {

    public int status;
    public MessageDTO message;


    public static class MessageDTO {
        public List<String> data;

    }
}
