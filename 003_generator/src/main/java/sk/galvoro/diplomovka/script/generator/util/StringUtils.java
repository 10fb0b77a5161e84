/*
 * True for null or zero length; spaces alone count as not empty.
 */
package sk.galvoro.diplomovka.script.generator.util;

public final class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
