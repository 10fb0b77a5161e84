package sk.galvoro.diplomovka.scripting.util;

/**
 *
 * Exception class. Signals that specified resources were not found.
 */
public class ResourcesNotFoundException extends RuntimeException
{
    /**
     * Unchecked, so callers of ResourcesUtil need not declare it.
     */
    public ResourcesNotFoundException(String reason)
    {
        super(reason);
    }

    private static final long serialVersionUID = 3362849916057508175L;
}
