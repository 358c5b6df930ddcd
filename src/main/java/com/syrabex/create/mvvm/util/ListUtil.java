/*
 * Checks whether a list of strings contains a value, ignoring case.
 */
package com.syrabex.create.mvvm.util;

import java.util.List;

public class ListUtil {
    public static boolean containsIgnoreCase(List<String> list, String checkStr) {
        boolean result = false;
        if (list != null) {
            for (String item : list) {
                // A null list or a null checkStr gives false.
                if (item.equalsIgnoreCase(checkStr)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
