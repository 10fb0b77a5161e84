package sk.galvoro.diplomovka.script.generator.builder.part.config;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHandler;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHelper;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;

/**
 * Abstract builder for part of script around configuration of agent. Supports
 * building of setup and take down part of agent.
 *
 *
 */
public abstract class AbstractConfigHandler implements ScriptBuildHandler {

    /*
     * Used helper for correct formatting script.    
     */
    private ScriptBuildHelper helper;

    /*
     * Return behavior of the agent whose source code forms the function body.
     */
    protected abstract BehaviorVO getBehavior(AgentVO agent);

    /* Return function name part of script for setup part of script 
     * is setUp, for takedown takeDown 
     */
    protected abstract String getFunctionNamePart();

    /*  build script part for configuration.
     * 
     * Construct function 
     */
    @Override
    public void buildPart(AgentVO agent, StringBuilder builder) {
        // helper stays null until setMetainf runs, so calling buildPart first throws a
        // NullPointerException.
        getHelper().buildFunction(builder, getFunctionNamePart(), getFunctionArguments(), getBehavior(agent));
    }

    /* get arguments for Setup | Takedown behavior 
     */
    protected String getFunctionArguments() {
        // Always yields "(agent)", so both setUp and takeDown take the agent as their only
        // parameter.
        StringBuilder args = new StringBuilder();
        args.append("(");
        args.append("agent");
        args.append(")");
        return args.toString();
    }

    /* sets metainf for the language this script is generated
     */
    @Override
    public void setMetainf(ScriptMetaInfProvider metainf) {
        // Each call replaces the helper, so the last provider set is the one used.
        helper = new ScriptBuildHelper(metainf);
    }

    /* get script build helper.
     */
    public ScriptBuildHelper getHelper() {
        return helper;
    }
}
