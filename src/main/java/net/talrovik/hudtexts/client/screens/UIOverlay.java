/*
 * Draws up to eight configurable blocks of HUD text on the client before the GUI renders each
 * frame, each block holding up to three lines with an optional 12x12 icon. eventHandler reads the
 * enable flags, line strings, icon ids, required item ids and pixel offsets from the statically
 * imported AgsHudTextsModVariables fields. For each region that is enabled and whose item
 * requirement holds, it passes every non-empty line through replaceText. replaceText fills $...$
 * placeholders with freshly read player, game and mod data and turns $x$-style codes into
 * section-sign formatting codes. After all regions, DeathOverlay.draw runs with the same event.
 */
package net.talrovik.hudtexts.client.screens;

import static net.talrovik.hudtexts.network.AgsHudTextsModVariables.*;

import java.text.DecimalFormat;

import net.talrovik.hudtexts.integration.LightmansCurrencyBridge;
import net.talrovik.hudtexts.procedures.ReturnDataProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Registered on the event bus for the client distribution only, so the static handler below is not
 * subscribed on a dedicated server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class UIOverlay {
	
	/**
	 * Builds the display string for one configured line. It reads every player value on each call,
	 * whether or not the line uses it, then runs a fixed chain of literal String.replace calls.
	 * The data placeholders are substituted before the colour codes, so a substituted value that
	 * itself contains a code such as $a$ is converted too; that is how the FPS colour prefix
	 * becomes a real formatting code. The money placeholders are replaced after the code pass, so
	 * codes inside those values are not converted.
	 */
	public static String replaceText(String rawText) {
		String formattedText = null;
		
		String player_days = null;
		String server_days = null;
		// The coordinate placeholders keep this red bold warning text unless the check further
		// down passes and overwrites them.
		String player_x = "§c§lNot installed!", player_y = "§c§lNot installed!", player_z = "§c§lNot installed!";
		String player_deaths = null;
		String player_health = null;
		String player_maxHealth = null;
		String player_armor = null;
		String player_foodLevel = null;
		String player_foodSaturation = null;
		String player_air = null;
		String player_height = null;
		String player_width = null;
		String player_ticksFrozen = null;
		String player_name = null;
		String game_fps = null;
		String game_fps_colored = null;
		String game_fps_color = null;
		String player_speed = null;
		int current_fps = 0;
		double current_speed = 0;
		
		// Reads the local player on every call. When there is none, every value except the
		// coordinate warnings stays null.
		Player clientEntity = Minecraft.getInstance().player;
		
		if (clientEntity != null)
		{
			// Per-tick motion vector; its length below is the speed in blocks per tick.
			double deltaX = clientEntity.getDeltaMovement().x();
			double deltaY = clientEntity.getDeltaMovement().y();
			double deltaZ = clientEntity.getDeltaMovement().z();
			
			// Each numeric stat is rounded with Math.round and printed with pattern ##, which has
			// no grouping and no fraction digits. For example, health 17.5 rounds to 18 and prints
			// "18".
			player_health = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getHealth())));
			player_maxHealth = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getMaxHealth())));
			player_armor = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getArmorValue())));
			player_foodLevel = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getFoodData().getFoodLevel())));
			// Saturation is a float, so 4.5 rounds up and shows 5.
			player_foodSaturation = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getFoodData().getSaturationLevel())));
			player_air = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getAirSupply())));
			// Bounding box sizes are rounded as well, so a box 1.8 tall shows 2 and a box 0.6 wide
			// shows 1.
			player_height = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getBbHeight())));
			player_width = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getBbWidth())));
			player_ticksFrozen = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getTicksFrozen())));
			// Plain string of the display name, without its styling.
			player_name = clientEntity.getDisplayName().getString();
			// getFps already returns an int, so the rounding further down leaves it unchanged.
			current_fps = Minecraft.getInstance().getFps();
			// Includes the vertical component, so falling or jumping adds to the shown speed.
			current_speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

			// Speeds at or below 0.08 blocks per tick show 0. Exactly 0.08 matches this branch
			// first, so the next band covers values just above 0.08 up to 0.1. Anything faster is
			// multiplied by 20 and rounded, so 0.3 blocks per tick shows 6.
			if(current_speed <= 0.08)
			{
				player_speed = "0";
			}
			else if(current_speed >= 0.08 && current_speed <= 0.1)
			{
				// This band shows a fixed 1 instead of its computed value, which would round to 2.
				player_speed = "1";
			}
			else
			{
				// blocks per tick to blocks per second
				player_speed = String.valueOf(new DecimalFormat("##").format(current_speed*20));
			}
			
			// FPS below 30 gets the $c$ token, 30 to 59 gets $e$, and 60 and above gets $a$. Every
			// int falls into one of these branches, so the colour token is set whenever a player
			// exists.
			if(current_fps < 30) {
				game_fps_color = "$c$";
			}
			else if (current_fps >= 30 && current_fps < 60)
			{
				game_fps_color = "$e$";
			}
			else if (current_fps >= 60)
			{
				game_fps_color = "$a$";
			}
			
			// The coloured form is token plus number: 45 fps gives "$e$45", which the replace
			// chain turns into the §e code followed by 45.
			game_fps_colored = game_fps_color + new DecimalFormat("##").format(Math.round(current_fps));
			game_fps = String.valueOf(new DecimalFormat("##").format(Math.round(current_fps)));
			
			// Coordinates are filled only when this bridge check on the mod list with the given id
			// returns true. Math.round moves halves toward positive infinity, so x = -12.5 shows
			// -12.
			if (LightmansCurrencyBridge.alwaysTrue(ModList.get(), "ags_show_my_coordinates"))
			{
				player_x = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getX())));
				player_y = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getY())));
				player_z = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getZ())));
			}
			
			// Death and day counts come from ReturnDataProcedure, keyed by these names, and are
			// inserted exactly as returned.
			player_deaths = ReturnDataProcedure.execute(clientEntity, "DC_death_count");
			player_days = ReturnDataProcedure.execute(clientEntity, "DC_player_day_count");
			server_days = ReturnDataProcedure.execute(clientEntity, "DC_server_day_count");
		}
		
		// Each replace scans the whole string for its literal token, so tokens missing from the
		// line change nothing. $game_fps$ cannot match inside $game_fps_colored$ because the
		// character after "fps" differs. $u$ produces the §n code, not a §u code.
		formattedText = rawText
				.replace("$player_days$", player_days)
				.replace("$server_days$", server_days)
				.replace("$x$", player_x)
				.replace("$y$", player_y)
				.replace("$z$", player_z)
				.replace("$death_count$", player_deaths)
				.replace("$player_name$", player_name)
				.replace("$player_health$", player_health)
				.replace("$player_max_health$", player_maxHealth)
				.replace("$player_armor$", player_armor)
				.replace("$player_food_level$", player_foodLevel)
				.replace("$player_food_saturation$", player_foodSaturation)
				.replace("$player_air$", player_air)
				.replace("$player_height$", player_height)
				.replace("$player_width$", player_width)
				.replace("$player_ticks_frozen$", player_ticksFrozen)
				.replace("$game_fps$", game_fps)
				.replace("$game_fps_colored$", game_fps_colored)
				.replace("$player_speed$", player_speed)
				.replace("$f$", "§f")
				.replace("$0$", "§0")
				.replace("$8$", "§8")
				.replace("$7$", "§7")
				.replace("$1$", "§1")
				.replace("$9$", "§9")
				.replace("$2$", "§2")
				.replace("$a$", "§a")
				.replace("$3$", "§3")
				.replace("$b$", "§b")
				.replace("$4$", "§4")
				.replace("$c$", "§c")
				.replace("$5$", "§5")
				.replace("$d$", "§d")
				.replace("$6$", "§6")
				.replace("$e$", "§e")
				.replace("$u$", "§n")
				.replace("$l$", "§l")
				.replace("$o$", "§o")
				.replace("$m$", "§m")
				.replace("$k$", "§k")
				.replace("$r$", "§r");
		// All three money lookups run on every call, even when the line holds none of these
		// placeholders, because the arguments are evaluated before each replace.
		formattedText =  formattedText.replace("$player_cash$", LightmansCurrencyBridge.getMoney(clientEntity, "main", false))
				.replace("$player_money$", LightmansCurrencyBridge.getMoney(clientEntity, "main", true))
				.replace("$player_crazy_coin$", LightmansCurrencyBridge.getMoney(clientEntity, "Bitcoin", true));
		return formattedText;
	}

	/**
	 * Runs on every Pre GUI render event, before the vanilla GUI layers. Anything those layers
	 * draw afterwards paints over these texts.
	 */
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event)
	{
		
        // Used only for measuring text widths when centring or right-aligning; drawing takes the
        // font from Minecraft.getInstance() again.
        Font fontRenderer = Minecraft.getInstance().font;
		// Scaled GUI dimensions rather than window pixels, so every position and offset below is
		// in GUI units.
		int w = event.getGuiGraphics().guiWidth();
		int h = event.getGuiGraphics().guiHeight();
		
		int t_l_x = 0;
		int t_l_y = 0;
		// Configured offsets are cast to int, which truncates toward zero: 3.9 becomes 3 and -3.9
		// becomes -3.
		int t_l_add_x = (int) UI_Top_Left_Text_Add_X;
		int t_l_add_y = (int) UI_Top_Left_Text_Add_Y;
		
		int t_m_x = 0;
		int t_m_y = 0;
		int t_m_add_x = (int) UI_Top_Middle_Text_Add_X;
		int t_m_add_y = (int) UI_Top_Middle_Text_Add_Y;
		
		int t_r_x = 0;
		int t_r_y = 0;
		int t_r_add_x = (int) UI_Top_Right_Text_Add_X;
		int t_r_add_y = (int) UI_Top_Right_Text_Add_Y;
		
		int c_l_x = 0; 
		int c_l_y = 0;
		int c_l_add_x = (int) UI_Center_Left_Text_Add_X;
		int c_l_add_y = (int) UI_Center_Left_Text_Add_Y;
		
		int c_r_x = 0;
		int c_r_y = 0;
		int c_r_add_x = (int) UI_Center_Right_Text_Add_X;
		int c_r_add_y = (int) UI_Center_Right_Text_Add_Y;
		
		
		int b_l_x = 0;
		int b_l_y = 0;
		int b_l_add_x = (int) UI_Bottom_Left_Text_Add_X;
		int b_l_add_y = (int) UI_Bottom_Left_Text_Add_Y;
		
		int b_m_x = 0;
		int b_m_y = 0;
		int b_m_add_x = (int) UI_Bottom_Middle_Text_Add_X;
		int b_m_add_y = (int) UI_Bottom_Middle_Text_Add_Y;
		
		int b_r_x = 0;
		int b_r_y = 0;
		int b_r_add_x = (int) UI_Bottom_Right_Text_Add_X;
		int b_r_add_y = (int) UI_Bottom_Right_Text_Add_Y;
		
		String t_l_text1 = null; 
		String t_l_text2 = null; 
		String t_l_text3 = null; 

		String t_m_text1 = null; 
		String t_m_text2 = null; 
		String t_m_text3 = null; 
		
		String t_r_text1 = null; 
		String t_r_text2 = null; 
		String t_r_text3 = null; 
		
		String c_l_text1 = null; 
		String c_l_text2 = null; 
		String c_l_text3 = null; 
		
		String c_r_text1 = null; 
		String c_r_text2 = null; 
		String c_r_text3 = null; 
		
		String b_l_text1 = null; 
		String b_l_text2 = null; 
		String b_l_text3 = null; 

		String b_m_text1 = null; 
		String b_m_text2 = null; 
		String b_m_text3 = null; 
		
		String b_r_text1 = null; 
		String b_r_text2 = null; 
		String b_r_text3 = null; 
		
		// Left regions start 5 units in from the left edge. Middle regions start at 0 because they
		// are centred from w / 2 later.
		t_l_x = 5 + t_l_add_x; 
		t_l_y = 0 + t_l_add_y;
		
		t_m_x = 0 + t_m_add_x;
		t_m_y = 0 + t_m_add_y;
		
		// Right-side x values are insets from the right edge, used as w - x. Here the offset is
		// subtracted, so a positive offset moves top-right content toward the edge. With w = 320
		// and offset 10, t_r_x is -5 and the icon lands at 320 + 5 - 12 = 313.
		t_r_x = 5 - t_r_add_x;
		t_r_y = 0 + t_r_add_y;
		
		c_l_x = 5 + c_l_add_x; 
		c_l_y = 0 + c_l_add_y;
		
		// Center-right and bottom-right add their offset instead, so a positive value moves them
		// away from the right edge. With offset 10 the inset is 15, and the icon sits at 320 - 15
		// - 12 = 293.
		c_r_x = 5 + c_r_add_x;
		c_r_y = 0 + c_r_add_y;

		b_l_x = 5 + b_l_add_x;
		b_l_y = 0 + b_l_add_y;

		b_m_x = 0 + b_m_add_x;
		b_m_y = 0 + b_m_add_y;

		b_r_x = 5 + b_r_add_x;
		b_r_y = 0 + b_r_add_y;

        // Fetched once per frame and used for the inventory check of every region.
        Player entity = Minecraft.getInstance().player;
        
		// Master switch for all eight regions. DeathOverlay.draw at the end runs whether or not it
		// is set.
		if(UI_IsEnabled) {
			// A region shows when it is enabled and either its item id is empty or the inventory
			// contains a stack of the item that id resolves to in the item registry. Every region
			// below repeats this test with its own fields.
			if(UI_Top_Left_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Top_Left_Item)))))) || UI_Top_Left_Item.equals("")))
			{
				// An empty line string is skipped along with its icon. The other lines keep their
				// fixed slots and do not move up.
				if(!UI_Top_Left_Text_Line1.equals(""))
				{
					// Each replaceText call re-reads every player value and all three money
					// values, so with 24 non-empty lines the full work is done 24 times per frame.
					t_l_text1 = replaceText(UI_Top_Left_Text_Line1);

					if(!UI_Top_Left_Text_Line1_Icon.equals(""))
					{
						// Draws the whole 12x12 texture (UV 0,0, size 12, texture size 12) with
						// its top 2 units above the text's y. The text then shifts 16 to the
						// right, leaving a 4-unit gap after the icon.
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Left_Text_Line1_Icon), t_l_x, 5 + t_l_y, 0, 0, 12, 12, 12, 12);
						// 0xFFFFFFFF is opaque white; drawString with these arguments also draws a
						// shadow, and formatting codes inside the text change its colour.
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_l_text1, t_l_x + 16, 7 + t_l_y, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_l_text1, t_l_x, 7 + t_l_y, 0xFFFFFFFF);
					}
				}
				
				// Lines step down 15 units, with text at y 7, 22 and 37 plus the region offset.
				if(!UI_Top_Left_Text_Line2.equals(""))
				{
					t_l_text2 = replaceText(UI_Top_Left_Text_Line2);

					if(!UI_Top_Left_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Left_Text_Line2_Icon), t_l_x, 20 + t_l_y, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_l_text2, t_l_x + 16, 22 + t_l_y, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_l_text2, t_l_x, 22 + t_l_y, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Top_Left_Text_Line3.equals(""))
				{
					t_l_text3 = replaceText(UI_Top_Left_Text_Line3);

					if(!UI_Top_Left_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Left_Text_Line3_Icon), t_l_x, 35 + t_l_y, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_l_text3, t_l_x + 16, 37 + t_l_y, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_l_text3, t_l_x, 37 + t_l_y, 0xFFFFFFFF);
					}
				}
			}
			
			// Middle regions stack the icon above the text. The icon is centred at w / 2 - 6, half
			// its 12-unit width, and lines are 28 units apart: icon y 5, 33 and 61, text y 21, 49
			// and 77.
			if(UI_Top_Middle_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Top_Middle_Item)))))) || UI_Top_Middle_Item.equals("")))
			{
				if(!UI_Top_Middle_Text_Line1.equals(""))
				{
					t_m_text1 = replaceText(UI_Top_Middle_Text_Line1);

					if(!UI_Top_Middle_Text_Line1_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Middle_Text_Line1_Icon), (w / 2) + t_m_x - 6, 5 + t_m_y, 0, 0, 12, 12, 12, 12);
					}
					// The text is drawn in the slot under the icon whether or not an icon exists.
					// It is centred by half its width and nudged 2 units left: w = 320 and width
					// 40 give x = 160 - 20 - 2 = 138. Integer division drops the half unit for odd
					// widths.
					event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_m_text1, (w / 2) - fontRenderer.width(t_m_text1)/2 + t_m_x - 2, 21 + t_m_y, 0xFFFFFFFF);
				}
				
				if(!UI_Top_Middle_Text_Line2.equals(""))
				{
					t_m_text2 = replaceText(UI_Top_Middle_Text_Line2);

					if(!UI_Top_Middle_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Middle_Text_Line2_Icon), (w / 2) + t_m_x - 6, 33 + t_m_y, 0, 0, 12, 12, 12, 12);
					}
					event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_m_text2, (w / 2) - fontRenderer.width(t_m_text2)/2 + t_m_x - 2, 49 + t_m_y, 0xFFFFFFFF);
				}
				
				if(!UI_Top_Middle_Text_Line3.equals(""))
				{
					t_m_text3 = replaceText(UI_Top_Middle_Text_Line3);

					if(!UI_Top_Middle_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Middle_Text_Line3_Icon), (w / 2) + t_m_x - 6, 61 + t_m_y, 0, 0, 12, 12, 12, 12);
					}
					event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_m_text3, (w / 2) - fontRenderer.width(t_m_text3)/2 + t_m_x - 2, 77 + t_m_y, 0xFFFFFFFF);
				}
			}

			// Top-right rows use the top-left y values (icons at 5, 20, 35; text 2 lower) but are
			// right-aligned against the inset t_r_x.
			if(UI_Top_Right_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Top_Right_Item)))))) || UI_Top_Right_Item.equals("")))
			{
				if(!UI_Top_Right_Text_Line1.equals(""))
				{
					t_r_text1 = replaceText(UI_Top_Right_Text_Line1);

					if(!UI_Top_Right_Text_Line1_Icon.equals(""))
					{
						// The icon's left edge is 12 inside the inset, and the text ends 16 inside
						// it, which is 4 units before the icon. With w = 320, inset 5 and text
						// width 50, the icon is at 303 and the text starts at 249.
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Right_Text_Line1_Icon), (w - t_r_x - 12), 5 + t_r_y, 0, 0, 12, 12, 12, 12);
						// This line goes through Background.drawAndString rather than drawString,
						// passing the same graphics, font, text, position and colour.
						Background.drawAndString(event.getGuiGraphics(), Minecraft.getInstance().font, t_r_text1, (w - fontRenderer.width(t_r_text1)) - t_r_x - 16, 5 + t_r_y + 2, 0xFFFFFFFF);
					}
					else
					{
						// Without an icon, the text's right end sits at w minus the inset, which
						// is 315 when w = 320 and the inset is 5.
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_r_text1, (w - fontRenderer.width(t_r_text1)) - t_r_x, 5 + t_r_y + 2, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Top_Right_Text_Line2.equals(""))
				{
					t_r_text2 = replaceText(UI_Top_Right_Text_Line2);

					if(!UI_Top_Right_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Right_Text_Line2_Icon), (w - t_r_x - 12), 20 + t_r_y, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_r_text2, (w - fontRenderer.width(t_r_text2)) - t_r_x - 16, 20 + t_r_y + 2, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_r_text2, (w - fontRenderer.width(t_r_text2)) - t_r_x, 20 + t_r_y + 2, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Top_Right_Text_Line3.equals(""))
				{
					t_r_text3 = replaceText(UI_Top_Right_Text_Line3);

					if(!UI_Top_Right_Text_Line3_Icon.equals(""))
					{

						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Top_Right_Text_Line3_Icon), (w - t_r_x - 12), 35 + t_r_y, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_r_text3, (w - fontRenderer.width(t_r_text3)) - t_r_x - 16, 35 + t_r_y + 2, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, t_r_text3, (w - fontRenderer.width(t_r_text3)) - t_r_x, 35 + t_r_y + 2, 0xFFFFFFFF);
					}
				}
			}

			// Centre rows hang from h / 2. Text sits at h/2 - 18, h/2 - 3 and h/2 + 12 plus the
			// offset, with each icon 2 above its text. With h = 240 the texts land at 102, 117 and
			// 132.
			if(UI_Center_Left_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Center_Left_Item)))))) || UI_Center_Left_Item.equals("")))
			{
				if(!UI_Center_Left_Text_Line1.equals(""))
				{
					c_l_text1 = replaceText(UI_Center_Left_Text_Line1);

					if(!UI_Center_Left_Text_Line1_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Center_Left_Text_Line1_Icon), c_l_x, (h / 2) - 20 + c_l_y, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_l_text1, c_l_x + 16, (h / 2) - 20 + c_l_y + 2, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_l_text1, c_l_x, (h / 2) - 20 + c_l_y + 2, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Center_Left_Text_Line2.equals(""))
				{
					c_l_text2 = replaceText(UI_Center_Left_Text_Line2);

					if(!UI_Center_Left_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Center_Left_Text_Line2_Icon), c_l_x, (h / 2) - 20 + c_l_y + 15, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_l_text2, c_l_x + 16, (h / 2) - 10 + c_l_y + 7, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_l_text2, c_l_x, (h / 2) - 10 + c_l_y + 7, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Center_Left_Text_Line3.equals(""))
				{
					c_l_text3 = replaceText(UI_Center_Left_Text_Line3);

					if(!UI_Center_Left_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Center_Left_Text_Line3_Icon), c_l_x, (h / 2) - 20 + c_l_y + 30, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_l_text3, c_l_x + 16, (h / 2) - 0 + c_l_y + 12, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_l_text3, c_l_x, (h / 2) - 0 + c_l_y + 12, 0xFFFFFFFF);
					}
				}
			}

			// Same vertical slots as the centre-left column: icons at h/2 - 20, h/2 - 5 and h/2 +
			// 10, with text 2 below each. The text is right-aligned like the top-right region.
			if(UI_Center_Right_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Center_Right_Item)))))) || UI_Center_Right_Item.equals("")))
			{
				if(!UI_Center_Right_Text_Line1.equals(""))
				{
					c_r_text1 = replaceText(UI_Center_Right_Text_Line1);

					if(!UI_Center_Right_Text_Line1_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Center_Right_Text_Line1_Icon), (w - c_r_x - 12), (h / 2) - 20 + c_r_y, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_r_text1, (w - fontRenderer.width(c_r_text1)) - c_r_x - 16, (h / 2) - 20 + c_r_y + 2, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_r_text1, (w - fontRenderer.width(c_r_text1)) - c_r_x, (h / 2) - 20 + c_r_y + 2, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Center_Right_Text_Line2.equals(""))
				{
					c_r_text2 = replaceText(UI_Center_Right_Text_Line2);

					if(!UI_Center_Right_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Center_Right_Text_Line2_Icon), (w - c_r_x - 12), (h / 2) - 20 + c_r_y + 15, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_r_text2, (w - fontRenderer.width(c_r_text2)) - c_r_x - 16, (h / 2) - 20 + c_r_y + 17, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_r_text2, (w - fontRenderer.width(c_r_text2)) - c_r_x, (h / 2) - 20 + c_r_y + 17, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Center_Right_Text_Line3.equals(""))
				{
					c_r_text3 = replaceText(UI_Center_Right_Text_Line3);

					if(!UI_Center_Right_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Center_Right_Text_Line3_Icon), (w - c_r_x - 12), (h / 2) - 20 + c_r_y + 30, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_r_text3, (w - fontRenderer.width(c_r_text3)) - c_r_x - 16, (h / 2) - 20 + c_r_y + 32, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, c_r_text3, (w - fontRenderer.width(c_r_text3)) - c_r_x, (h / 2) - 20 + c_r_y + 32, 0xFFFFFFFF);
					}
				}
			}

			// Bottom-left slots are measured up from h. Icons sit at h - 47, h - 32 and h - 17,
			// and text at h - 45, h - 30 and h - 15, so with h = 240 the last line starts at y
			// 225.
			if(UI_Bottom_Left_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Bottom_Left_Item)))))) || UI_Bottom_Left_Item.equals("")))
			{
				if(!UI_Bottom_Left_Text_Line1.equals(""))
				{
					b_l_text1 = replaceText(UI_Bottom_Left_Text_Line1);

					if(!UI_Bottom_Left_Text_Line1_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Left_Text_Line1_Icon), b_l_x, (h - 35) + b_l_y - 12, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_l_text1, b_l_x + 16, (h - 35) + b_l_y - 10, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_l_text1, b_l_x, (h - 35) + b_l_y - 10, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Bottom_Left_Text_Line2.equals(""))
				{
					b_l_text2 = replaceText(UI_Bottom_Left_Text_Line2);

					if(!UI_Bottom_Left_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Left_Text_Line2_Icon), b_l_x, (h - 25) + b_l_y - 7, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_l_text2, b_l_x + 16, (h - 25) + b_l_y - 5, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_l_text2, b_l_x, (h - 25) + b_l_y - 5, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Bottom_Left_Text_Line3.equals(""))
				{
					b_l_text3 = replaceText(UI_Bottom_Left_Text_Line3);

					if(!UI_Bottom_Left_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Left_Text_Line3_Icon), b_l_x, (h - 15) + b_l_y - 2, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_l_text3, b_l_x + 16, (h - 15) + b_l_y + 0, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_l_text3, b_l_x, (h - 15) + b_l_y + 0, 0xFFFFFFFF);
					}
				}
			}

			// Bottom-middle keeps the top-middle spacing, counted up from h. Icons sit at h - 87,
			// h - 59 and h - 31, and the centred text 16 below each at h - 71, h - 43 and h - 15.
			if(UI_Bottom_Middle_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Bottom_Middle_Item)))))) || UI_Bottom_Middle_Item.equals("")))
			{
				if(!UI_Bottom_Middle_Text_Line1.equals(""))
				{
					b_m_text1 = replaceText(UI_Bottom_Middle_Text_Line1);

					if(!UI_Bottom_Middle_Text_Line1_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Middle_Text_Line1_Icon), (w / 2) + b_m_x - 6, (h - 87) + b_m_y, 0, 0, 12, 12, 12, 12);
					}
					event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_m_text1, (w / 2) - fontRenderer.width(b_m_text1)/2 + b_m_x - 2, (h - 71) + b_m_y, 0xFFFFFFFF);
				}
				
				if(!UI_Bottom_Middle_Text_Line2.equals(""))
				{
					b_m_text2 = replaceText(UI_Bottom_Middle_Text_Line2);

					if(!UI_Bottom_Middle_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Middle_Text_Line2_Icon), (w / 2) + b_m_x - 6, (h - 59) + b_m_y, 0, 0, 12, 12, 12, 12);
					}
					event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_m_text2, (w / 2) - fontRenderer.width(b_m_text2)/2 + b_m_x - 2, (h - 43) + b_m_y, 0xFFFFFFFF);
				}
				
				if(!UI_Bottom_Middle_Text_Line3.equals(""))
				{
					b_m_text3 = replaceText(UI_Bottom_Middle_Text_Line3);

					if(!UI_Bottom_Middle_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Middle_Text_Line3_Icon), (w / 2) + b_m_x - 6, (h - 31) + b_m_y, 0, 0, 12, 12, 12, 12);
					}
					event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_m_text3, (w / 2) - fontRenderer.width(b_m_text3)/2 + b_m_x - 2, (h - 15) + b_m_y, 0xFFFFFFFF);
				}
			}
			
			// Bottom-right uses the same rows as bottom-left (icons at h - 47, h - 32 and h - 17,
			// text 2 below each), right-aligned with the inset from b_r_x.
			if(UI_Bottom_Right_Text_Enabled && (entity.getInventory().contains(new ItemStack((BuiltInRegistries.ITEM.get(ResourceLocation.parse((UI_Bottom_Right_Item)))))) || UI_Bottom_Right_Item.equals("")))
			{
				if(!UI_Bottom_Right_Text_Line1.equals(""))
				{
					b_r_text1 = replaceText(UI_Bottom_Right_Text_Line1);

					if(!UI_Bottom_Right_Text_Line1_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Right_Text_Line1_Icon), (w - b_r_x - 12), (h - 20) + b_r_y - 27, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_r_text1, (w - fontRenderer.width(b_r_text1)) - b_r_x - 16, (h - 20) + b_r_y - 25, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_r_text1, (w - fontRenderer.width(b_r_text1)) - b_r_x, (h - 20) + b_r_y - 25, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Bottom_Right_Text_Line2.equals(""))
				{
					b_r_text2 = replaceText(UI_Bottom_Right_Text_Line2);

					if(!UI_Bottom_Right_Text_Line2_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Right_Text_Line2_Icon), (w - b_r_x - 12), (h - 20) + b_r_y - 12, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_r_text2, (w - fontRenderer.width(b_r_text2)) - b_r_x - 16, (h - 20) + b_r_y - 10, 0xFFFFFFFF);
					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_r_text2, (w - fontRenderer.width(b_r_text2)) - b_r_x, (h - 20) + b_r_y - 10, 0xFFFFFFFF);
					}
				}
				
				if(!UI_Bottom_Right_Text_Line3.equals(""))
				{
					b_r_text3 = replaceText(UI_Bottom_Right_Text_Line3);

					if(!UI_Bottom_Right_Text_Line3_Icon.equals(""))
					{
						event.getGuiGraphics().blit(ResourceLocation.parse(UI_Bottom_Right_Text_Line3_Icon), (w - b_r_x - 12), (h - 20) + b_r_y + 3, 0, 0, 12, 12, 12, 12);
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_r_text3, (w - fontRenderer.width(b_r_text3)) - b_r_x - 16, (h - 20) + b_r_y + 5, 0xFFFFFFFF);

					}
					else
					{
						event.getGuiGraphics().drawString(Minecraft.getInstance().font, b_r_text3, (w - fontRenderer.width(b_r_text3)) - b_r_x, (h - 20) + b_r_y + 5, 0xFFFFFFFF);
					}
				}
			}
		}
		// Called outside the UI_IsEnabled block, so it runs on every Pre event regardless of the
		// master switch. It comes after the texts, so anything it draws lands on top of them.
		DeathOverlay.draw(event);
	}
}
