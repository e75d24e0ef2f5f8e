package com.landelio.util;

import com.landelio.bean.MCQBaseMockTestBean;

import java.util.List;

/**
 * Hands a downloaded question list to the test screen that opens next.
 */
public class PlayData {

    /**
     * Static, so the list outlives the screen that set it until it is taken.
     */
    private static List<MCQBaseMockTestBean> list;

    public static void setList(List<MCQBaseMockTestBean> list) {
        PlayData.list = list;
    }

    /**
     * The list set last, once: the holder is emptied.
     */
    public static List<MCQBaseMockTestBean> takeList() {
        List<MCQBaseMockTestBean> result = list;
        // A second call, or one before setList, answers null.
        list = null;
        return result;
    }
}
