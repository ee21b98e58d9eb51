/*
 * Does nothing each tick; the method is empty.
 */
package net.mcreator.thedulling.procedures;

public class DullMissionaryOnEntityTickUpdateProcedure {
	public static void execute() {
	}
}
