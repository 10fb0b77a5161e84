/*
 * Supplies the ScriptMetaInf for function, comment and import script parts.
 */
package sk.galvoro.diplomovka.script.generator.meta;

public interface ScriptMetaInfProvider {
    
    public ScriptMetaInf getFunction();
    public ScriptMetaInf getComment();
    public ScriptMetaInf getImport();
}
