// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.attribute;

public interface AttributeInstance {
	double getBaseValue();

	void setBaseValue(double value);

	double getValue();
}
