/*
 * A plain item with no behaviour of its own, built only from properties given 64 and Rarity.RARE.
 */
package net.mcreator.thedulling.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class TormentShardItem extends Item {
	public TormentShardItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
	}
}
