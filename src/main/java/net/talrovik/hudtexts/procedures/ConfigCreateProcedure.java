/*
 * Makes sure the Hud Texts JSON config exists at client setup, then loads it and builds the
 * variable list. If the versioned config file is present and the shared
 * AgsHudTextsModVariables.config_WrongVersion flag is clear, the existing file is loaded as is.
 * Otherwise a full default tree is written over the file and the flag is cleared. Only after that
 * are ConfigLoadProcedure and VariableListCreateProcedure run, in that order, so both read the
 * file just written.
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
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ConfigCreateProcedure {
	/**
	 * Fires once on the mod bus during client setup, and only on the physical client, because of
	 * the subscriber's dist.
	 */
	@SubscribeEvent
	public static void init(FMLClientSetupEvent event) {
		execute();
	}

	/**
	 * Public entry that other code can call to re-run the existence and version check outside the
	 * setup event.
	 */
	public static void execute() {
		execute(null);
	}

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
		JsonObject General = new JsonObject();
		// The parent is the game directory plus "/config", and the leading separator on the child
		// is absorbed when File joins them. For a game directory /home/u/.minecraft this gives
		// /home/u/.minecraft/config/hud_texts_3.2.json. The version in the name matches the
		// "Config Version" written below.
		config = new File((FMLPaths.GAMEDIR.get().toString() + "/config"), File.separator + "hud_texts_3.2.json");
		// Either a missing file or a set wrong-version flag takes the rewrite branch. An existing
		// file with the flag set is therefore overwritten with defaults.
		if (config.exists() && !AgsHudTextsModVariables.config_WrongVersion) {
			ConfigLoadProcedure.execute();
			VariableListCreateProcedure.execute();
		} else {
			AgsHudTextsMod.LOGGER.info("[Hud Texts] Config file don't exist... Creating config file...");
			try {
				// mkdirs creates the config directory if needed. createNewFile leaves an existing
				// file untouched. A failure here is only printed, and the write below is still
				// attempted.
				config.getParentFile().mkdirs();
				config.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// General holds the mod-wide switches. Each "Description N" key is plain text sitting
			// next to the value it explains, for whoever edits the file.
			General.addProperty("Description 1", "The Hud Texts should be enabled by default?");
			General.addProperty("Enabled", false);
			General.addProperty("Description 2",
					"Here you can disable/enable the chat messages which appears when a player joins to the world.");
			General.addProperty("Send", true);
			// The Example block carries the same keys as the real positions plus descriptions. It
			// is stored inside "Ui" alongside them rather than in a separate section.
			ui_example_text.addProperty("Description 1", "Here you can disable the actual text lines.");
			ui_example_text.addProperty("Enabled", true);
			ui_example_text.addProperty("Description 2",
					"Here you can configure what to display, you can use Variables which added by our other mods or the default ones. You can found the variables here: \"/config/Hud Texts/variables\" and you can set icons for each individual line, you can use minecraft textures or mod(s) textures.");
			ui_example_text.addProperty("Description 2 Help",
					"If you need help with the textures you can use this website: https://mcreator.net/wiki/obtaining-minecraft-textures");
			ui_example_text.addProperty("Line1 Icon", "minecraft:textures/item/diamond.png");
			// Names between dollar signs, such as $player_name$, are written literally. Any
			// substitution is left to the code that reads the config.
			ui_example_text.addProperty("Line1", "Player name: $player_name$");
			ui_example_text.addProperty("Line2 Icon", "");
			ui_example_text.addProperty("Line2", "$b$$l$Health: $c$$l$$player_health$");
			ui_example_text.addProperty("Line3 Icon", "");
			ui_example_text.addProperty("Line3", "$b$$l$Armor: $f$$l$$player_armor$");
			ui_example_text.addProperty("Description 3", "Here you can move the actual text lines if you want.");
			ui_example_text.addProperty("Additional X", 0);
			ui_example_text.addProperty("Additional Y", 0);
			ui_example_text.addProperty("Description 4",
					"Here you can set an item and only shows the actual text if the player has this item.");
			ui_example_text.addProperty("Item", "minecraft:diamond_block");
			// Each of the eight screen positions below gets the same key set in the same order:
			// Enabled, three Icon/Line pairs, Additional X and Y offsets, and Item. Only the
			// values differ.
			ui_top_left_text.addProperty("Enabled", true);
			ui_top_left_text.addProperty("Line1 Icon", "");
			ui_top_left_text.addProperty("Line1", "Player Days: " + "$b$" + "$player_days$");
			ui_top_left_text.addProperty("Line2 Icon", "");
			ui_top_left_text.addProperty("Line2", "Server Days: $b$$server_days$");
			ui_top_left_text.addProperty("Line3 Icon", "");
			ui_top_left_text.addProperty("Line3", "FPS: $7$$game_fps$");
			ui_top_left_text.addProperty("Additional X", 0);
			ui_top_left_text.addProperty("Additional Y", 0);
			ui_top_left_text.addProperty("Item", "");
			ui_top_middle_text.addProperty("Enabled", true);
			ui_top_middle_text.addProperty("Line1 Icon", "minecraft:textures/item/compass_15.png");
			// The concatenation yields one string: "$f$X: $6$$x$ $7$| $f$Y: $6$$y$ $7$| $f$Z:
			// $6$$z$".
			ui_top_middle_text.addProperty("Line1",
					"$f$" + "X:" + " $6$" + "$x$" + " " + "$7$" + "| $f$" + "Y:" + " $6$" + "$y$" + " $7$" + "| $f$"
							+ "Z:" + " $6$" + "$z$");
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
			ui_center_right_text.addProperty("Line1", "Name: $e$$player_name$");
			ui_center_right_text.addProperty("Line2 Icon", "minecraft:textures/item/iron_chestplate.png");
			ui_center_right_text.addProperty("Line2",
					"Health: $c$$player_health$" + "$4$" + "/" + "$c$$player_max_health$ $f$Armor: $9$$player_armor$");
			ui_center_right_text.addProperty("Line3 Icon", "minecraft:textures/item/apple.png");
			// Unlike the other lines, this embeds the section-sign character followed by 6
			// directly in the string, instead of a dollar-delimited token.
			ui_center_right_text.addProperty("Line3", "Food: " + "\u00a76" + "$player_food_level$");
			ui_center_right_text.addProperty("Additional X", 0);
			ui_center_right_text.addProperty("Additional Y", 0);
			ui_center_right_text.addProperty("Item", "");
			ui_bottom_left_text.addProperty("Enabled", true);
			ui_bottom_left_text.addProperty("Line1 Icon", "");
			ui_bottom_left_text.addProperty("Line1", "");
			ui_bottom_left_text.addProperty("Line2 Icon", "");
			ui_bottom_left_text.addProperty("Line2", "");
			ui_bottom_left_text.addProperty("Line3 Icon", "minecraft:textures/item/skull_banner_pattern.png");
			ui_bottom_left_text.addProperty("Line3", "Death Counts: $c$$death_count$");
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
			ui_bottom_right_text.addProperty("Line1",
					"Thank you for using our " + "$b$" + "$l$" + "Hud Texts" + " " + "$r$" + "mod!");
			ui_bottom_right_text.addProperty("Line2 Icon", "");
			// The doubled backslashes are Java escapes, so the stored text is "For config:
			// $6$INSTALL\config\", whatever the platform's separator is.
			ui_bottom_right_text.addProperty("Line2", "For config: " + "$6$" + "INSTALL" + "\\config\\");
			ui_bottom_right_text.addProperty("Line3 Icon", "");
			ui_bottom_right_text.addProperty("Line3",
					"For Variables: " + "$6$" + "INSTALL" + "\\config\\" + "Hud Texts" + "\\variables");
			ui_bottom_right_text.addProperty("Additional X", 0);
			ui_bottom_right_text.addProperty("Additional Y", 0);
			ui_bottom_right_text.addProperty("Item", "");
			ConfigVersion.addProperty("Config Version", "3.2");
			// The children are attached after MainConfig is already under Hud_Texts. This still
			// works because add stores the object itself, so later additions show up in the tree.
			// The result is {"Hud Texts Config": {"General", "Ui", "Config Version"}}, and Gson
			// keeps these keys in insertion order.
			Hud_Texts.add("Hud Texts Config", MainConfig);
			MainConfig.add("General", General);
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
			// Pretty printing keeps the file readable and hand-editable, one property per line.
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			// The writer is closed by try-with-resources even if toJson or write throws. The whole
			// tree is serialised in one write, replacing any previous contents.
			try (FileWriter fileWriter = new FileWriter(config)) {
				fileWriter.write(mainGSONBuilderVariable.toJson(Hud_Texts));
			} catch (IOException exception) {
				exception.printStackTrace();
				// The defaults were not written: the flag stays set and the old or missing file is
				// not loaded, so a file of another version is not rewritten again and again.
				VariableListCreateProcedure.execute();
				return;
			}
			AgsHudTextsMod.LOGGER.info("[Hud Texts] Config file successfuly created!");
			// The flag is cleared only once the defaults are on disk. Loading then reads the new
			// file, and the variable list is built afterwards, the same order as in the
			// existing-file branch.
			AgsHudTextsModVariables.config_WrongVersion = false;
			ConfigLoadProcedure.execute();
			VariableListCreateProcedure.execute();
		}
	}
}
