/*
 * Writes the behaviors of an agent into the script by routing each behavior to the builder
 * registered for its type, then calling AppenderUtils after each one. When a single behavior is
 * set, only that behavior is built instead of the agent's active behaviors. After a pass all
 * builders are reset, so function numbering starts over for the next script.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import org.apache.log4j.Logger;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHandler;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;
import sk.galvoro.diplomovka.script.generator.util.AppenderUtils;

public class CompositeBehaviorHandler implements ScriptBuildHandler {

	private EnumMap<BehaviorType, BehaviorBuildHandler> behaviorHandlers;

	private ScriptMetaInfProvider metainf;
	
	/**
	 * When not null, this behavior replaces the agent's active behaviors for the next build.
	 */
	private BehaviorVO behavior;

	private static final Logger logger = Logger
			.getLogger(CompositeBehaviorHandler.class);

	@Override
	public void buildPart(AgentVO agent, StringBuilder builder) {

		// With no behaviors there is no output, and the builders are not reset.
		if (getBehaviors(agent) == null || getBehaviors(agent).size() == 0)
			return;

		doBuildPart(agent, builder);
	}

	private List<BehaviorVO> getBehaviors(AgentVO agent) {
		if(behavior != null){
			return Arrays.asList(behavior);
		}
		
		return agent.getActiveBehaviors();
	}

	private void doBuildPart(AgentVO agent, StringBuilder builder) {
		for (BehaviorVO behavior : getBehaviors(agent)) {
			invokeHandler(builder, behavior);
		}

		resetHandlers();
	}

	private void invokeHandler(StringBuilder builder, BehaviorVO behavior) {
		BehaviorBuildHandler handler = getBehaviorHandler(behavior);

		// A behavior whose type has no registered builder, including a null type, is logged and
		// skipped.
		if (handler != null) {
			doInvokeHandler(builder, behavior, handler);
		} else {
			logger
					.error("No build handler is associated for behavior type: "
							+ behavior.getType());
		}
	}

	private void doInvokeHandler(StringBuilder builder, BehaviorVO behavior,
			BehaviorBuildHandler handler) {
		int len = builder.length();
		handler.buildPart(behavior, builder);
		AppenderUtils.appendSeparatorIfNecessary(builder, len);
	}

	private BehaviorBuildHandler getBehaviorHandler(BehaviorVO behavior) {
		return behaviorHandlers.get(behavior.getType());
	}

	public void setBehaviorHandlers(
			List<? extends BehaviorBuildHandler> handlersList) {
		behaviorHandlers = new EnumMap<BehaviorType, BehaviorBuildHandler>(
				BehaviorType.class);

		for (BehaviorBuildHandler handler : handlersList) {
			// A later handler for the same type replaces an earlier one.
			behaviorHandlers.put(handler.getHandledType(), handler);
		}

		// Metadata set before the handlers is pushed here; metadata set after them is pushed by
		// setMetainf.
		assignMetaInfToHandlers();
	}

	private void assignMetaInfToHandlers() {
		if (metainf == null || behaviorHandlers == null)
			return;

		for (BehaviorBuildHandler handler : behaviorHandlers.values()) {
			handler.setMetainf(metainf);
		}
	}

	@Override
	public void setMetainf(ScriptMetaInfProvider metainf) {
		this.metainf = metainf;
		assignMetaInfToHandlers();
	}

	public void resetHandlers() {
		for (BehaviorBuildHandler handler : behaviorHandlers.values()) {
			handler.reset();
		}
	}

	public void setBehavior(BehaviorVO behavior) {
		this.behavior = behavior;
	}

}
