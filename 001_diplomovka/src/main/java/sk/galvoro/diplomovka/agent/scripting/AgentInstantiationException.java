/*
 * Unchecked exception that ScriptedAgent throws when its script provider is missing.
 */
package sk.galvoro.diplomovka.agent.scripting;

public class AgentInstantiationException extends RuntimeException {

	private static final long serialVersionUID = 1869457654674499945L;

	public AgentInstantiationException(final String reason) {
        super(reason);
    }
}
