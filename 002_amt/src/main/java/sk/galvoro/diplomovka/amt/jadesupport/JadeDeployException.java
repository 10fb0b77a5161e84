package sk.galvoro.diplomovka.amt.jadesupport;

/**
 * The agent platform refused a request; the message says why.
 */
public class JadeDeployException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JadeDeployException(String message, Throwable cause) {
        super(message, cause);
    }
}
