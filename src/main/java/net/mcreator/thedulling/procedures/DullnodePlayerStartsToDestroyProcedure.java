/*
 * Does nothing when a player starts breaking the block; the method is empty.
 */
package net.mcreator.thedulling.procedures;

public class DullnodePlayerStartsToDestroyProcedure {
	public static void execute() {
	}
}
