/*
 * Opens a stream from the classpath for "classpath:"-prefixed paths, otherwise from the file
 * system, throwing unchecked ResourcesNotFoundException when nothing is found; callers must close
 * the stream.
 */
package sk.galvoro.diplomovka.scripting.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 *
 * Utility class used to obtain InputStream to resources specified by paths.
 */
public class ResourcesUtil
{
    private static final String CLASSPATH = "classpath:";

    public static <T> InputStream getResource(String path, Class<T> c)
    {
        InputStream in = null;

        // For example "classpath:/a.txt" becomes "/a.txt", resolved by getResourceAsStream
        // relative to c unless slash-prefixed.
        if (path.startsWith(CLASSPATH)) {
            in = c.getResourceAsStream(path.substring(CLASSPATH.length()));
        } else {
            try {
                in = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                reportResourcesNotFoundException(path);
            }
        }

        // A missing classpath resource returns null instead of throwing, so this check reports it.
        checkResource(in, path);

        return in;
    }


    private static void checkResource(InputStream in, String path)
    {
        if (in == null) {
            reportResourcesNotFoundException(path);
        }
    }
    private static void reportResourcesNotFoundException(String path)
    {
        throw new ResourcesNotFoundException(
            "Can't find resources on path: '" + path + "'");
    }
}
