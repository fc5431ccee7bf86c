/*
 * Reply with an integer status and a single data string.
 */
package com.elviza.duilian.bean;

public class DuiLianCheck {
    public int status;
    public String data;
}
