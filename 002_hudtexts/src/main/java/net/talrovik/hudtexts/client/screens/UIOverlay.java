/*
 * Draws up to three lines of configurable text, each optionally led by a 12×12 icon, in eight
 * screen regions (three across the top, left and right at mid-height, three across the bottom) on
 * every GUI render. All settings come from static fields of AgsHudTextsModVariables: per region an
 * enabled flag, a required item id, x/y offsets, and per line a text and an icon texture. Each
 * region is drawn only when it is enabled and the player holds the configured item or no item is
 * configured. Each non-empty line is passed through replaceText, which swaps $token$ placeholders
 * for live player and game values before drawing.
 */
package net.talrovik.hudtexts.client.screens;

import java.text.DecimalFormat;

import net.talrovik.hudtexts.network.AgsHudTextsModVariables;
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
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Registers the static handler below on the game event bus, and only on the physical client, where
 * Minecraft.getInstance() and the local player exist.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class UIOverlay {
	/**
	 * Runs once per frame in the Pre phase of GUI rendering, so whatever the game's own HUD draws
	 * afterwards lands on top of these texts. It keeps no state between frames: every position and
	 * string is rebuilt from the current settings and window size on each call.
	 */
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		Font fontRenderer = Minecraft.getInstance().font;
		// Width and height are in GUI-scaled units, the same space blit and drawString use, so
		// every offset below moves with the GUI scale setting rather than with raw pixels.
		int w = event.getWindow().getGuiScaledWidth();
		int h = event.getWindow().getGuiScaledHeight();

		// Top Left
		int t_l_x = 0;
		int t_l_y = 0;
		// The int cast drops any fractional part of an offset setting, truncating toward zero, so
		// 3.9 becomes 3 and -3.9 becomes -3.
		int t_l_add_x = (int) AgsHudTextsModVariables.UI_Top_Left_Text_Add_X;
		int t_l_add_y = (int) AgsHudTextsModVariables.UI_Top_Left_Text_Add_Y;

		// Top Middle
		int t_m_x = 0;
		int t_m_y = 0;
		int t_m_add_x = (int) AgsHudTextsModVariables.UI_Top_Middle_Text_Add_X;
		int t_m_add_y = (int) AgsHudTextsModVariables.UI_Top_Middle_Text_Add_Y;

		// Top Right
		int t_r_x = 0;
		int t_r_y = 0;
		int t_r_add_x = (int) AgsHudTextsModVariables.UI_Top_Right_Text_Add_X;
		int t_r_add_y = (int) AgsHudTextsModVariables.UI_Top_Right_Text_Add_Y;

		// Center Left
		int c_l_x = 0;
		int c_l_y = 0;
		int c_l_add_x = (int) AgsHudTextsModVariables.UI_Center_Left_Text_Add_X;
		int c_l_add_y = (int) AgsHudTextsModVariables.UI_Center_Left_Text_Add_Y;

		// Center Right
		int c_r_x = 0;
		int c_r_y = 0;
		int c_r_add_x = (int) AgsHudTextsModVariables.UI_Center_Right_Text_Add_X;
		int c_r_add_y = (int) AgsHudTextsModVariables.UI_Center_Right_Text_Add_Y;

		// Bottom Left
		int b_l_x = 0;
		int b_l_y = 0;
		int b_l_add_x = (int) AgsHudTextsModVariables.UI_Bottom_Left_Text_Add_X;
		int b_l_add_y = (int) AgsHudTextsModVariables.UI_Bottom_Left_Text_Add_Y;

		// Bottom Middle
		int b_m_x = 0;
		int b_m_y = 0;
		int b_m_add_x = (int) AgsHudTextsModVariables.UI_Bottom_Middle_Text_Add_X;
		int b_m_add_y = (int) AgsHudTextsModVariables.UI_Bottom_Middle_Text_Add_Y;

		// Bottom Right
		int b_r_x = 0;
		int b_r_y = 0;
		int b_r_add_x = (int) AgsHudTextsModVariables.UI_Bottom_Right_Text_Add_X;
		int b_r_add_y = (int) AgsHudTextsModVariables.UI_Bottom_Right_Text_Add_Y;

		// These hold each line after placeholder substitution so the right and middle regions can
		// measure its width with the font. They start as null every frame and are only set for
		// lines that are actually drawn.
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

		// Left-side regions get a 5-unit inset from the screen edge plus the user offset. Middle
		// regions get no inset because their x is later added to w / 2. Every y is the raw offset,
		// and the row positions are added at each draw call.
		t_l_x = 5 + t_l_add_x;
		t_l_y = t_l_add_y;
		t_m_x = t_m_add_x;
		t_m_y = t_m_add_y;
		// For top-right, x is a distance in from the right edge, so subtracting the setting makes
		// a positive offset move the text rightward. With an offset of 2, t_r_x is 3 and the text
		// ends 3 units from the edge.
		t_r_x = 5 - t_r_add_x;
		t_r_y = t_r_add_y;
		c_l_x = 5 + c_l_add_x;
		c_l_y = c_l_add_y;
		// Center-right and bottom-right add their offset to the inset, so for these two a positive
		// offset pushes the text further in from the right edge, the opposite of top-right.
		c_r_x = 5 + c_r_add_x;
		c_r_y = c_r_add_y;
		b_l_x = 5 + b_l_add_x;
		b_l_y = b_l_add_y;
		b_m_x = b_m_add_x;
		b_m_y = b_m_add_y;
		b_r_x = 5 + b_r_add_x;
		b_r_y = b_r_add_y;

		// The local player is read once and reused for each region's inventory check.
		Player entity = Minecraft.getInstance().player;

		// The region shows when it is enabled and either the inventory holds a stack matching the
		// configured item or the item setting is empty. The inventory lookup is written first, so
		// it runs before the empty-string fallback is tested.
		if(AgsHudTextsModVariables.UI_Top_Left_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Left_Item)))) 
				|| AgsHudTextsModVariables.UI_Top_Left_Item.equals(""))) {
			// A line whose configured text is empty is skipped entirely, including its icon, so an
			// icon alone cannot be shown without text.
			if (!AgsHudTextsModVariables.UI_Top_Left_Text_Line1.equals("")) {
				t_l_text1 = replaceText(AgsHudTextsModVariables.UI_Top_Left_Text_Line1);
				
				if(!AgsHudTextsModVariables.UI_Top_Left_Text_Line1_Icon.equals("")) {
					// The blit arguments draw the whole texture, from u,v 0,0, as a 12×12 quad on
					// a 12×12 texture size, at the region's x and a y that starts 5 units below
					// the top edge.
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Left_Text_Line1_Icon),
							t_l_x,  5 + t_l_y, 0.0F, 0.0F, 12, 12, 12, 12);

					// With an icon the text shifts 16 right, leaving a 4-unit gap after the
					// 12-wide icon, and drops 2 below the icon's top so the font sits roughly
					// centered on it. The color -1 is opaque white.
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_l_text1, t_l_x + 16, 7 + t_l_y, -1);
				} else {
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_l_text1, t_l_x, 7 + t_l_y, -1);				
				}
			}
			// Top-left rows are 15 units apart: icons at 5, 20 and 35, and text at 7, 22 and 37,
			// each plus the y offset.
			if (!AgsHudTextsModVariables.UI_Top_Left_Text_Line2.equals("")) {
				t_l_text2 = replaceText(AgsHudTextsModVariables.UI_Top_Left_Text_Line2);
				
				if(!AgsHudTextsModVariables.UI_Top_Left_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Left_Text_Line2_Icon),
							t_l_x,  20 + t_l_y, 0.0F, 0.0F, 12, 12, 12, 12);

					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_l_text2, t_l_x + 16, 22 + t_l_y, -1);
				} else {
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_l_text2, t_l_x, 22 + t_l_y, -1);				
				}
			}
			if (!AgsHudTextsModVariables.UI_Top_Left_Text_Line3.equals("")) {
				t_l_text3 = replaceText(AgsHudTextsModVariables.UI_Top_Left_Text_Line3);
				
				if(!AgsHudTextsModVariables.UI_Top_Left_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Left_Text_Line3_Icon),
							t_l_x,  35 + t_l_y, 0.0F, 0.0F, 12, 12, 12, 12);

					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_l_text3, t_l_x + 16, 37 + t_l_y, -1);
				} else {
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_l_text3, t_l_x, 37 + t_l_y, -1);				
				}
			}
		}
		// The top-middle column centers each line horizontally on the screen, with the icon
		// stacked above its text instead of beside it.
		if(AgsHudTextsModVariables.UI_Top_Middle_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Middle_Item)))) 
				|| AgsHudTextsModVariables.UI_Top_Middle_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Top_Middle_Text_Line1.equals("")) {
				t_m_text1 = replaceText(AgsHudTextsModVariables.UI_Top_Middle_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Top_Middle_Text_Line1_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Middle_Text_Line1_Icon),
							w / 2 + t_m_x - 6,  5 + t_m_y, 0.0F, 0.0F, 12, 12, 12, 12);
				}
				// Centering subtracts half the measured text width from w / 2, then 2 more. With w
				// = 480, a 60-wide line and no offset, x = 240 - 30 - 2 = 208. The text sits at y
				// 21, which is 4 below the bottom of an icon drawn at 5, and the text is drawn
				// whether or not an icon exists.
				event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_m_text1,
						w / 2 - fontRenderer.width(t_m_text1) / 2 + t_m_x - 2, 21 + t_m_y, -1);
			}
			// Middle-column rows are 28 units apart, leaving room for an icon above each line:
			// icons at 5, 33 and 61, and text at 21, 49 and 77.
			if (!AgsHudTextsModVariables.UI_Top_Middle_Text_Line2.equals("")) {
				t_m_text2 = replaceText(AgsHudTextsModVariables.UI_Top_Middle_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Top_Middle_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Middle_Text_Line2_Icon),
							w / 2 + t_m_x - 6,  33 + t_m_y, 0.0F, 0.0F, 12, 12, 12, 12);
				}
				event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_m_text2,
						w / 2 - fontRenderer.width(t_m_text2) / 2 + t_m_x - 2, 49 + t_m_y, -1);
			}
			if (!AgsHudTextsModVariables.UI_Top_Middle_Text_Line3.equals("")) {
				t_m_text3 = replaceText(AgsHudTextsModVariables.UI_Top_Middle_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Top_Middle_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Middle_Text_Line3_Icon),
							w / 2 + t_m_x - 6,  61 + t_m_y, 0.0F, 0.0F, 12, 12, 12, 12);
				}
				event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_m_text3,
						w / 2 - fontRenderer.width(t_m_text3) / 2 + t_m_x - 2, 77 + t_m_y, -1);
			}
		}
		// The top-right column is right-aligned: each line's x is computed from its measured width
		// so that its end lines up with the inset.
		if(AgsHudTextsModVariables.UI_Top_Right_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Right_Item)))) 
				|| AgsHudTextsModVariables.UI_Top_Right_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Top_Right_Text_Line1.equals("")) {
				t_r_text1 = replaceText(AgsHudTextsModVariables.UI_Top_Right_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Top_Right_Text_Line1_Icon.equals("")) {
					// The icon hugs the right inset: with w = 480 and t_r_x = 5 it spans x 463 to
					// 475.
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Right_Text_Line1_Icon),
							w - t_r_x - 12,  5 + t_r_y, 0.0F, 0.0F, 12, 12, 12, 12);
					// With an icon, the text's right end stops 4 units left of the icon. A 60-wide
					// line gives x = 480 - 60 - 5 - 16 = 399, ending at 459. Without an icon it
					// ends right at the inset.
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_r_text1, w - fontRenderer.width(t_r_text1) - t_r_x - 16, 5 + t_r_y + 2, -1);
				} else {
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_r_text1, w - fontRenderer.width(t_r_text1) - t_r_x, 5 + t_r_y + 2, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Top_Right_Text_Line2.equals("")) {
				t_r_text2 = replaceText(AgsHudTextsModVariables.UI_Top_Right_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Top_Right_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Right_Text_Line2_Icon),
							w - t_r_x - 12,  20 + t_r_y, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_r_text2, w - fontRenderer.width(t_r_text2) - t_r_x - 16, 20 + t_r_y + 2, -1);
				} else {
					event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, t_r_text2, w - fontRenderer.width(t_r_text2) - t_r_x, 20 + t_r_y + 2, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Top_Right_Text_Line3.equals("")) {
				t_r_text3 = replaceText(AgsHudTextsModVariables.UI_Top_Right_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Top_Right_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Top_Right_Text_Line3_Icon),
							w - t_r_x - 12,  35 + t_r_y, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, t_r_text3, w - fontRenderer.width(t_r_text3) - t_r_x - 16, 35 + t_r_y + 2, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, t_r_text3, w - fontRenderer.width(t_r_text3) - t_r_x, 35 + t_r_y + 2, -1);
				}
			}
		}
		
		// Center-left rows are anchored on the vertical middle: the first icon's top is 20 above h
		// / 2, and later rows step 15 down.
		if(AgsHudTextsModVariables.UI_Center_Left_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Left_Item)))) 
				|| AgsHudTextsModVariables.UI_Center_Left_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Center_Left_Text_Line1.equals("")) {
				c_l_text1 = replaceText(AgsHudTextsModVariables.UI_Center_Left_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Center_Left_Text_Line1_Icon.equals("")) {
					// With h = 270 and no offset, the icons land at y 115, 130 and 145, and their
					// text 2 lower at 117, 132 and 147.
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Left_Text_Line1_Icon),
							c_l_x,  h / 2 - 20 + c_l_y, 0.0F, 0.0F, 12, 12, 12, 12);

					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_l_text1, c_l_x + 16, h / 2 - 20 + c_l_y + 2, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_l_text1, c_l_x, h / 2 - 20 + c_l_y + 2, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Center_Left_Text_Line2.equals("")) {
				c_l_text2 = replaceText(AgsHudTextsModVariables.UI_Center_Left_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Center_Left_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Left_Text_Line2_Icon),
							c_l_x,  h / 2 - 20 + c_l_y + 15, 0.0F, 0.0F, 12, 12, 12, 12);

					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_l_text2, c_l_x + 16, h / 2 - 10 + c_l_y + 7, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_l_text2, c_l_x, h / 2 - 10 + c_l_y + 7, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Center_Left_Text_Line3.equals("")) {
				c_l_text3 = replaceText(AgsHudTextsModVariables.UI_Center_Left_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Center_Left_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Left_Text_Line3_Icon),
							c_l_x,  h / 2 - 20 + c_l_y + 30, 0.0F, 0.0F, 12, 12, 12, 12);

					// h / 2 - 0 + 12 equals h / 2 - 20 + 32, again 2 below the third icon's top.
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_l_text3, c_l_x + 16, h / 2 - 0 + c_l_y + 12, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_l_text3, c_l_x, h / 2 - 0 + c_l_y + 12, -1);
				}
			}
		}
		// Center-right uses the same rows as center-left, mirrored to the right edge with the same
		// right-alignment as top-right.
		if(AgsHudTextsModVariables.UI_Center_Right_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Right_Item)))) 
				|| AgsHudTextsModVariables.UI_Center_Right_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Center_Right_Text_Line1.equals("")) {
				c_r_text1 = replaceText(AgsHudTextsModVariables.UI_Center_Right_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Center_Right_Text_Line1_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Right_Text_Line1_Icon),
							w - c_r_x - 12,  h / 2 - 20 + c_r_y, 0.0F, 0.0F, 12, 12, 12, 12);
					// Right-aligned text with an icon ends 4 units before the icon, as in the
					// top-right region. Here t_r_x is replaced by c_r_x, which grows with its
					// offset.
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_r_text1, w - fontRenderer.width(c_r_text1) - c_r_x - 16, h / 2 - 20 + c_r_y + 2, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_r_text1, w - fontRenderer.width(c_r_text1) - c_r_x, h / 2 - 20 + c_r_y + 2, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Center_Right_Text_Line2.equals("")) {
				c_r_text2 = replaceText(AgsHudTextsModVariables.UI_Center_Right_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Center_Right_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Right_Text_Line2_Icon),
							w - c_r_x - 12,  h / 2 - 20 + c_r_y + 15, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_r_text2, w - fontRenderer.width(c_r_text2) - c_r_x - 16, h / 2 - 20 + c_r_y + 17, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_r_text2, w - fontRenderer.width(c_r_text2) - c_r_x, h / 2 - 20 + c_r_y + 17, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Center_Right_Text_Line3.equals("")) {
				c_r_text3 = replaceText(AgsHudTextsModVariables.UI_Center_Right_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Center_Right_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Center_Right_Text_Line3_Icon),
							w - c_r_x - 12,  h / 2 - 20 + c_r_y + 30, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_r_text3, w - fontRenderer.width(c_r_text3) - c_r_x - 16, h / 2 - 20 + c_r_y + 32, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, c_r_text3, w - fontRenderer.width(c_r_text3) - c_r_x , h / 2 - 20 + c_r_y + 32, -1);
				}
			}
		}
		
		// Bottom-left rows count up from the bottom edge. The third line sits 15 above it, so text
		// at h - 15 keeps a full line's height on screen.
		if(AgsHudTextsModVariables.UI_Bottom_Left_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Left_Item)))) 
				|| AgsHudTextsModVariables.UI_Bottom_Left_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Bottom_Left_Text_Line1.equals("")) {
				b_l_text1 = replaceText(AgsHudTextsModVariables.UI_Bottom_Left_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Bottom_Left_Text_Line1_Icon.equals("")) {
					// h - 35 - 12 puts the first icon at h - 47. With h = 270 the icons land at
					// 223, 238 and 253, and the text at 225, 240 and 255.
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Left_Text_Line1_Icon),
							b_l_x,  h - 35 + b_l_y - 12, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_l_text1, b_l_x + 16, h - 35 + b_l_y - 10, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_l_text1, b_l_x, h - 35 + b_l_y - 10, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Bottom_Left_Text_Line2.equals("")) {
				b_l_text2 = replaceText(AgsHudTextsModVariables.UI_Bottom_Left_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Bottom_Left_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Left_Text_Line2_Icon),
							b_l_x,  h - 25 + b_l_y - 7, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_l_text2, b_l_x + 16, h - 25 + b_l_y - 5, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_l_text2, b_l_x, h - 25 + b_l_y - 5, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Bottom_Left_Text_Line3.equals("")) {
				b_l_text3 = replaceText(AgsHudTextsModVariables.UI_Bottom_Left_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Bottom_Left_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Left_Text_Line3_Icon),
							b_l_x,  h - 15 + b_l_y - 2, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_l_text3, b_l_x + 16, h - 15 + b_l_y + 0, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_l_text3, b_l_x, h - 15 + b_l_y + 0, -1);
				}
			}
		}
		// Bottom-middle stacks a centered icon above centered text like the top-middle column,
		// measured upward from the bottom edge.
		if(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Middle_Item)))) 
				|| AgsHudTextsModVariables.UI_Bottom_Middle_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line1.equals("")) {
				b_m_text1 = replaceText(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line1_Icon.equals("")) {
					// Icons sit at h - 87, h - 59 and h - 31, and text 16 below each at h - 71, h
					// - 43 and h - 15, keeping the 28-unit spacing of the top-middle column.
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line1_Icon),
							w / 2 + b_m_x - 6,  h - 87 + b_m_y , 0.0F, 0.0F, 12, 12, 12, 12);
				}
				// Horizontal centering matches top-middle: w / 2 minus half the text width, minus
				// 2, plus the offset. Integer division floors on odd widths, so w = 427 centers on
				// 213.
				event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, b_m_text1, w / 2 - fontRenderer.width(b_m_text1) / 2 + b_m_x - 2, h - 71 + b_m_y, -1);
			}
			if (!AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line2.equals("")) {
				b_m_text2 = replaceText(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line2_Icon),
							w / 2 + b_m_x - 6,  h - 59 + b_m_y, 0.0F, 0.0F, 12, 12, 12, 12);
				}
				event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, b_m_text2, w / 2 - fontRenderer.width(b_m_text2) / 2 + b_m_x - 2, h - 43 + b_m_y, -1);
			}
			if (!AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line3.equals("")) {
				b_m_text3 = replaceText(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Middle_Text_Line3_Icon),
							w / 2 + b_m_x - 6,  h - 31 + b_m_y, 0.0F, 0.0F, 12, 12, 12, 12);
				}
				event.getGuiGraphics()
						.drawString(Minecraft.getInstance().font, b_m_text3, w / 2 - fontRenderer.width(b_m_text3) / 2 + b_m_x - 2, h - 15 + b_m_y, -1);
			}
		}
		// Bottom-right mirrors bottom-left on the right edge, with right-aligned text as in the
		// other right-side regions.
		if(AgsHudTextsModVariables.UI_Bottom_Right_Text_Enabled
		   && (entity.getInventory()
				.contains(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Right_Item)))) 
				|| AgsHudTextsModVariables.UI_Bottom_Right_Item.equals(""))) {
			if (!AgsHudTextsModVariables.UI_Bottom_Right_Text_Line1.equals("")) {
				b_r_text1 = replaceText(AgsHudTextsModVariables.UI_Bottom_Right_Text_Line1);
				if(!AgsHudTextsModVariables.UI_Bottom_Right_Text_Line1_Icon.equals("")) {
					// h - 20 - 27 is h - 47, so icons sit at h - 47, h - 32 and h - 17 and text at
					// h - 45, h - 30 and h - 15, the same rows as bottom-left.
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Right_Text_Line1_Icon),
							w - b_r_x - 12,  h - 20 + b_r_y - 27, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_r_text1, w - fontRenderer.width(b_r_text1) - b_r_x - 16, h - 20 + b_r_y - 25, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_r_text1, w - fontRenderer.width(b_r_text1) - b_r_x, h - 20 + b_r_y - 25, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Bottom_Right_Text_Line2.equals("")) {
				b_r_text2 = replaceText(AgsHudTextsModVariables.UI_Bottom_Right_Text_Line2);
				if(!AgsHudTextsModVariables.UI_Bottom_Right_Text_Line2_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Right_Text_Line2_Icon),
							w - b_r_x - 12,  h - 20 + b_r_y - 12, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_r_text2, w - fontRenderer.width(b_r_text2) - b_r_x - 16, h - 20 + b_r_y - 10, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_r_text2, w - fontRenderer.width(b_r_text2) - b_r_x, h - 20 + b_r_y - 10, -1);
				}
			}
			if (!AgsHudTextsModVariables.UI_Bottom_Right_Text_Line3.equals("")) {
				b_r_text3 = replaceText(AgsHudTextsModVariables.UI_Bottom_Right_Text_Line3);
				if(!AgsHudTextsModVariables.UI_Bottom_Right_Text_Line3_Icon.equals("")) {
					event.getGuiGraphics().blit(new ResourceLocation(AgsHudTextsModVariables.UI_Bottom_Right_Text_Line3_Icon),
							w - b_r_x - 12,  h - 20 + b_r_y + 3, 0.0F, 0.0F, 12, 12, 12, 12);
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_r_text3, w - fontRenderer.width(b_r_text3) - b_r_x - 16, h - 20 + b_r_y + 5, -1);
				} else {
					event.getGuiGraphics()
							.drawString(Minecraft.getInstance().font, b_r_text3, w - fontRenderer.width(b_r_text3) - b_r_x, h - 20 + b_r_y + 5, -1);
				}
			}
		}
	}

	/**
	 * Substitutes each supported $name$ token in rawText with a current value from the client
	 * player or the game and returns the result. Every occurrence of a token is replaced, and text
	 * with no tokens comes back unchanged in content.
	 */
	public static String replaceText(String rawText) {
		String formattedText = null;

		String player_days = null;
		String server_days = null;
		// The coordinate tokens default to a red, bold section-sign formatted notice. They only
		// get real numbers when the coordinates mod checked below is loaded.
		String player_x = "§c§lNot installed!";
		String player_y = "§c§lNot installed!";
		String player_z = "§c§lNot installed!";
		String player_deaths = null;
		String player_health =  null;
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

		Player clientEntity = Minecraft.getInstance().player;

		// Player stats are read only when a local player exists. Without one, these values keep
		// their initial contents.
		if (clientEntity != null) {
			// Each numeric stat is rounded half-up with Math.round and formatted with the pattern
			// "##", which prints the whole number with no grouping separators. A health of 19.5
			// becomes "20", and 1234 air becomes "1234".
			player_health = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getHealth())));
			player_maxHealth = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getMaxHealth())));
			player_armor = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getArmorValue())));
			player_foodLevel = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getFoodData().getFoodLevel())));
			player_foodSaturation = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getFoodData().getSaturationLevel())));
			// Air, bounding-box size and frozen ticks come straight from the entity, so height and
			// width are rounded to whole blocks; a 1.8-tall box shows as "2".
			player_air = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getAirSupply())));
			player_height = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getBbHeight())));
			player_width = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getBbWidth())));
			player_ticksFrozen = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getTicksFrozen())));
			// The display name is the player's rendered name component flattened to plain text.
			player_name = 	clientEntity.getDisplayName().getString();
			game_fps = String.valueOf(new DecimalFormat("##").format(Math.round(Minecraft.getInstance().getFps())));

			// Coordinates are filled in only when a mod with the id "ags_show_my_coordinates" is
			// loaded. They are rounded like the stats, so an x of -12.5 shows as "-12" because
			// Math.round rounds halves upward.
			if (ModList.get().isLoaded("ags_show_my_coordinates")) {
				player_x = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getX())));
				player_y = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getY())));
				player_z = String.valueOf(new DecimalFormat("##").format(Math.round(clientEntity.getZ())));
			}
			
			// Death count and day counts come from ReturnDataProcedure using these string keys, so
			// their format is whatever that procedure returns.
			player_deaths = ReturnDataProcedure.execute(clientEntity, "DC_death_count");
			player_days = ReturnDataProcedure.execute(clientEntity, "DC_player_day_count");
			server_days = ReturnDataProcedure.execute(clientEntity, "DC_server_day_count");
		}

		// Replacements run in this fixed order on the growing result, so a substituted value that
		// itself contains a later token gets expanded too. For example, a player name holding
		// "$player_health$" would show the health number.
		formattedText = rawText.replace("$player_days$", player_days)
								.replace("$server_days$", server_days)
								.replace("$x$", player_x)
								.replace("$y$", player_y)
								.replace("$z$", player_z)
								.replace("$death_count$", player_deaths)
								.replace("$player_name$", player_name)
								.replace("$player_health$", player_health)
								.replace("$player_max_health$", player_maxHealth)
								.replace("$player_armor$",  player_armor)
								.replace("$player_food_level$", player_foodLevel)
								.replace("$player_food_saturation$", player_foodSaturation)
								.replace("$player_air$",  player_air)
								.replace("$player_height$",  player_height)
								.replace("$player_width$",  player_width)
								.replace("$player_ticks_frozen$",  player_ticksFrozen)
								.replace("$game_fps$",  game_fps);

		// A new string is returned on each call, and the draw code runs it again for every visible
		// line on every frame.
		return formattedText;
	}
}
