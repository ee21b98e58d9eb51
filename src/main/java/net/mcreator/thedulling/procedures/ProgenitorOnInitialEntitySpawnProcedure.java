/*
 * Takes no arguments and does nothing, so calling it has no effect.
 */
package net.mcreator.thedulling.procedures;

public class ProgenitorOnInitialEntitySpawnProcedure {
	public static void execute() {
	}
}
