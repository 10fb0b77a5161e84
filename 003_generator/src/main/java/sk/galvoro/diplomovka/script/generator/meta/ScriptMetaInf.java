package sk.galvoro.diplomovka.script.generator.meta;

/**
 * Tokens of one script element: the keyword that defines it and the text that opens and closes
 * its body.
 */
public class ScriptMetaInf {

    private String def;
    private String open;
    private String close;

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }
}
