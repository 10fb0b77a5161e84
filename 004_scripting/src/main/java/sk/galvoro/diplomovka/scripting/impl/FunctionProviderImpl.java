/*
 * Keeps a mutable list of ScriptFunction entries that an invoker walks in order. The set methods
 * replace the list contents, and the add methods append to them.
 */
package sk.galvoro.diplomovka.scripting.impl;

import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.scripting.api.FunctionProvider;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

public class FunctionProviderImpl implements FunctionProvider {
    private List<ScriptFunction> functions = new ArrayList<ScriptFunction>();

    public FunctionProviderImpl() {
    }

    public FunctionProviderImpl(ScriptFunction function) {
        setFunction(function);
    }

    @Override
    public List<ScriptFunction> getFunctions() {
        // Returns the internal list itself, so changes the caller makes show up here.
        return functions;
    }

    public void addFunctions(List<ScriptFunction> functions) {
        this.functions.addAll(functions);
    }

    /**
     * Wraps each name in a ScriptFunction built from the name alone, and keeps duplicates.
     */
    public void addFunctionsNoArg(List<String> functions) {
        for (String func : functions) {
            this.functions.add(new ScriptFunction(func));
        }
    }

    @Override
    public void clearFunctions() {
        functions.clear();
    }

    @Override
    public void setFunction(ScriptFunction function) {
        clearFunctions();
        functions.add(function);
    }

    @Override
    public void setFunctions(List<ScriptFunction> functions) {
        clearFunctions();
        addFunctions(functions);
    }

}
