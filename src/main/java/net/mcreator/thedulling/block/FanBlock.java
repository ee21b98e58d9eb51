/*
 * Fan variant made by passing false to AbstractFanBlock.
 */
package net.mcreator.thedulling.block;

/**
 * The fan: pushes entities away along its facing while powered.
 */
public class FanBlock extends AbstractFanBlock {
	public FanBlock() {
		super(false);
	}
}
