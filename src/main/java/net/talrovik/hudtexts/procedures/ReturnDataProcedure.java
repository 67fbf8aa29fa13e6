/*
 * Turns one of three named counters in an entity's attached player data into display text. It
 * returns a red bold marker when the counter reads -1, and a fixed code when the name is unknown.
 */
package net.talrovik.hudtexts.procedures;

import net.talrovik.hudtexts.network.AgsHudTextsModVariables;
import net.minecraft.world.entity.Entity;

public class ReturnDataProcedure {
	public static String execute(Entity entity, String requestedScore) {
		// A null entity or name gives an empty string, which callers can tell apart from the "404"
		// returned for an unknown name.
		if (entity == null || requestedScore == null)
			return "";
		// §c and §l are the Minecraft red and bold formatting codes.
		String NotInstalledText = "§c§lNot installed!";

		if (requestedScore.equals("DC_death_count")) {
			// Math.round is applied before the comparison, so any stored value from -1.5 up to but
			// not including -0.5 counts as not installed. Any other value is shown rounded, so
			// 12.7 becomes "13".
			if (Math.round(entity.getData(AgsHudTextsModVariables.PLAYER_VARIABLES).Data_AGS_DC_death_count) == -1)
				return NotInstalledText; // if not installed
			else
				return ("" + Math.round(entity.getData(AgsHudTextsModVariables.PLAYER_VARIABLES).Data_AGS_DC_death_count)); // if installed
		} else if (requestedScore.equals("DC_player_day_count")) {
			if (Math.round(entity.getData(AgsHudTextsModVariables.PLAYER_VARIABLES).Data_AGS_DC_player_day_count) == -1)
				return NotInstalledText;
			else
				return ("" + Math.round(entity.getData(AgsHudTextsModVariables.PLAYER_VARIABLES).Data_AGS_DC_player_day_count));
		} else if (requestedScore.equals("DC_server_day_count")) {
			if (Math.round(entity.getData(AgsHudTextsModVariables.PLAYER_VARIABLES).Data_AGS_DC_server_day_count) == -1)
				return NotInstalledText;
			else
				return ("" + Math.round(entity.getData(AgsHudTextsModVariables.PLAYER_VARIABLES).Data_AGS_DC_server_day_count)); // if installed
		}

		// Error

		return "404"; // returns when your request does not exists

	}
}
