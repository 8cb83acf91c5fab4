// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.attribute;

public interface AttributeInstance {
	Attribute getAttribute();

	double getBaseValue();

	void setBaseValue(double value);

	double getValue();

	double getDefaultValue();
}
