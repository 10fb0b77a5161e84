/*
 * Contract for types that report their identity as a plain string.
 */
package sk.galvoro.diplomovka.df.types;

public interface DFType {

    public String getStringType();
}
