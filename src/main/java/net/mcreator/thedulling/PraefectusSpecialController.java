/*
 * Decrements a PraefectusEntity's remaining special ticks once per server call; the entity holds
 * the active flag, the count and the type.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.PraefectusEntity;

/**
 * Runs the Praefectus' special attacks on the server: an active special (begun through
 * PraefectusEntity.beginSpecial) counts its remaining ticks down and is ended when they run out.
 */
public class PraefectusSpecialController {
	private final PraefectusEntity mob;

	public PraefectusSpecialController(PraefectusEntity mob) {
		this.mob = mob;
	}

	public void tickServer() {
		if (this.mob.m_9236_().f_46443_ || !this.mob.isSpecialActive())
			return;
		int remain = this.mob.getSpecialRemain() - 1;
		this.mob.setSpecialRemain(remain);
		// A remaining count of 1 becomes 0 and ends the special on this call; a count already at 0
		// or below ends it too.
		if (remain <= 0)
			this.mob.endSpecial(this.mob.getSpecialType());
	}
}
