/*
 * Builds an agent's script by running a list of part handlers in order over one shared
 * StringBuilder. After each handler it calls AppenderUtils with the length the builder had before
 * that handler ran. The meta provider and the handler list may be set in either order, because
 * each setter pushes the provider to the handlers once both exist. A single-behavior build
 * temporarily narrows every CompositeBehaviorHandler to that one behavior.
 */
package sk.galvoro.diplomovka.script.generator.builder;

import java.util.List;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHandler;
import sk.galvoro.diplomovka.script.generator.builder.part.behavior.CompositeBehaviorHandler;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;
import sk.galvoro.diplomovka.script.generator.util.AppenderUtils;

public class ScriptBuilderDispatcher implements ScriptBuilder {

	private StringBuilder result;

	private List<ScriptBuildHandler> buildHandlers;

	private ScriptMetaInfProvider metainf;

	@Override
	public String buildScript(AgentVO agent) {

		// A fresh builder for each call keeps text from an earlier build out of the next one.
		result = new StringBuilder();

		doBuildScript(agent);

		return result.toString();
	}

	private void doBuildScript(AgentVO agent) {
		for (ScriptBuildHandler handler : buildHandlers) {
			int len = result.length();
			handler.buildPart(agent, result);
			AppenderUtils.appendSeparatorIfNecessary(result, len);
		}
	}

	public void setBuildHandlers(List<ScriptBuildHandler> buildHandlers) {
		this.buildHandlers = buildHandlers;
		assignMetainf();
	}

	private void assignMetainf() {
		if (metainf == null || buildHandlers == null)
			return;

		for (ScriptBuildHandler handler : buildHandlers) {
			handler.setMetainf(metainf);
		}
	}

	public void setMetainf(ScriptMetaInfProvider metainf) {
		this.metainf = metainf;
		assignMetainf();
	}

	@Override
	public String buildSingleBehavior(AgentVO agent, BehaviorVO behavior) {
		assignBehavior(behavior);

		String buildScript = buildScript(agent);

		// Clearing with null makes later buildScript calls use the agent's active behaviors again.
		assignBehavior(null);

		return buildScript;
	}

	private void assignBehavior(BehaviorVO behavior) {
		for (ScriptBuildHandler handler : buildHandlers) {
			if (handler instanceof CompositeBehaviorHandler) {
				((CompositeBehaviorHandler) handler).setBehavior(behavior);
			}
		}
	}

}
