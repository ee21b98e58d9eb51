/*
 * Always returns true, so the condition never rejects anything.
 */
package net.mcreator.thedulling.procedures;

public class DullChurchSolidBoundingBoxConditionProcedure {
	public static boolean execute() {
		return true;
	}
}
