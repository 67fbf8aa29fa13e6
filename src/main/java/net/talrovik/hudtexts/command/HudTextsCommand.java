/*
 * Registers the client-side "/hudtexts" command with three subcommands, reload, disable and
 * enable, each handing the command source's entity to a procedure. Reload also rereads the config
 * first. When the source has no entity, a server-level fake player is used instead.
 */
package net.talrovik.hudtexts.command;

import net.talrovik.hudtexts.procedures.ConfigLoadProcedure;
import net.talrovik.hudtexts.procedures.DisableUIProcedure;
import net.talrovik.hudtexts.procedures.EnableUIProcedure;
import net.talrovik.hudtexts.procedures.ReloadedProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class HudTextsCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// Each subcommand is a separate literal node chained onto "hudtexts", so "/hudtexts" alone
		// has no executor of its own.
		event.getDispatcher().register(Commands.literal("hudtexts").then(Commands.literal("reload").executes(arguments -> {
			Level world = arguments.getSource().getUnsidedLevel();
			Entity entity = arguments.getSource().getEntity();
			// Console or command-block sources have no entity. In that case a fake player on that
			// server level is substituted; on any other level the entity stays null and is passed
			// on as null.
			if (entity == null && world instanceof ServerLevel _servLevel)
				entity = FakePlayerFactory.getMinecraft(_servLevel);
			{
				// The config is loaded before the entity procedure runs, so that procedure sees
				// the freshly read values.
				ConfigLoadProcedure.execute();
				ReloadedProcedure.execute(entity);
			}
			// Zero is returned on every path, whatever the procedures did.
			return 0;
		})).then(Commands.literal("disable").executes(arguments -> {
			Level world = arguments.getSource().getUnsidedLevel();
			Entity entity = arguments.getSource().getEntity();
			if (entity == null && world instanceof ServerLevel _servLevel)
				entity = FakePlayerFactory.getMinecraft(_servLevel);
			{
				DisableUIProcedure.execute(entity);
			}
			return 0;
		})).then(Commands.literal("enable").executes(arguments -> {
			Level world = arguments.getSource().getUnsidedLevel();
			Entity entity = arguments.getSource().getEntity();
			if (entity == null && world instanceof ServerLevel _servLevel)
				entity = FakePlayerFactory.getMinecraft(_servLevel);
			{
				EnableUIProcedure.execute(entity);
			}
			return 0;
		})));
	}
}
