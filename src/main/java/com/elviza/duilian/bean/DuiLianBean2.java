/*
 * Maps a reply that has an integer status and a message object wrapping a list of strings under
 * data.
 */
package com.elviza.duilian.bean;

import java.util.List;

public class DuiLianBean2 {

    /**
     * status : 0
     * message : {"data":["囧囧是吗圊圊","炂炂含燚郑郑有秲","龘龘干臦斢斢无形","嶘嶘从炌淼淼不土","垚垚又几犿犿无羊","猋猋有两麤麤不鹿","骉骉为三爂爂众马以彳","飍飍作四飝飝同风而辶"]}
     */

    public int status;
    public MessageDTO message;

    public static class MessageDTO {
        public List<String> data;
    }
}
