/*
 * Holds the display name used for the core agent platform.
 */
package sk.galvoro.diplomovka.amt.web.agent;

public class AgentConstants {

    public static final String CORE_PLATFORM = "Core Agent Platform";
}
