package com.elviza.duilian.bean;

/**
 * One paragraph of duilian_story.json / duilian_zhishi.json: title2 is the title of the story it
 * belongs to (paragraphs in a row with the same title2 form one story), data1 its text.
 */
public class DuiLianStoryBean {

    private String title2;
    private String data1;

    public String getTitle2() {
        return title2;
    }

    public String getData1() {
        return data1;
    }
}
