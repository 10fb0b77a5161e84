/*
 * Reads the end of a text file line by line while keeping only a bounded window of lines in
 * memory.
 */
package sk.galvoro.diplomovka.amt.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public final class AMTFileUtils {

    /**
     * The last lineCount lines of the file, in their order.
     */
    public static List<String> tail(File file, int lineCount) throws IOException {
        LinkedList<String> lines = new LinkedList<String>();
        LineIterator iterator = FileUtils.lineIterator(file);
        try {
            while (iterator.hasNext()) {
                lines.add(iterator.nextLine());
                if (lines.size() > lineCount) {
                    lines.removeFirst();
                }
            }
        } finally {
            // Closes the file even when reading fails.
            iterator.close();
        }
        return new ArrayList<String>(lines);
    }
}
