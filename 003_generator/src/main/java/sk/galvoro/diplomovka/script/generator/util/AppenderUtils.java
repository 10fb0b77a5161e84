package sk.galvoro.diplomovka.script.generator.util;

/**
 * Utility class for functions to handle formatting of script. It is used for
 * setting new line separators
 *
 *
 */
public final class AppenderUtils {

    /**
     * Append separator into StringBuilder if builder length is longer than
     * parametere len.
     * 
     * @param builder
     * @param len
     */
    public static void appendSeparatorIfNecessary(StringBuilder builder, int len) {
        // Strictly greater than len: with len 0, an empty builder gets nothing, while any text
        // gets "\n\n", which leaves one blank line.
        if (builder.length() > len) {
            appendSeparator(builder);
        }
    }

    private static void appendSeparator(StringBuilder builder) {
        builder.append("\n\n");
    }
}
