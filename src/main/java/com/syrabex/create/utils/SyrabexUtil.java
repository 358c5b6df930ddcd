/*
 * String helpers that capitalize words and join them without spaces, and that cut a string into
 * fixed-length pieces.
 */
package com.syrabex.create.utils;

public class SyrabexUtil {
    public static String convertToCamelCase(String s) {
        // E.g. "hello WORLD" gives "HelloWorld"; double spaces make empty words, which
        // toProperCase leaves empty.
        String[] words = s.split(" ");
        String finalResult = "";
        for (String word : words)
            finalResult += toProperCase(word);
        return finalResult;
    }

    private static String toProperCase(String word) {
        if (word.isEmpty())
            return word;
        return word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
    }

    public static String[] splitStringEvery(String s, int interval) {
        // E.g. ("abcdefg", 3) gives ["abc", "def", "g"]; every piece has full length except
        // possibly the last.
        int arrayLength = (int) Math.ceil(((s.length() / (double)interval)));
        String[] result = new String[arrayLength];

        int j = 0;
        int lastIndex = result.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            result[i] = s.substring(j, j + interval);
            j += interval;
        } //Add the last bit
        result[lastIndex] = s.substring(j);

        return result;
    }
}
