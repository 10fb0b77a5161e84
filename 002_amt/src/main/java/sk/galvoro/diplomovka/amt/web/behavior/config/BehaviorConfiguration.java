/*
 * Maps each BehaviorType to its ConfigInfo and reads names and descriptions from it; the getters
 * throw NullPointerException before setConfigMap runs or for a type with no entry.
 */
package sk.galvoro.diplomovka.amt.web.behavior.config;

import java.util.EnumMap;
import java.util.Map;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;

public class BehaviorConfiguration {

	private EnumMap<BehaviorType, ConfigInfo> configMap;

	public String getDescription(BehaviorType type) {
		return getConfigMap().get(type).getDescription();
	}

	public String getName(BehaviorType type) {
		return getConfigMap().get(type).getName();
	}

	public void setConfigMap(Map<BehaviorType, ConfigInfo> configMap) {
		// EnumMap's copy constructor throws IllegalArgumentException for an empty map that is not
		// itself an EnumMap.
		this.configMap = new EnumMap<BehaviorType, ConfigInfo>(configMap);
	}

	public Map<BehaviorType, ConfigInfo> getConfigMap() {
		return configMap;
	}
}
