/*
 * Loads the HUD text settings from a JSON file in the game's config folder into static fields of
 * AgsHudTextsModVariables, the shared state the rest of the mod reads. The whole file is read into
 * one string, parsed by Gson into a JsonObject tree, and walked key by key. The stored version
 * string decides the path. A match copies the two general switches and then eight position boxes
 * field by field. A mismatch sets the wrong-version flag and hands over to ConfigCreateProcedure.
 * Text values are cleaned of encoding leftovers before they are stored.
 */
package net.talrovik.hudtexts.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.talrovik.hudtexts.AgsHudTextsMod;
import net.talrovik.hudtexts.network.AgsHudTextsModVariables;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Holds no state of its own; its single static method writes straight into the shared
 * AgsHudTextsModVariables fields, so each call overwrites whatever an earlier call put there.
 */
public class ConfigLoadProcedure {
	/**
	 * Does nothing when the file is absent, so the fields keep their previous values. An empty or
	 * malformed file, or a missing key, is printed like a read failure; the boxes read before that
	 * key stay updated and the rest unchanged.
	 */
	public static void execute() {
		File config = new File("");

		JsonObject ui_top_left_text = new JsonObject();
		JsonObject ui_top_middle_text = new JsonObject();
		JsonObject ui_top_right_text = new JsonObject();
		JsonObject ui_center_left_text = new JsonObject();
		JsonObject ui_center_right_text = new JsonObject();
		JsonObject ui_bottom_left_text = new JsonObject();
		JsonObject ui_bottom_middle_text = new JsonObject();
		JsonObject ui_bottom_right_text = new JsonObject();
		JsonObject ConfigVersion = new JsonObject();
		JsonObject MainConfig = new JsonObject();
		JsonObject UI = new JsonObject();
		JsonObject Hud_Texts = new JsonObject();
		JsonObject General = new JsonObject();

		/*
		 * Checks to make sure that the config file exists and attempts to load it if it
		 * does.
		 */
		config = new File((FMLPaths.GAMEDIR.get().toString() + "/config"), File.separator + "hud_texts_" + "3.2" + ".json");
		// The path resolves to <game dir>/config/hud_texts_3.2.json, the file ConfigCreateProcedure
		// writes, because the leading separator in the child name does not make it absolute. The
		// version in the file name and the "3.2" compared below have to change together.
		if (config.exists()) {
			// The message is logged as soon as the file is found and before anything is read, so
			// it still appears when loading then fails.
			AgsHudTextsMod.LOGGER.info("[Hud Texts] Loading config file...");
			try {
				// FileReader decodes with the platform default charset rather than a fixed one,
				// and the replace calls below work on the text as decoded that way.
				BufferedReader bufferedReader = new BufferedReader(new FileReader(config));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are joined with no separator, which gives the same parse result because
				// JSON treats newlines between tokens as whitespace.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();

				// Expected layout: "Hud Texts Config" holds "Config Version" (an object with its
				// own "Config Version" string), "General" and "Ui", which has one object per screen
				// position.
				Hud_Texts = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// An empty file makes fromJson return null, so this line throws a
				// NullPointerException, which the handler below catches as a RuntimeException. A
				// missing key fails the same way, because get returns null and the chained
				// getAsJsonObject then throws.
				MainConfig = Hud_Texts.get("Hud Texts Config").getAsJsonObject();
				ConfigVersion = MainConfig.get("Config Version").getAsJsonObject();
				// The version is stored in the shared field before it is checked, so the field
				// holds the file's value even when that value is rejected. For example, a file
				// with "3.1" leaves ConfigVersion at "3.1" and takes the else branch.
				AgsHudTextsModVariables.ConfigVersion = ConfigVersion.get("Config Version").getAsString();

				// The comparison is exact and case-sensitive, so "3.20" or " 3.2" also count as a
				// wrong version.
				if (AgsHudTextsModVariables.ConfigVersion.equals("3.2")) {
					// The Enabled and Send switches are applied before any box, so they take
					// effect even if a later key is missing.
					General = MainConfig.get("General").getAsJsonObject();
					AgsHudTextsModVariables.UI_IsEnabled = General.get("Enabled").getAsBoolean();
					AgsHudTextsModVariables.UI_SendJoinMessage = General.get("Send").getAsBoolean();
					UI = MainConfig.get("Ui").getAsJsonObject();
					// All eight position objects are fetched before any box field is written. A
					// missing or non-object position key therefore stops loading with every box
					// left as it was, although the two general switches above are already set.
					ui_top_left_text = UI.get("Top Left").getAsJsonObject();
					ui_top_middle_text = UI.get("Top Middle").getAsJsonObject();
					ui_top_right_text = UI.get("Top Right").getAsJsonObject();
					ui_center_left_text = UI.get("Center Left").getAsJsonObject();
					ui_center_right_text = UI.get("Center Right").getAsJsonObject();
					ui_bottom_left_text = UI.get("Bottom Left").getAsJsonObject();
					ui_bottom_middle_text = UI.get("Bottom Middle").getAsJsonObject();
					ui_bottom_right_text = UI.get("Bottom Right").getAsJsonObject();

					// BOX 1
					AgsHudTextsModVariables.UI_Top_Left_Text_Enabled = ui_top_left_text.get("Enabled").getAsBoolean();
					AgsHudTextsModVariables.UI_Top_Left_Text_Line1_Icon = ui_top_left_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Left_Text_Line1 = ui_top_left_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Left_Text_Line2_Icon = ui_top_left_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Left_Text_Line2 = ui_top_left_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Left_Text_Line3_Icon = ui_top_left_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Left_Text_Line3 = ui_top_left_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					// getAsDouble also accepts a numeric string such as "4.5". A non-numeric value
					// throws NumberFormatException, which the handler below catches, leaving boxes
					// 2 to 8 unchanged.
					AgsHudTextsModVariables.UI_Top_Left_Text_Add_X = ui_top_left_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Top_Left_Text_Add_Y = ui_top_left_text.get("Additional Y").getAsDouble();

					// The item string is copied as it is, without the § cleanup that the text
					// lines get.
					AgsHudTextsModVariables.UI_Top_Left_Item = ui_top_left_text.get("Item").getAsString();

					// BOX 2
					AgsHudTextsModVariables.UI_Top_Middle_Text_Enabled = ui_top_middle_text.get("Enabled").getAsBoolean();
					// Boxes 2 to 8 repeat box 1's keys and handling. A key newly read here must
					// exist in every position object of the file, or loading stops at the first
					// box that lacks it.
					AgsHudTextsModVariables.UI_Top_Middle_Text_Line1_Icon = ui_top_middle_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Middle_Text_Line1 = ui_top_middle_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Middle_Text_Line2_Icon = ui_top_middle_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Middle_Text_Line2 = ui_top_middle_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Middle_Text_Line3_Icon = ui_top_middle_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Middle_Text_Line3 = ui_top_middle_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					// The offsets are stored with no range check, so negative or very large values
					// pass straight through.
					AgsHudTextsModVariables.UI_Top_Middle_Text_Add_X = ui_top_middle_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Top_Middle_Text_Add_Y = ui_top_middle_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Top_Middle_Item = ui_top_middle_text.get("Item").getAsString();

					// BOX 3
					AgsHudTextsModVariables.UI_Top_Right_Text_Enabled = ui_top_right_text.get("Enabled").getAsBoolean();
					AgsHudTextsModVariables.UI_Top_Right_Text_Line1_Icon = ui_top_right_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Right_Text_Line1 = ui_top_right_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Right_Text_Line2_Icon = ui_top_right_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Right_Text_Line2 = ui_top_right_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Right_Text_Line3_Icon = ui_top_right_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Top_Right_Text_Line3 = ui_top_right_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Top_Right_Text_Add_X = ui_top_right_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Top_Right_Text_Add_Y = ui_top_right_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Top_Right_Item = ui_top_right_text.get("Item").getAsString();

					// BOX 4
					AgsHudTextsModVariables.UI_Center_Left_Text_Enabled = ui_center_left_text.get("Enabled").getAsBoolean();
					// The center row has only left and right boxes. The Ui object is read for
					// exactly these eight names, and any other key in it is ignored.
					AgsHudTextsModVariables.UI_Center_Left_Text_Line1_Icon = ui_center_left_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Center_Left_Text_Line1 = ui_center_left_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Center_Left_Text_Line2_Icon = ui_center_left_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Center_Left_Text_Line2 = ui_center_left_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Center_Left_Text_Line3_Icon = ui_center_left_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Center_Left_Text_Line3 = ui_center_left_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Center_Left_Text_Add_X = ui_center_left_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Center_Left_Text_Add_Y = ui_center_left_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Center_Left_Item = ui_center_left_text.get("Item").getAsString();

					// BOX 5
					AgsHudTextsModVariables.UI_Center_Right_Text_Enabled = ui_center_right_text.get("Enabled").getAsBoolean();
					AgsHudTextsModVariables.UI_Center_Right_Text_Line1_Icon = ui_center_right_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Center_Right_Text_Line1 = ui_center_right_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Center_Right_Text_Line2_Icon = ui_center_right_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Center_Right_Text_Line2 = ui_center_right_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Center_Right_Text_Line3_Icon = ui_center_right_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Center_Right_Text_Line3 = ui_center_right_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Center_Right_Text_Add_X = ui_center_right_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Center_Right_Text_Add_Y = ui_center_right_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Center_Right_Item = ui_center_right_text.get("Item").getAsString();

					// BOX 6
					AgsHudTextsModVariables.UI_Bottom_Left_Text_Enabled = ui_bottom_left_text.get("Enabled").getAsBoolean();
					// A failure at any key from here on leaves boxes 6 to 8 at their earlier
					// values, while boxes 1 to 5 keep the values just read.
					AgsHudTextsModVariables.UI_Bottom_Left_Text_Line1_Icon = ui_bottom_left_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Left_Text_Line1 = ui_bottom_left_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Left_Text_Line2_Icon = ui_bottom_left_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Left_Text_Line2 = ui_bottom_left_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Left_Text_Line3_Icon = ui_bottom_left_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Left_Text_Line3 = ui_bottom_left_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Left_Text_Add_X = ui_bottom_left_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Bottom_Left_Text_Add_Y = ui_bottom_left_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Bottom_Left_Item = ui_bottom_left_text.get("Item").getAsString();

					// BOX 7
					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Enabled = ui_bottom_middle_text.get("Enabled").getAsBoolean();
					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line1_Icon = ui_bottom_middle_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line1 = ui_bottom_middle_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line2_Icon = ui_bottom_middle_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line2 = ui_bottom_middle_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line3_Icon = ui_bottom_middle_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line3 = ui_bottom_middle_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Add_X = ui_bottom_middle_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Bottom_Middle_Text_Add_Y = ui_bottom_middle_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Bottom_Middle_Item = ui_bottom_middle_text.get("Item").getAsString();

					// BOX 8
					AgsHudTextsModVariables.UI_Bottom_Right_Text_Enabled = ui_bottom_right_text.get("Enabled").getAsBoolean();
					// Box 8 is read last, and the success message below is logged only after its
					// Item key has been read without error.
					AgsHudTextsModVariables.UI_Bottom_Right_Text_Line1_Icon = ui_bottom_right_text.get("Line1 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Right_Text_Line1 = ui_bottom_right_text.get("Line1").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Right_Text_Line2_Icon = ui_bottom_right_text.get("Line2 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Right_Text_Line2 = ui_bottom_right_text.get("Line2").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Right_Text_Line3_Icon = ui_bottom_right_text.get("Line3 Icon").getAsString().replace("\ufffd", "§").replace("Â", "");
					AgsHudTextsModVariables.UI_Bottom_Right_Text_Line3 = ui_bottom_right_text.get("Line3").getAsString().replace("\ufffd", "§").replace("Â", "");

					AgsHudTextsModVariables.UI_Bottom_Right_Text_Add_X = ui_bottom_right_text.get("Additional X").getAsDouble();
					AgsHudTextsModVariables.UI_Bottom_Right_Text_Add_Y = ui_bottom_right_text.get("Additional Y").getAsDouble();

					AgsHudTextsModVariables.UI_Bottom_Right_Item = ui_bottom_right_text.get("Item").getAsString();

					AgsHudTextsMod.LOGGER.info("[Hud Texts] Config file successfuly loaded!");

				} else {
					AgsHudTextsMod.LOGGER.info("[Hud Texts] Wrong config version detected!");
					// The flag is set before ConfigCreateProcedure runs, so it is already true
					// during that call. Apart from the version stored above, no value from the
					// rejected file is applied.
					AgsHudTextsModVariables.config_WrongVersion = true;
					// A RuntimeException thrown from ConfigCreateProcedure is also caught by the
					// handler below and only printed.
					ConfigCreateProcedure.execute();
				}

			} catch (IOException | RuntimeException e) {
				// A read or parse failure is only printed, and the fields keep their previous values.
				e.printStackTrace();
			}
		}
	}
}
