// Stand-in for Minecraft 1.20.1's PlayerModel: the player biped, wide or slim armed.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final boolean slim;

    /**
     * Minecraft's constructor also takes the root ModelPart.
     */
    public PlayerModel(boolean slim) { this.slim = slim; }
}
