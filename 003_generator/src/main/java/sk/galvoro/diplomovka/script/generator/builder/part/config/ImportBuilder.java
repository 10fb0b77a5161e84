/*
 * Writes a fixed block of import lines into the script, each shaped by the import ScriptMetaInf
 * taken from the provider. The agent argument is ignored, so every agent gets the same imports.
 * setMetainf must run before buildPart, because buildImport reads the stored metainf.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.config;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHandler;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInf;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;

/**
 * ImportBuilder for building script part for imports part. Builds constant part
 * for all agents.
 *
 *
 */
public class ImportBuilder implements ScriptBuildHandler {
    
    private ScriptMetaInf metainf;

    @Override
    public void buildPart(AgentVO agent, StringBuilder builder) {
        
        buildImport("jade.lang.acl", builder);
        buildImport("jade.domain", builder);
        buildImport("jade.domain.FIPAAgentManagement", builder);
        // A blank line separates the JADE packages from the project's own packages.
        builder.append("\n");
        
        buildImport("sk.galvoro.diplomovka.agent.extension", builder);
        buildImport("sk.galvoro.diplomovka.df.types", builder);
    }

    protected void buildImport(String packageDef, StringBuilder builder) {
        // Each line is the definition, the opening mark, the package name, the closing mark and a
        // newline, all taken from the language's import meta info.
        builder.append(metainf.getDef()).append(metainf.getOpen()).append(packageDef)
                .append(metainf.getClose()).append("\n");
    }

    @Override
    public void setMetainf(ScriptMetaInfProvider metainfProvider) {
        // Only the import part of the provider is kept; the function and comment parts are not
        // needed here.
        metainf = metainfProvider.getImport();

    }
}
