package com.cocos2d.melteno.template;

import java.util.Arrays;

public class Utils {

    /**
     * Index of the first element equal to item, or -1 when the array does not hold it.
     */
    public static int indexOf(String[] items, String item) {
        return Arrays.asList(items).indexOf(item);
    }
}
