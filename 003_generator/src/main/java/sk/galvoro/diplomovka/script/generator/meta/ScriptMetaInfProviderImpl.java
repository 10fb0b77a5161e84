package sk.galvoro.diplomovka.script.generator.meta;

/* metainformations provider. it can be set by bean set method
 */
public class ScriptMetaInfProviderImpl implements ScriptMetaInfProvider {

    /**
     * All fields stay null until their setters run; ImportBuilder reads the import value during
     * its setMetainf.
     */
    private ScriptMetaInf comment;
    private ScriptMetaInf function;
    private ScriptMetaInf scriptImport;
    
    /* return script meta interface for comment 
     */
    @Override
    public ScriptMetaInf getComment() {
        return comment;
    }

    /* return script meta interface for function 
     */
    @Override
    public ScriptMetaInf getFunction() {
        return function;
    }

    /* return script meta interface for import part 
     */
    @Override
    public ScriptMetaInf getImport() {
        return scriptImport;
    }

    public void setComment(ScriptMetaInf comment) {
        this.comment = comment;
    }

    public void setFunction(ScriptMetaInf function) {
        this.function = function;
    }

    /**
     * The bean property is scriptImport, while the getter is getImport.
     */
    public void setScriptImport(ScriptMetaInf scriptImport) {
        this.scriptImport = scriptImport;
    }
    
    
    
}
