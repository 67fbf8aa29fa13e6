/*
 * Creates two default JSON reference files in the game directory under config/Hud Texts/variables:
 * formatting.txt, which maps color and style names to dollar-wrapped codes, and player.txt, which
 * maps player and game stat names to dollar-wrapped placeholders. Each file is built and written
 * only when it does not already exist, so a file already on disk is left unchanged.
 */
package net.talrovik.hudtexts.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.talrovik.hudtexts.AgsHudTextsMod;
import net.neoforged.fml.loading.FMLPaths;

public class VariableListCreateProcedure {
	/**
	 * Can be called on every start; each file is checked separately and created only when absent.
	 */
	public static void execute() {
		File variableList = new File("");
		File playerVariables = new File("");
		JsonObject colors = new JsonObject();
		JsonObject formats = new JsonObject();
		JsonObject Formatting = new JsonObject();
		JsonObject HudTexts = new JsonObject();
		JsonObject player_variables = new JsonObject();
		JsonObject playerHudTexts = new JsonObject();
		JsonObject Variables = new JsonObject();
		// File(parent, child) resolves the separator-prefixed child under the parent, giving the
		// path config/Hud Texts/variables/formatting.txt.
		variableList = new File((FMLPaths.GAMEDIR.get().toString() + "/config/" + "Hud Texts" + "/variables"), File.separator + "formatting.txt");
		if (!variableList.exists()) {
			try {
				// mkdirs creates the variables folder if it is missing; any IOException here is
				// only printed, and the write below is still attempted.
				variableList.getParentFile().mkdirs();
				variableList.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			colors.addProperty("White", "$f$");
			colors.addProperty("Black", "$0$");
			colors.addProperty("Dark Gray", "$8$");
			colors.addProperty("Gray", "$7$");
			colors.addProperty("Dark Blue", "$1$");
			colors.addProperty("Blue", "$9$");
			colors.addProperty("Dark Green", "$2$");
			colors.addProperty("Green", "$a$");
			colors.addProperty("Dark Aqua", "$3$");
			colors.addProperty("Aqua", "$b$");
			colors.addProperty("Dark Red", "$4$");
			colors.addProperty("Red", "$c$");
			colors.addProperty("Dark Purple", "$5$");
			colors.addProperty("Light Purple", "$d$");
			colors.addProperty("Gold", "$6$");
			colors.addProperty("Yellow", "$e$");
			formats.addProperty("Underline", "$u$");
			formats.addProperty("Bold", "$l$");
			formats.addProperty("Italic", "$o$");
			formats.addProperty("Strikethrough", "$m$");
			formats.addProperty("Mass", "$k$");
			formats.addProperty("Reset", "$r$");
			// JsonObject.add keeps a reference, so Formatting is filled after being attached and
			// still serializes as {"Hud Texts Formatting": {"Colors": {...}, "Formats": {...}}}.
			HudTexts.add("Hud Texts Formatting", Formatting);
			Formatting.add("Colors", colors);
			Formatting.add("Formats", formats);
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			// The output is pretty-printed JSON despite the .txt extension, and the success
			// message is logged only after the write returns without an exception.
			try (FileWriter fileWriter = new FileWriter(variableList)) {
				fileWriter.write(mainGSONBuilderVariable.toJson(HudTexts));
				fileWriter.close();
				AgsHudTextsMod.LOGGER.info("[Hud Texts] Formatting variable file successfuly created!");
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		// Same folder as formatting.txt, with its own existence check, so deleting only player.txt
		// regenerates just this file.
		playerVariables = new File((FMLPaths.GAMEDIR.get().toString() + "/config/" + "Hud Texts" + "/variables"), File.separator + "player.txt");
		if (!playerVariables.exists()) {
			try {
				playerVariables.getParentFile().mkdirs();
				playerVariables.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			player_variables.addProperty("Name", "$player_name$");
			player_variables.addProperty("Health", "$player_health$");
			player_variables.addProperty("Max Health", "$player_max_health$");
			player_variables.addProperty("Armor", "$player_armor$");
			player_variables.addProperty("Food Level", "$player_food_level$");
			player_variables.addProperty("Food Saturation", "$player_food_saturation$");
			player_variables.addProperty("Air", "$player_air$");
			player_variables.addProperty("Height", "$player_height$");
			player_variables.addProperty("Width", "$player_width$");
			player_variables.addProperty("Ticks Frozen", "$player_ticks_frozen$");
			player_variables.addProperty("Game FPS", "$game_fps$");
			player_variables.addProperty("Game FPS Colored", "$game_fps_colored$");
			// Yields {"Hud Texts": {"Variables": {...}}} holding the twelve name-to-placeholder
			// entries added above.
			playerHudTexts.add("Hud Texts", Variables);
			Variables.add("Variables", player_variables);
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			// If this write fails, the empty file made by createNewFile remains on disk, so the
			// exists check skips it on later calls.
			try (FileWriter fileWriter = new FileWriter(playerVariables)) {
				fileWriter.write(mainGSONBuilderVariable.toJson(playerHudTexts));
				fileWriter.close();
				AgsHudTextsMod.LOGGER.info("[Hud Texts] Player variable file successfuly created!");
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}
}
