package sk.galvoro.diplomovka.amt.vo.enumerations;

/**
 * A state that an agent or a behavior has in the runtime, offered by CredentialsPanel.
 */
public interface RuntimeState {
}
