/*
 * Flat reply shape: integer status, a text message and a list of strings.
 */
package com.elviza.duilian.bean;

import java.util.List;

public class DuiLianBeanNew {
    public int status;
    public String message;
    public List<String> data;
}
