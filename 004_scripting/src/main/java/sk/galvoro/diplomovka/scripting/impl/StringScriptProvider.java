/*
 * Supplies a script held in memory. ScriptInvokerImpl evaluates getScriptAsString directly, while
 * getScript wraps the text in a new stream on each call.
 */
package sk.galvoro.diplomovka.scripting.impl;

import java.io.InputStreamReader;

import org.apache.commons.io.IOUtils;

import sk.galvoro.diplomovka.scripting.api.ScriptProvider;

public class StringScriptProvider implements ScriptProvider {
    private String script;

    public StringScriptProvider(String script) {
        this.script = script;
    }

    public StringScriptProvider() {

    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getScriptAsString() {
        return script;
    }

    @Override
    public InputStreamReader getScript() {
        // IOUtils.toInputStream and this reader both use the platform default charset.
        return new InputStreamReader(IOUtils.toInputStream(script));
    }

}
