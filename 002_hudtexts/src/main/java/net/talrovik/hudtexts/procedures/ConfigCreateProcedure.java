/*
 * Creates or loads the Hud Texts JSON config once the client finishes setup. The path is built
 * under the game directory; if the file exists and the wrong-version flag in
 * AgsHudTextsModVariables is false, the file is loaded as it stands. Otherwise a default tree of
 * nine screen-position sections is built, pretty-printed over the file and the flag cleared. Every
 * path ends with VariableListCreateProcedure.execute(), and ConfigLoadProcedure.execute() runs
 * before it except when the write fails.
 */
package net.talrovik.hudtexts.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.annotation.Nullable;

import net.talrovik.hudtexts.AgsHudTextsMod;
import net.talrovik.hudtexts.network.AgsHudTextsModVariables;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Registered on the mod event bus for the client distribution only, so none of this runs on a
 * dedicated server.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ConfigCreateProcedure {

	/**
	 * Fires once during client setup and runs the whole create-or-load sequence.
	 */
	@SubscribeEvent
	public static void init(FMLClientSetupEvent event) {
		execute();
	}

	/**
	 * Public entry with no event, so other code can rerun the same create-or-load sequence.
	 */
	public static void execute() {
		execute(null);
	}

	/**
	 * The event argument is accepted but never read.
	 */
	private static void execute(@Nullable Event event) {
		File config = new File("");
		JsonObject ui_top_left_text = new JsonObject();
		JsonObject ConfigVersion = new JsonObject();
		JsonObject MainConfig = new JsonObject();
		JsonObject UI = new JsonObject();
		JsonObject Hud_Texts = new JsonObject();
		JsonObject ui_top_middle_text = new JsonObject();
		JsonObject ui_top_right_text = new JsonObject();
		JsonObject ui_center_left_text = new JsonObject();
		JsonObject ui_center_right_text = new JsonObject();
		JsonObject ui_bottom_left_text = new JsonObject();
		JsonObject ui_bottom_middle_text = new JsonObject();
		JsonObject ui_bottom_right_text = new JsonObject();
		JsonObject ui_example_text = new JsonObject();
		// Resolves to GAMEDIR/config/Hud Texts/hud_texts_3.0.json; the leading separator on the
		// child is absorbed when java.io.File joins it to the parent.
		config = new File((FMLPaths.GAMEDIR.get().toString() + "/config/Hud Texts"), File.separator + "hud_texts_3.0.json");
		// The wrong-version flag forces the rewrite branch even for an existing file. For example,
		// with the file present and the flag true, createNewFile simply returns false without
		// error, and the FileWriter below then truncates and rewrites the file with the defaults.
		if (config.exists() && !AgsHudTextsModVariables.config_WrongVersion) {
			ConfigLoadProcedure.execute();
			VariableListCreateProcedure.execute();
		} else {
			AgsHudTextsMod.LOGGER.info("[Hud Texts] Config file don't exist... Creating config file...");
			try {
				// Creates the Hud Texts folder chain if absent; the boolean results of mkdirs and
				// createNewFile are ignored. An IOException here is only printed, and the write
				// below is still attempted.
				config.getParentFile().mkdirs();
				config.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// Only the Example section carries Description keys. All nine sections share the keys
			// Enabled, Line1 to Line3 with a matching Icon each, Additional X, Additional Y and
			// Item, which ConfigLoadProcedure can expect to find.
			ui_example_text.addProperty("Description 1", "Here you can disable the actual text lines.");
			ui_example_text.addProperty("Enabled", true);
			ui_example_text.addProperty("Description 2",
					"Here you can configure what to display, you can use Variables which added by our other mods or the default ones. You can found the variables here: /config/Hud Texts/variables");
			ui_example_text.addProperty("Line1 Icon", "");
			ui_example_text.addProperty("Line1", "Player name: $player_name$");
			ui_example_text.addProperty("Line2 Icon", "");
			// The § pairs are Minecraft formatting codes (b aqua, l bold, c red), and names
			// wrapped in $ are the variable placeholders named in Description 2.
			ui_example_text.addProperty("Line2", "§b§lHealth: §c§l$player_health$");
			ui_example_text.addProperty("Line3 Icon", "");
			ui_example_text.addProperty("Line3", "§b§lArmor: §f§l$player_armor$");
			ui_example_text.addProperty("Description 3", "Here you can move the actual text lines if you want.");
			ui_example_text.addProperty("Additional X", 0);
			ui_example_text.addProperty("Additional Y", 0);
			ui_example_text.addProperty("Description 4", "Here you can set an item and only shows the actual text if the player has this item.");
			ui_example_text.addProperty("Item", "minecraft:diamond_block");
			ui_top_left_text.addProperty("Enabled", true);
			ui_top_left_text.addProperty("Line1 Icon", "");
			ui_top_left_text.addProperty("Line1", "Player Days: §b$player_days$");
			ui_top_left_text.addProperty("Line2 Icon", "");
			ui_top_left_text.addProperty("Line2", "Server Days: §b$server_days$");
			ui_top_left_text.addProperty("Line3 Icon", "");
			ui_top_left_text.addProperty("Line3", "FPS: §7$game_fps$");
			ui_top_left_text.addProperty("Additional X", 0);
			ui_top_left_text.addProperty("Additional Y", 0);
			ui_top_left_text.addProperty("Item", "");
			ui_top_middle_text.addProperty("Enabled", true);
			// Icon values are resource locations of textures, written as namespace:path.
			ui_top_middle_text.addProperty("Line1 Icon", "minecraft:textures/item/compass_15.png");
			ui_top_middle_text.addProperty("Line1", "§fX: §6$x$ §7| §fY: §6$y$ §7| §fZ: §6$z$");
			ui_top_middle_text.addProperty("Line2 Icon", "");
			ui_top_middle_text.addProperty("Line2", "");
			ui_top_middle_text.addProperty("Line3 Icon", "");
			ui_top_middle_text.addProperty("Line3", "");
			ui_top_middle_text.addProperty("Additional X", 0);
			ui_top_middle_text.addProperty("Additional Y", 0);
			ui_top_middle_text.addProperty("Item", "");
			ui_top_right_text.addProperty("Enabled", true);
			ui_top_right_text.addProperty("Line1 Icon", "");
			ui_top_right_text.addProperty("Line1", "");
			ui_top_right_text.addProperty("Line2 Icon", "");
			ui_top_right_text.addProperty("Line2", "");
			ui_top_right_text.addProperty("Line3 Icon", "");
			ui_top_right_text.addProperty("Line3", "");
			ui_top_right_text.addProperty("Additional X", 0);
			ui_top_right_text.addProperty("Additional Y", 0);
			ui_top_right_text.addProperty("Item", "");
			ui_center_left_text.addProperty("Enabled", true);
			ui_center_left_text.addProperty("Line1 Icon", "");
			ui_center_left_text.addProperty("Line1", "");
			ui_center_left_text.addProperty("Line2 Icon", "");
			ui_center_left_text.addProperty("Line2", "");
			ui_center_left_text.addProperty("Line3 Icon", "");
			ui_center_left_text.addProperty("Line3", "");
			ui_center_left_text.addProperty("Additional X", 0);
			ui_center_left_text.addProperty("Additional Y", 0);
			ui_center_left_text.addProperty("Item", "");
			ui_center_right_text.addProperty("Enabled", true);
			ui_center_right_text.addProperty("Line1 Icon", "minecraft:textures/item/paper.png");
			ui_center_right_text.addProperty("Line1", "Name: §e$player_name$");
			ui_center_right_text.addProperty("Line2 Icon", "minecraft:textures/item/iron_chestplate.png");
			ui_center_right_text.addProperty("Line2", "Health: §c$player_health$§4/§c$player_max_health$ §fArmor: §9$player_armor$");
			ui_center_right_text.addProperty("Line3 Icon", "minecraft:textures/item/apple.png");
			ui_center_right_text.addProperty("Line3", "Food: §6$player_food_level$");
			ui_center_right_text.addProperty("Additional X", 0);
			ui_center_right_text.addProperty("Additional Y", 0);
			ui_center_right_text.addProperty("Item", "");
			ui_bottom_left_text.addProperty("Enabled", true);
			ui_bottom_left_text.addProperty("Line1 Icon", "");
			ui_bottom_left_text.addProperty("Line1", "");
			ui_bottom_left_text.addProperty("Line2 Icon", "");
			ui_bottom_left_text.addProperty("Line2", "");
			ui_bottom_left_text.addProperty("Line3 Icon", "minecraft:textures/item/skull_banner_pattern.png");
			ui_bottom_left_text.addProperty("Line3", "Death Counts: §c$death_count$");
			ui_bottom_left_text.addProperty("Additional X", 0);
			ui_bottom_left_text.addProperty("Additional Y", 0);
			ui_bottom_left_text.addProperty("Item", "");
			ui_bottom_middle_text.addProperty("Enabled", true);
			ui_bottom_middle_text.addProperty("Line1 Icon", "");
			ui_bottom_middle_text.addProperty("Line1", "");
			ui_bottom_middle_text.addProperty("Line2 Icon", "");
			ui_bottom_middle_text.addProperty("Line2", "");
			ui_bottom_middle_text.addProperty("Line3 Icon", "");
			ui_bottom_middle_text.addProperty("Line3", "");
			ui_bottom_middle_text.addProperty("Additional X", 0);
			ui_bottom_middle_text.addProperty("Additional Y", 0);
			ui_bottom_middle_text.addProperty("Item", "");
			ui_bottom_right_text.addProperty("Enabled", true);
			ui_bottom_right_text.addProperty("Line1 Icon", "");
			ui_bottom_right_text.addProperty("Line1", "Thank you for using our §b§lHud Texts §rmod!");
			ui_bottom_right_text.addProperty("Line2 Icon", "");
			// The doubled backslash is a single backslash in the Java string; Gson escapes it
			// again when serialising, so the file holds \\ and reads back as one.
			ui_bottom_right_text.addProperty("Line2", "For config: §6INSTALL\\config\\Hud Texts");
			ui_bottom_right_text.addProperty("Line3 Icon", "");
			ui_bottom_right_text.addProperty("Line3", "For Variables: §6INSTALL\\config\\Hud Texts\\variables");
			ui_bottom_right_text.addProperty("Additional X", 0);
			ui_bottom_right_text.addProperty("Additional Y", 0);
			ui_bottom_right_text.addProperty("Item", "");
			// The version sits in a nested object, so the file ends with "Config Version":
			// {"Config Version": "3.0"} inside "Hud Texts Config".
			ConfigVersion.addProperty("Config Version", "3.0");
			// Linking the still-empty MainConfig first is fine because JsonObject keeps the
			// reference, and later additions show up in the output. Gson's JsonObject also keeps
			// insertion order, so sections are written Example first through Bottom Right last.
			Hud_Texts.add("Hud Texts Config", MainConfig);
			MainConfig.add("Ui", UI);
			UI.add("Example", ui_example_text);
			UI.add("Top Left", ui_top_left_text);
			UI.add("Top Middle", ui_top_middle_text);
			UI.add("Top Right", ui_top_right_text);
			UI.add("Center Left", ui_center_left_text);
			UI.add("Center Right", ui_center_right_text);
			UI.add("Bottom Left", ui_bottom_left_text);
			UI.add("Bottom Middle", ui_bottom_middle_text);
			UI.add("Bottom Right", ui_bottom_right_text);
			MainConfig.add("Config Version", ConfigVersion);
			// Pretty printing writes the tree indented, one property per line.
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			// FileWriter truncates any existing content, and try-with-resources closes the writer
			// before the success path loads the file.
			try (FileWriter fileWriter = new FileWriter(config)) {
				fileWriter.write(mainGSONBuilderVariable.toJson(Hud_Texts));
			} catch (IOException exception) {
				// A failed write is printed, and the success message, the flag and the load below
				// are skipped.
				exception.printStackTrace();
				// The variable list is still created even though the config write failed.
				VariableListCreateProcedure.execute();
				return;
			}
			AgsHudTextsMod.LOGGER.info("[Hud Texts] Config file successfuly created!");
			// Clearing the flag means a later call that finds the file takes the plain load branch
			// instead of rewriting it.
			AgsHudTextsModVariables.config_WrongVersion = false;
			// Loads the file just written, then builds the variable list, in the same order as the
			// existing-file branch.
			ConfigLoadProcedure.execute();
			VariableListCreateProcedure.execute();
		}
	}
}
