// Stand-in for Minecraft's client main and Fabric Loader: makes a singleplayer world, loads the mods, takes typed commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.ServerPacksSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Main {
    private static final String WORLD_NAME = "New World";
    private static Minecraft mc;
    private static Map<String, ClientLevel> levels;

    private Main() {}

    public static void main(String[] args) throws Exception {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) run(line.trim());
        }
        System.exit(0);
    }

    /** --seed N: the world's seed; --gameDir DIR: where the config folder is kept. */
    public static void start(String[] args) throws Exception {
        long seed = 0;
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--seed")) seed = Long.parseLong(args[i + 1]);
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        FabricLoader.getInstance().setGameDir(gameDir);
        mc = new Minecraft(new IntegratedServer(() -> WORLD_NAME), null);
        loadMods();

        RegistryAccess.Frozen data = RegistryDataLoader.load(
                new MultiPackResourceManager(PackType.SERVER_DATA, List.of(ServerPacksSource.createVanillaPackSource())),
                List.of(), RegistryDataLoader.WORLDGEN_REGISTRIES, Runnable::run).join();
        HolderLookup.RegistryLookup<MultiNoiseBiomeSourceParameterList> presets =
                data.lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST);
        levels = Map.of(
                "overworld", new ClientLevel(Level.OVERWORLD,
                        MultiNoiseBiomeSource.createFromPreset(presets.getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD)), seed),
                "the_nether", new ClientLevel(Level.NETHER,
                        MultiNoiseBiomeSource.createFromPreset(presets.getOrThrow(MultiNoiseBiomeSourceParameterLists.NETHER)), seed),
                "the_end", new ClientLevel(Level.END, TheEndBiomeSource.create(data.lookupOrThrow(Registries.BIOME)), seed));
        mc.level = levels.get("overworld");
        mc.player = new LocalPlayer(mc.level);
        mc.player.setPos(0, 64, 0);
        System.out.println("Joined singleplayer world \"" + WORLD_NAME + "\" (seed " + seed + ") in minecraft:overworld at 0 64 0");
    }

    // As Fabric Loader does: every fabric.mod.json on the classpath, each client entrypoint created and called.
    private static void loadMods() throws Exception {
        Enumeration<URL> files = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            JsonObject mod = parse(files.nextElement().openStream());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
                System.out.println("Loaded mod " + mod.get("id").getAsString() + " (" + name + ")");
            }
        }
    }

    public static void run(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        Screen screen = mc.gui.screen();
        switch (words[0]) {
            case "tp" -> {
                String[] p = arg.split(" ");
                mc.player.setPos(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                System.out.println("Teleported to " + mc.player.blockPosition());
            }
            case "dim" -> {
                ClientLevel level = levels.get(arg);
                if (level == null) {
                    System.out.println("Unknown dimension " + arg);
                    return;
                }
                mc.level = level;
                mc.player.setLevel(level);
                System.out.println("Now in " + level.dimension().identifier());
            }
            case "tick" -> tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
            case "key" -> {
                KeyMapping key = KeyMapping.get(arg);
                if (key == null) {
                    System.out.println("No key mapping " + arg);
                    return;
                }
                key.click();
                tick(1);
            }
            case "chat" -> {
                System.out.println("[chat] " + arg);
                ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(Component.literal(arg), false);
            }
            case "screen" -> printScreen(screen);
            case "click" -> {
                Button button = screen == null ? null : screen.children().stream()
                        .filter(b -> b.active && strip(b.getMessage().getString()).startsWith(arg)).findFirst().orElse(null);
                if (button == null) System.out.println("No active button " + arg);
                else button.onPress();
            }
            case "scroll" -> {
                if (screen != null) screen.mouseScrolled(0, 0, 0, Integer.parseInt(arg));
            }
            case "close" -> {
                if (screen != null) screen.onClose();
            }
            case "render" -> render();
            case "give" -> {
                String[] p = arg.split(" ");
                if (!p[1].equals("compass")) {
                    System.out.println("Unknown item " + p[1]);
                    return;
                }
                mc.player.getInventory().setItem(Integer.parseInt(p[0]), new ItemStack(Items.COMPASS));
                System.out.println("Gave a compass in slot " + p[0]);
            }
            case "model" -> System.out.println("Model: " + model(mc.player.getInventory().getItem(Integer.parseInt(arg))));
            default -> System.out.println("Unknown command: " + line);
        }
    }

    // About 50 ms a tick: the client thread's queued tasks, then the tick listeners.
    private static void tick(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Thread.sleep(50);
            mc.runAllTasks();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        }
    }

    private static void printScreen(Screen screen) {
        if (screen == null) {
            System.out.println("No screen open");
        } else {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            screen.extractRenderState(graphics, 0, 0, 0);
            System.out.println("Screen: " + strip(screen.getTitle().getString()));
            graphics.drawn().forEach(text -> System.out.println("  " + strip(text)));
        }
        Window window = mc.getWindow();
        System.out.println("GUI scale " + window.getGuiScale() + " (" + window.getGuiScaledWidth() + "x" + window.getGuiScaledHeight() + ")");
    }

    // One frame: the camera at the player's eyes, each outline printed in world coordinates.
    private static void render() {
        Vec3 camera = new Vec3(mc.player.getX(), mc.player.getY() + 1.62, mc.player.getZ());
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = camera;
        PoseStack pose = new PoseStack();
        List<String> drawn = new ArrayList<>();
        SubmitNodeCollector collector = (p, shape, type, colour, width, seeThrough) -> {
            PoseStack.Pose at = p.last();
            AABB b = shape.bounds();
            drawn.add(String.format(Locale.ROOT, "outline %s from %.1f %.1f %.1f to %.1f %.1f %.1f colour #%08X", type.name(),
                    at.x() + camera.x + b.minX, at.y() + camera.y + b.minY, at.z() + camera.z + b.minZ,
                    at.x() + camera.x + b.maxX, at.y() + camera.y + b.maxY, at.z() + camera.z + b.maxZ, colour));
        };
        LevelRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new Frame(state, pose, collector));
        if (drawn.isEmpty()) System.out.println("Nothing outlined");
        drawn.forEach(System.out::println);
    }

    // The item model from assets/<namespace>/items/<item>.json; a condition whose property is registered is evaluated.
    private static String model(ItemStack stack) throws IOException {
        Identifier id = stack.getItem().id();
        InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json");
        if (in == null) return "none for " + id;
        JsonObject model = parse(in).getAsJsonObject("model");
        while (model.get("type").getAsString().equals("minecraft:condition")) {
            MapCodec<? extends ConditionalItemModelProperty> codec =
                    ConditionalItemModelProperties.ID_MAPPER.get(Identifier.parse(model.get("property").getAsString()));
            if (codec == null) break;
            boolean on = codec.decode(model).get(stack, mc.level, mc.player, 0, ItemDisplayContext.GUI);
            model = model.getAsJsonObject(on ? "on_true" : "on_false");
        }
        String type = model.get("type").getAsString();
        return type.equals("minecraft:model") ? model.get("model").getAsString() : type + " " + model.get("property").getAsString();
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private record Frame(LevelRenderState levelState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector)
            implements LevelRenderContext {}

    private static String strip(String text) {
        return text.replaceAll("§.", "");
    }
}
