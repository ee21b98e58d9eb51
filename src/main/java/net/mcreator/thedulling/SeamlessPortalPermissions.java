/*
 * Decides whether an entity may travel through portals. canUsePortals reads a field named
 * CanUsePortals on the entity's runtime class through reflection and allows travel whenever the
 * field is absent, unreadable or of another type. canUsePrivatePortal restricts private portals to
 * server players, projectiles and MissionaryEntity.
 */
package net.mcreator.thedulling;

import java.lang.reflect.Field;

import net.mcreator.thedulling.entity.MissionaryEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

public final class SeamlessPortalPermissions {
	private SeamlessPortalPermissions() {
	}

	public static boolean canUsePortals(Entity entity) {
		if (entity == null)
			return false;
		try {
			// getField finds only public fields, though inherited ones are included.
			Field field = entity.getClass().getField("CanUsePortals");
			if (field.getType() == boolean.class)
				return field.getBoolean(entity);
			if (field.getType() == Boolean.class) {
				Boolean value = (Boolean) field.get(entity);
				// A Boolean field holding null counts as allowed.
				return value == null || value;
			}
		} catch (NoSuchFieldException ignored) {
			return true;
		} catch (IllegalAccessException ignored) {
			return true;
		}
		// Reached when the field has a type other than boolean or Boolean, which also counts as
		// allowed.
		return true;
	}

	public static boolean canUsePrivatePortal(Entity entity) {
		return entity instanceof ServerPlayer || entity instanceof Projectile || entity instanceof MissionaryEntity;
	}
}
