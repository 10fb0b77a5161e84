package sk.galvoro.diplomovka.scripting.api;

import java.util.List;

/**
 * This interface isolates the script evaluation environment, evaluates the script and invokes its functions.
 * 
 */
public interface ScriptRunner extends ScriptInvokerAware, ScriptBindingsAware, ScriptContextAware{
	   /**
     * The main method which isolates the script evaluation outside the environment. 
     * It checks the script exists, evaluates it and invokes the specified functions.
     * 
     * @param scriptProvider
     *            provides the script.
     * @return the values returned by the invoked functions.
     */
    List<Object> runScript(ScriptProvider scriptProvider, FunctionProvider functionProvider, ScriptEvaluationProvider evaluator);
    
  
}
