/*
 * Keeps one Config object in memory, read from and written to vein-sim.json as JSON by Gson.
 * load() replaces that object wholesale, so callers should fetch it through getConfig() each time
 * rather than keep a reference across a load, as CrackData does on every call. save() writes the
 * whole object back, so changes made in memory reach the file only once something calls it.
 */
package name.modid.client.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import name.modid.VeinSim;
import name.modid.client.compass.CompassBindings;
import name.modid.client.crack.CrackData;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

/**
 * The mod's settings and data, kept in vein-sim.json in the game's config folder.
 */
public final class ConfigManager {

    /** Everything the file holds. */
    public static final class Config {
        public boolean showStructureBoxes = true;
        /** Keyed "world#slot", see CompassBindings. */
        public Map<String, CompassBindings.Binding> compassBindings = new HashMap<>();
        /** The seed cracker's sightings and biome samples, keyed by WorldKey. */
        public Map<String, CrackData.Saved> crack = new HashMap<>();
    }

    /**
     * The full generic type, so that the adapters below apply to biome keys, such as the biome in
     * each stored sample, and not to other resource keys.
     */
    private static final Type BIOME_KEY = new TypeToken<ResourceKey<Biome>>() {}.getType();

    // Biome keys are written as their id, e.g. "minecraft:desert".
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(BIOME_KEY, (JsonSerializer<ResourceKey<Biome>>) (key, type, context) ->
                    new JsonPrimitive(key.identifier().toString()))
            .registerTypeAdapter(BIOME_KEY, (JsonDeserializer<ResourceKey<Biome>>) (json, type, context) ->
                    ResourceKey.create(Registries.BIOME, Identifier.parse(json.getAsString())))
            .create();

    private static Config config = new Config();

    private ConfigManager() {}

    public static Config getConfig() {
        return config;
    }

    /** Reads the file; a missing or unreadable one gives the defaults. */
    public static void load() {
        try (Reader reader = Files.newBufferedReader(path())) {
            Config read = GSON.fromJson(reader, Config.class);
            // Gson gives null for an empty file, which would otherwise leave config null and break
            // every getConfig() caller.
            config = read != null ? read : new Config();
        } catch (NoSuchFileException e) {
            config = new Config();
        } catch (Exception e) {
            // Any other failure, such as malformed JSON, also falls back to the defaults; a later
            // save() then writes those defaults over the unreadable file.
            VeinSim.LOGGER.warn("[VeinSim] Could not read {}, using defaults", path(), e);
            config = new Config();
        }
    }

    public static void save() {
        Path path = path();
        try {
            // Creates the config folder if it is missing, because newBufferedWriter does not
            // create parent directories.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            // Failures are only logged: the caller is not told, and the in-memory config stays as
            // it was.
            VeinSim.LOGGER.error("[VeinSim] Could not save {}", path, e);
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(VeinSim.MOD_ID + ".json");
    }
}
