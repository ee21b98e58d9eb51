/*
 * Passes true to AbstractFanBlock and inherits all its behaviour.
 */
package net.mcreator.thedulling.block;

/**
 * The vacuum fan: pulls entities toward itself along its facing while powered.
 */
public class VacuumFanBlock extends AbstractFanBlock {
	public VacuumFanBlock() {
		super(true);
	}
}
