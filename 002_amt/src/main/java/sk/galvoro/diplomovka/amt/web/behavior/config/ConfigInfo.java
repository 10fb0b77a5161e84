/*
 * Plain holder pairing a behavior type's display name with its description, set and read through
 * getters and setters with no checks.
 */
package sk.galvoro.diplomovka.amt.web.behavior.config;

/**
 * Display name and description of one behavior type.
 */
public class ConfigInfo {

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
