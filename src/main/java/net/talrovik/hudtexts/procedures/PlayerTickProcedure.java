/*
 * Hands back the given entity unchanged; a null argument returns null.
 */
package net.talrovik.hudtexts.procedures;

import net.minecraft.world.entity.Entity;

public class PlayerTickProcedure {
	public static Entity execute(Entity entity) {
		if (entity == null)
			return null;
		return entity;
	}
}
