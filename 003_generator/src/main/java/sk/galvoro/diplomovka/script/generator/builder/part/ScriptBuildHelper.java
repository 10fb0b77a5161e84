/*
 * Writes a named script function from source code, framed by the function keyword and brackets
 * taken from the meta provider.
 */
package sk.galvoro.diplomovka.script.generator.builder.part;

import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInf;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;
import sk.galvoro.diplomovka.script.generator.util.StringUtils;

public class ScriptBuildHelper {

	private ScriptMetaInf function;

	public ScriptBuildHelper(ScriptMetaInfProvider provider) {
		function = provider.getFunction();
	}

	public void buildFunction(StringBuilder builder, String name,
			String arguments, BehaviorVO behavior) {
		// A null behavior produces no output, and so does empty source code in the overload below.
		if (behavior == null)
			return;

		buildFunction(builder, name, arguments, behavior.getSourceCode());
	}

	public void buildFunction(StringBuilder builder, String name,
			String arguments, String sourceCode) {
		if (StringUtils.isEmpty(sourceCode))
			return;

		// With def "function", open "{" and close "}", the name "tickerBehaviour_0" and the
		// arguments "(behavior, agent)", this writes "function tickerBehaviour_0(behavior, agent)
		// {", then the source on its own line, then "}" with no trailing newline.
		builder.append(function.getDef()).append(" ").append(name)
				.append(arguments).append(" ").append(function.getOpen())
				.append("\n").append(sourceCode).append("\n")
				.append(function.getClose());
	}
}
