package sk.galvoro.diplomovka.amt.util;

import java.util.List;

public final class AMTStringUtils {

    /**
     * The lines joined, each ended by a new line.
     */
    public static String convertToString(List<String> lines) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append("\n");
        }
        return builder.toString();
    }
}
