/*
 * Does nothing on a tick update; the method is empty.
 */
package net.mcreator.thedulling.procedures;

public class DullnodeOnTickUpdateProcedure {
	public static void execute() {
	}
}
