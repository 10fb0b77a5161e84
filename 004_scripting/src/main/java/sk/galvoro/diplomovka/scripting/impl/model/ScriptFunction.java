package sk.galvoro.diplomovka.scripting.impl.model;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Class representing a script function to switch to in a modified script
 * This structure also specifies arguments to run the function with.
 */
public class ScriptFunction {

    String functionName;
    List<Object> arguments = new ArrayList<Object>();

    public ScriptFunction(String functionName) {
        this(functionName, null);
    }

    /**
     * @param functionName name of function. Used by function provider.
     * @param arguments list of arguments to pass to function.
     */
    public ScriptFunction(String functionName, List<? extends Object> arguments) {
        // A null list leaves the function with no arguments; otherwise the elements are copied, so
        // later changes to the caller's list do not reach this object.
        if (arguments != null) {
            this.arguments.addAll(arguments);
        }
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * Returns a new array each call, so writing into it never changes the stored arguments.
     */
    public Object[] getArguments() {
        return arguments.toArray();
    }

    /**
     * Replaces rather than appends; unlike the constructor, a null list is not tolerated here and
     * leaves the arguments cleared.
     */
    public void setArguments(List<? extends Object> arguments) {
        this.arguments.clear();
        this.arguments.addAll(arguments);
    }

    public void addArgument(Object argument) {
        this.arguments.add(argument);
    }

    /**
     * Equality and hash depend only on the name, so functions differing only in arguments are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof ScriptFunction) {
            ScriptFunction fun = (ScriptFunction) obj;

            return functionName == null ? fun.getFunctionName() == null : functionName.equals(fun.getFunctionName());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return functionName == null ? 0 : functionName.hashCode();
    }
}
