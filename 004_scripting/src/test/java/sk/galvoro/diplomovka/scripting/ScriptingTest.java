/*
 * Exercises the script runner end to end. Each test builds a Rhino-backed runner and loads a
 * script from a string, a temp file or the classpath. It names one function with its arguments and
 * checks the first evaluated result or the exception raised. It also covers listing functions by
 * pattern, the support wrapper that picks a function by pattern, and the syntax checker.
 */
package sk.galvoro.diplomovka.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import sk.galvoro.diplomovka.scripting.api.ScriptProvider;
import sk.galvoro.diplomovka.scripting.exception.MissingFunctionException;
import sk.galvoro.diplomovka.scripting.exception.ScriptExecutionException;
import sk.galvoro.diplomovka.scripting.exception.ScriptNotFoundException;
import sk.galvoro.diplomovka.scripting.impl.FunctionProviderImpl;
import sk.galvoro.diplomovka.scripting.impl.ScriptEngineProviderImpl;
import sk.galvoro.diplomovka.scripting.impl.ScriptEvaluationProviderImpl;
import sk.galvoro.diplomovka.scripting.impl.ScriptInvokerImpl;
import sk.galvoro.diplomovka.scripting.impl.ScriptRunnerImpl;
import sk.galvoro.diplomovka.scripting.impl.StreamScriptProvider;
import sk.galvoro.diplomovka.scripting.impl.StringScriptProvider;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.service.ScriptSyntaxCheckerImpl;
import sk.galvoro.diplomovka.scripting.service.exception.ScriptSyntaxError;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;
import sk.galvoro.diplomovka.scripting.util.ResourcesNotFoundException;

public class ScriptingTest {

    /**
     * getName and getter share the "get" prefix so the pattern tests can tell a whole-name match
     * from a prefix match, and broken throws so execution failures can be tested.
     */
    private static final String SCRIPT = "function add(a, b) { return a + b; }"
            + "function getName() { return 'n'; } function getter() { return 1; }"
            + "function broken() { throw 'broken'; }";

    private ScriptRunnerImpl runner;

    /**
     * Runs before every test, so each test gets its own runner with its invoker already set before
     * runScript is called.
     */
    @Before
    public void createRunner() {
        runner = new ScriptRunnerImpl();
        runner.setScriptInvoker(new ScriptInvokerImpl(new ScriptEngineProviderImpl("rhino")));
    }

    /**
     * Wraps the name and arguments into a single ScriptFunction and returns element 0 of the
     * result list; with no arguments, Arrays.asList yields an empty list.
     */
    private Object run(ScriptProvider script, String function, Object... args) {
        return runner.runScript(script, new FunctionProviderImpl(new ScriptFunction(function, Arrays.asList(args))),
                new ScriptEvaluationProviderImpl()).get(0);
    }

    @Test
    public void runsFunctionOfStringScriptWithArguments() {
        // The result is cast to Number and compared through intValue, so the check does not depend
        // on which numeric type the engine returns for 2 + 3.
        assertEquals(5, ((Number) run(new StringScriptProvider(SCRIPT), "add", 2, 3)).intValue());
    }

    @Test
    public void runsFunctionOfScriptFile() throws Exception {
        File file = File.createTempFile("script", ".js");
        // deleteOnExit removes the temp file when the JVM ends, even if the assertion fails.
        file.deleteOnExit();
        Files.write(file.toPath(), "function twice(x) { return x * 2; }".getBytes(StandardCharsets.UTF_8));
        // A plain absolute path without the "classpath:" prefix is read from the file system;
        // twice(7) gives 14.
        assertEquals(14, ((Number) run(new StreamScriptProvider(file.getAbsolutePath()), "twice", 7)).intValue());
    }

    @Test
    public void runsFunctionOfClasspathScript() {
        // String.valueOf turns whatever object the engine returns into text for the comparison.
        assertEquals("hello you", String.valueOf(run(
                new StreamScriptProvider("classpath:/sk/galvoro/diplomovka/scripting/test-script.js"), "greet", "you")));
    }

    @Test
    public void listsFunctionsMatchingWholeNameIgnoringCase() {
        Set<String> names = new HashSet<String>();
        // "GET.*" matches getName and getter despite the case difference, but not add or broken.
        for (ScriptFunction function : runner.getAllBindings(new StringScriptProvider(SCRIPT), "GET.*")) {
            names.add(function.getFunctionName());
        }
        assertEquals(new HashSet<String>(Arrays.asList("getName", "getter")), names);
        // "get" alone matches nothing, because the pattern must cover the whole function name.
        assertEquals(0, runner.getAllBindings(new StringScriptProvider(SCRIPT), "get").size());
    }

    @Test
    public void supportInvokesFunctionChosenByPattern() {
        ScriptRunnerSupport support = new ScriptRunnerSupport(new ScriptEvaluationProviderImpl());
        support.setScriptRunner(runner);
        support.setScriptProvider(new StringScriptProvider(SCRIPT));
        List<Integer> args = Arrays.asList(4, 5);
        // "ad+" fully matches "add", which is called with 4 and 5 and gives 9.
        assertEquals(9, ((Number) support.invokeFunction("ad+", args)).intValue());
        // When no function matches the pattern, invokeFunction returns null instead of throwing.
        assertNull(support.invokeFunction("missing.*", args));
    }

    @Test
    public void syntaxCheckerAcceptsGoodScriptAndRefusesBrokenOne() throws ScriptSyntaxError {
        ScriptSyntaxCheckerImpl checker = new ScriptSyntaxCheckerImpl();
        checker.setInvoker(new ScriptInvokerImpl(new ScriptEngineProviderImpl("rhino")));
        checker.checkScript(SCRIPT);
        try {
            // The unclosed parameter list must raise ScriptSyntaxError; fail() is reached only if
            // it does not.
            checker.checkScript("function broken( {");
            fail();
        } catch (ScriptSyntaxError expected) {
        }
    }

    @Test(expected = MissingFunctionException.class)
    public void missingFunctionIsReported() {
        run(new StringScriptProvider(SCRIPT), "noSuchFunction");
    }

    @Test(expected = ScriptExecutionException.class)
    public void throwingFunctionIsReported() {
        run(new StringScriptProvider(SCRIPT), "broken");
    }

    @Test(expected = ScriptNotFoundException.class)
    public void nullScriptProviderIsRefused() {
        run(null, "add");
    }

    @Test
    public void missingFileAndClasspathResourceAreNotFound() {
        // A missing file path and a missing classpath resource must both raise
        // ResourcesNotFoundException; fail(path) reports which path wrongly loaded.
        for (String path : new String[] { "/no/such/dir/script.js", "classpath:/no/such/script.js" }) {
            try {
                run(new StreamScriptProvider(path), "add");
                fail(path);
            } catch (ResourcesNotFoundException expected) {
            }
        }
    }
}
