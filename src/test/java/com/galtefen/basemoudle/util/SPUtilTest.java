package com.galtefen.basemoudle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    /** Each value comes back with the type it was stored with; an absent key gives the default. */
    @Test
    public void typedValues() {
        SPUtil.put("i", 7);
        SPUtil.put("b", true);
        SPUtil.put("f", 1.5f);
        SPUtil.put("l", 1L << 40);
        SPUtil.put("s", "对联");
        assertEquals(7, SPUtil.get("i", 0));
        assertEquals(true, SPUtil.get("b", false));
        assertEquals(1.5f, SPUtil.get("f", 0f));
        assertEquals(1L << 40, SPUtil.get("l", 0L));
        assertEquals("对联", SPUtil.get("s", ""));
        assertEquals(3, SPUtil.get("none", 3));
        assertEquals("x", SPUtil.get("none", "x"));
    }

    /** A saved set reads back; the copy handed out can be changed without changing what is stored. */
    @Test
    public void stringSets() {
        assertTrue(SPUtil.getSetString("set").isEmpty());
        SPUtil.saveSetString("set", new HashSet<>(Arrays.asList("a", "b")));
        Set<String> read = SPUtil.getSetString("set");
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), read);
        read.add("c");
        assertEquals(2, SPUtil.getSetString("set").size());
        SPUtil.saveSetString("set", read);
        assertEquals(read, SPUtil.getSetString("set"));
    }
}
