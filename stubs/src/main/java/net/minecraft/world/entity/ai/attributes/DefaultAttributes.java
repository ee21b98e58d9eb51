// Stand-in for Minecraft 1.20.1's DefaultAttributes: the attribute supplier of each entity type.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** Host plumbing: EntityAttributeCreationEvent's put lands here. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        if (type == EntityType.PLAYER) return SUPPLIERS.computeIfAbsent(type, t -> net.minecraft.world.entity.player.Player.m_36340_().m_22265_());
        if (type == EntityType.VILLAGER) return SUPPLIERS.computeIfAbsent(type, t -> net.minecraft.world.entity.Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0).m_22265_());
        // Vanilla's zombie also gets the spawn reinforcements chance attribute, which this stub
        // leaves out.
        if (type == EntityType.ZOMBIE) return SUPPLIERS.computeIfAbsent(type, t -> monster().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23F)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0).m_22265_());
        if (type == EntityType.SKELETON || type == EntityType.CREEPER) return SUPPLIERS.computeIfAbsent(type, t -> monster().m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        if (type == EntityType.SPIDER) return SUPPLIERS.computeIfAbsent(type, t -> monster().m_22268_(Attributes.f_22276_, 16.0).m_22268_(Attributes.f_22279_, 0.3F).m_22265_());
        // Any other type gives null here unless it was put, while vanilla has a supplier for every
        // living entity type.
        return SUPPLIERS.get(type);
    }

    /** Monster.createMonsterAttributes: a mob's attributes and attack damage */
    private static AttributeSupplier.Builder monster() { return net.minecraft.world.entity.Mob.m_21552_().m_22266_(Attributes.f_22281_); }


    /** Host plumbing for EntityAttributeModificationEvent.getTypes(): every type with default attributes, the player's included. */
    @SuppressWarnings("unchecked")
    public static java.util.List<EntityType<? extends LivingEntity>> types() {
        getSupplier(EntityType.PLAYER);
        return SUPPLIERS.keySet().stream().<EntityType<? extends LivingEntity>>map(t -> (EntityType<? extends LivingEntity>) t).toList();
    }
}
