/*
 * Loads the script named by a path through ResourcesUtil, passing this class, and opens a fresh
 * reader with the platform default charset on every getScript call.
 */
package sk.galvoro.diplomovka.scripting.impl;

import java.io.InputStream;
import java.io.InputStreamReader;

import sk.galvoro.diplomovka.scripting.api.ScriptProvider;
import sk.galvoro.diplomovka.scripting.util.ResourcesUtil;

public class StreamScriptProvider implements ScriptProvider {
    private String script;

    public StreamScriptProvider(String scriptPath) {
        script = scriptPath;
    }

    @Override
    public InputStreamReader getScript() {
        InputStream scriptStream = ResourcesUtil.getResource(script, this.getClass());
        return new InputStreamReader(scriptStream);
    }

}
