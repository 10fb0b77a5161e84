/*
 * Base for the per-type behavior builders. Each call writes one function from the behavior's
 * source code and, when the behavior type requires it, a second function that returns the timeout.
 * A call counter suffixes the function names so that several behaviors of one type get distinct
 * names, and reset returns the counter to zero. setMetainf must run before buildPart, because the
 * helper is created there.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHelper;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;

public abstract class AbstractBehaviorHandler implements BehaviorBuildHandler {

	private static final String FUNCTION_SEPARATOR = "_";

	private int invokeCount = 0;

	private ScriptBuildHelper helper;

	protected abstract String getFunctionNamePart();

	/**
	 * With the prefix "tickerBehaviour" and a counter of 2, this gives "tickerBehaviour_2".
	 */
	protected String getFunctionName() {
		return getFunctionNamePart() + FUNCTION_SEPARATOR
				+ getInvokeCount();
	}

	private String getTimeoutFunctionName() {
		return "getTimeout" + FUNCTION_SEPARATOR + getFunctionName();
	}

	protected String getFunctionArguments() {
		return "(behavior, agent)";
	}

	private int getInvokeCount() {
		return invokeCount;
	}

	private void incrementInvokeCount() {
		++invokeCount;
	}

	@Override
	public void setMetainf(ScriptMetaInfProvider metainf) {
		helper = new ScriptBuildHelper(metainf);
	}

	public ScriptBuildHelper getHelper() {
		return helper;
	}

	@Override
	public void buildPart(BehaviorVO behavior, StringBuilder builder) {
		buildBehavior(behavior, builder);

		buildTimeout(behavior, builder);

		// The counter is incremented last, so the behavior function and the timeout function of
		// one call share the same index. It counts every call, including calls that wrote nothing.
		incrementInvokeCount();
	}

	private void buildTimeout(BehaviorVO behavior, StringBuilder builder) {
		if (!isTimeoutBuildNecessary(behavior))
			return;

		appendSeparator(builder);
		getHelper().buildFunction(builder, getTimeoutFunctionName(), "()",
				getTimeoutSourceCode(behavior));
	}

	private boolean isTimeoutBuildNecessary(BehaviorVO behavior) {
		return behavior.getType().isTimeoutRequired();
	}

	private void buildBehavior(BehaviorVO behavior, StringBuilder builder) {
		getHelper().buildFunction(builder, getFunctionName(),
				getFunctionArguments(), behavior);
	}

	private String getTimeoutSourceCode(BehaviorVO behavior) {
		// A timeout of 5000 yields "return 5000;".
		return "return " + behavior.getTimeout() + ";";
	}

	private StringBuilder appendSeparator(StringBuilder builder) {
		return builder.append("\n\n");
	}

	@Override
	public void reset() {
		resetInvokeCount();
	}

	private void resetInvokeCount() {
		invokeCount = 0;
	}

}
