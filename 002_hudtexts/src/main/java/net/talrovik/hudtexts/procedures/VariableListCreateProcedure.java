/*
 * Creates two pretty-printed JSON reference files, formatting.txt and player.txt, in the variables
 * folder under the game directory's config/Hud Texts. Each file is written only when it does not
 * exist yet, so a file that is already there is never overwritten. The two blocks run one after
 * the other but do not depend on each other. Each builds a nested JsonObject tree and serializes
 * it with Gson.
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
	 * Takes no input and returns nothing. Calling it again leaves existing files untouched, and
	 * I/O errors are only printed, never thrown to the caller.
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
		// Passing a parent path and a child that starts with a separator resolves to the file
		// inside that variables folder.
		variableList = new File(FMLPaths.GAMEDIR.get().toString()+"/config/Hud Texts/variables", File.separator + "formatting.txt");
		if (!variableList.exists()) {
			try {
				// mkdirs creates every missing folder on the path. If createNewFile fails, the
				// write below is still attempted.
				variableList.getParentFile().mkdirs();
				variableList.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// Each readable name maps to its formatting code string. JsonObject keeps insertion
			// order, so the file lists them in this order.
			colors.addProperty("White", "\u00A7f");
			colors.addProperty("Black", "\u00A70");
			colors.addProperty("Dark Gray", "\u00A78");
			colors.addProperty("Gray", "\u00A77");
			colors.addProperty("Dark Blue", "\u00A71");
			colors.addProperty("Blue", "\u00A79");
			colors.addProperty("Dark Green", "\u00A72");
			colors.addProperty("Green", "\u00A7a");
			colors.addProperty("Dark Aqua", "\u00A73");
			colors.addProperty("Aqua", "\u00A7b");
			colors.addProperty("Dark Red", "\u00A74");
			colors.addProperty("Red", "\u00A7c");
			colors.addProperty("Dark Purple", "\u00A75");
			colors.addProperty("Light Purple", "\u00A7d");
			colors.addProperty("Gold", "\u00A76");
			colors.addProperty("Yellow", "\u00A7e");
			
			
			formats.addProperty("Underline", "\u00A7n");
			formats.addProperty("Bold", "\u00A7l");
			formats.addProperty("Italic", "\u00A7o");
			formats.addProperty("Strikethrough", "\u00A7m");
			formats.addProperty("Mass", "\u00A7k");
			formats.addProperty("Reset", "\u00A7r");
			
			// Formatting is attached before it is filled, which works because add keeps the object
			// reference. The output is {"Hud Texts Formatting": {"Colors": {...}, "Formats":
			// {...}}}.
			HudTexts.add("Hud Texts Formatting", Formatting);
			Formatting.add("Colors", colors);
			Formatting.add("Formats", formats);
			
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
	
			// The success message is logged only if write completes without an IOException.
			try (FileWriter fileWriter = new FileWriter(variableList)) {
				fileWriter.write(mainGSONBuilderVariable.toJson(HudTexts));
				fileWriter.close();
				AgsHudTextsMod.LOGGER.info("[Hud Texts] Formatting variable file successfuly created!");
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		// Same create-if-missing pattern, aimed at player.txt in the same folder.
		playerVariables = new File(FMLPaths.GAMEDIR.get().toString()+"/config/Hud Texts/variables", File.separator + "player.txt");
		if (!playerVariables.exists()) {
			try {
				playerVariables.getParentFile().mkdirs();
				playerVariables.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// Each value is a dollar-delimited token keyed by a readable label.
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
			
			// The result nests as {"Hud Texts": {"Variables": {...}}}.
			playerHudTexts.add("Hud Texts", Variables);
			Variables.add("Variables", player_variables);
			
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
	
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
