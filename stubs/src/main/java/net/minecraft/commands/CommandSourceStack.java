// Stand-in for Minecraft's CommandSourceStack (Minecraft is not served here): who runs a command.
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
	private final Entity entity;
	private final ServerLevel level;

	/** The entity is null for the console and command blocks. */
	public CommandSourceStack(Entity entity, ServerLevel level) {
		this.entity = entity;
		this.level = level;
	}

	public Entity getEntity() {
		return entity;
	}

	public Level getUnsidedLevel() {
		return level;
	}
}
