package net.sf.jade4spring;

/**
 * Stand-in for the jade4spring exception (see JadeBean): a JADE container call failed.
 */
public class JadeBeanException extends Exception {

    private static final long serialVersionUID = 1L;

    public JadeBeanException(String message, Throwable cause) {
        super(message, cause);
    }
}
