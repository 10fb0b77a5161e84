package sk.galvoro.diplomovka.amt.vo;

import java.io.Serializable;

/**
 * A value object with an id, built from the object it shows and able to give it back.
 */
public interface Identifiable<T> extends Serializable {

    T getDomainObject();

    Long getId();
}
