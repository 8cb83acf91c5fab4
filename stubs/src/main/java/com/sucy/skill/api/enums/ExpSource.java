// Stand-in for the SkillAPI plug-in's API: only the members the plug-in calls.
package com.sucy.skill.api.enums;

/** Where class experience came from. */
public enum ExpSource {
	MOB
}
