// Stand-in for the game's client main class (Minecraft is not served here). The host of the example:
// it loads the mod as NeoForge does, starts a world with one player and reads typed lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
	public static final String PLAYER_NAME = "Dev";

	public final Path gameDir;
	public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
	public Object mod;
	public final ServerLevel level = new ServerLevel();
	public final Level clientLevel = new Level(true);
	public final StatsCounter stats = new StatsCounter();
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	public ServerPlayer player;

	public Main(Path gameDir) {
		this.gameDir = gameDir.toAbsolutePath().normalize();
	}

	public static void main(String[] args) throws Exception {
		Main game = new Main(Paths.get(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
		game.load();
		game.startWorld();
		System.out.println("Type /<command>, console /<command>, render, give <item> [count], die, travel, tick <n> or quit.");
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && game.run(line.trim()); line = input.readLine())
			;
	}

	/** What NeoForge does up to the title screen: the mod is found, built, subscribed and set up. */
	public void load() throws Exception {
		Files.createDirectories(gameDir);
		FMLPaths.loadAbsolutePaths(gameDir);
		URL modsToml = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
		Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
		if (!modId.find())
			throw new IllegalStateException("No modId in " + modsToml);
		// The mod's classes are those in the folder that holds its mods.toml.
		Path root = Paths.get(modsToml.toURI()).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
				classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
			}
		}
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId.group(1))).findFirst()
				.orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId.group(1) + "\") class"));
		mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
		for (Class<?> type : classes) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
				(subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
		}
		modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
	}

	/** The integrated server starts, and the player, with the data saved last time, logs in. */
	public void startWorld() throws IOException {
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		player = newPlayer();
		if (Files.exists(playerData()))
			player.deserializeAttachments(level.registryAccess(), readPlayerData(playerData()));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/** A server player and the client's copy of it, as a login or a respawn makes them. */
	private ServerPlayer newPlayer() {
		ServerPlayer serverPlayer = new ServerPlayer(level, PLAYER_NAME, stats);
		serverPlayer.setPos(0.5, 64, 0.5);
		// the client's stats are the server's: the stand-in syncs them by sharing the counter
		LocalPlayer client = new LocalPlayer(clientLevel, PLAYER_NAME, stats);
		client.setPos(0.5, 64, 0.5);
		Minecraft.getInstance().player = client;
		return serverPlayer;
	}

	/** Runs one typed line; false once the game quits. */
	public boolean run(String line) throws IOException {
		String[] words = line.split(" +");
		if (line.startsWith("/") || line.startsWith("console /"))
			command(line.startsWith("/") ? player : null, line.substring(line.indexOf('/') + 1));
		else if (words[0].equals("render"))
			render().forEach(System.out::println);
		else if (words[0].equals("give") && words.length > 1)
			give(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
		else if (words[0].equals("die"))
			respawn(true);
		else if (words[0].equals("travel"))
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
		else if (words[0].equals("tick") && words.length > 1)
			tick(Integer.parseInt(words[1]));
		else if (words[0].equals("quit")) {
			savePlayerData();
			return false;
		} else if (!line.isEmpty())
			System.out.println("Unknown: " + line);
		return true;
	}

	/** Runs a command as the entity, or as the console when it is null. */
	public void command(Entity entity, String command) {
		try {
			dispatcher.execute(command, new CommandSourceStack(entity, level));
		} catch (CommandSyntaxException e) {
			System.out.println(e.getMessage());
		}
	}

	/** One frame of the HUD at a 480x270 GUI size: the draw calls, in order. */
	public List<String> render() {
		GuiGraphics graphics = new GuiGraphics(480, 270);
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics));
		return graphics.drawn;
	}

	public void give(String item, int count) {
		if (!BuiltInRegistries.ITEM.keySet().contains(ResourceLocation.parse(item))) {
			System.out.println("Unknown item: " + item);
			return;
		}
		player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)), count));
		// the server's inventory reaches the client's copy
		for (int i = 0; i < player.getInventory().getContainerSize(); i++)
			Minecraft.getInstance().player.getInventory().setItem(i, player.getInventory().getItem(i));
	}

	/** A new player replaces the old one: after a death, or on return from the End. */
	public void respawn(boolean wasDeath) {
		if (wasDeath)
			player.awardStat(Stats.DEATHS);
		ServerPlayer original = player;
		player = newPlayer();
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, wasDeath));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
	}

	public void tick(int ticks) {
		level.setDayTime(level.getDayTime() + ticks);
		clientLevel.setDayTime(level.getDayTime());
		player.awardStat(Stats.CUSTOM.get(Stats.PLAY_TIME), ticks);
	}

	public Path playerData() {
		return gameDir.resolve("playerdata").resolve(PLAYER_NAME + ".txt");
	}

	/** The player's saved attachments, as "[attachment id]" lines each followed by "key=value" lines. */
	public void savePlayerData() throws IOException {
		CompoundTag attachments = player.serializeAttachments(level.registryAccess());
		List<String> lines = new ArrayList<>();
		for (String type : attachments.getAllKeys()) {
			lines.add("[" + type + "]");
			for (String key : attachments.getCompound(type).getAllKeys())
				lines.add(key + "=" + attachments.getCompound(type).getDouble(key));
		}
		Files.createDirectories(playerData().getParent());
		Files.write(playerData(), lines, StandardCharsets.UTF_8);
	}

	private static CompoundTag readPlayerData(Path file) throws IOException {
		CompoundTag attachments = new CompoundTag();
		CompoundTag section = null;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]"))
				attachments.put(line.substring(1, line.length() - 1), section = new CompoundTag());
			else if (section != null && line.contains("="))
				section.putDouble(line.substring(0, line.indexOf('=')).trim(), Double.parseDouble(line.substring(line.indexOf('=') + 1).trim()));
		}
		return attachments;
	}
}
