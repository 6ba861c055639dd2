/*
 * Holds every HUD setting of the mod as public fields of one shared ModConfig object, stored as
 * pretty-printed JSON in zehu.json in the Fabric config directory. get() loads on first use and
 * then returns that same object. load() reads the file and falls back to a fresh default object
 * when the file is missing, unreadable, not JSON or empty, and it ends every run by calling
 * save(). Changes made to the fields reach disk only when save() is called, and save() writes the
 * whole object at once.
 */
package com.valsavex.zehu.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    /**
     * Resolved once, when the class is initialised, so FabricLoader must already be available by
     * the first use of ModConfig.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("zehu.json");

    /**
     * Pretty printing puts one key per line, so the file stays readable when edited by hand. Gson
     * skips static fields by default, so only the instance settings below are written.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The object that get() returns. load() replaces it with a new one, so a reference kept from
     * before a reload no longer sees the loaded values.
     */
    private static ModConfig instance;

    /**
     * StackDirection is used only by bossBarStackDirection. Style is shared by the armor display
     * (style) and the keystrokes (keyStyle).
     */
    public enum StackDirection { DOWN, UP }
    public enum Style { HOTBAR, VANILLA, MODERN_GLASS, COMPACT, GLASS_LIGHT, GLASS_DARK, NONE }
    public enum DurabilityDisplay { BAR, NUMBER, PERCENTAGE, BAR_NUMBER, NONE }
    /**
     * FpsStyle serves the FPS counter and most other text widgets, from combo to the item tracker.
     * Gson stores each enum value by its constant name, so renaming a constant changes what a
     * saved file must contain.
     */
    public enum FpsStyle { MINIMAL, CAPSULE, TELEMETRY, GLASS_LIGHT, GLASS_DARK }
    public enum CrosshairStyle { VANILLA, CIRCLE, DOT, CROSS, ARROW }
    public enum BossBarStyle { VANILLA, CAPSULE, MODERN_GLASS, GLASS_LIGHT, GLASS_DARK, COMPACT, MINIMAL }

    // Relative positions and Armor Display
    public double armorRelativeX = -1;
    public double armorRelativeY = -1;
    public double fpsRelativeX = -1;
    public double fpsRelativeY = -1;
    public double keyRelativeX = -1;
    public double keyRelativeY = -1;
    public double comboRelativeX = -1;
    public double comboRelativeY = -1;
    public double reachRelativeX = -1;
    public double reachRelativeY = -1;
    public double pingRelativeX = -1;
    public double pingRelativeY = -1;
    public double cpsRelativeX = -1;
    public double cpsRelativeY = -1;
    public double potionRelativeX = -1;
    public double potionRelativeY = -1;
    public double coordsRelativeX = -1;
    public double coordsRelativeY = -1;
    public double speedRelativeX = -1;
    public double speedRelativeY = -1;
    /**
     * Most widgets carry two position forms, a relative double pair and an absolute int pair such
     * as armorX/armorY and fpsX/fpsY, and every one of those fields defaults to -1.
     */
    public int refWidth = 854;
    public int refHeight = 480;
    public boolean enabled = true;
    public int armorX = -1;
    public int armorY = -1;
    public Style style = Style.MODERN_GLASS;
    public DurabilityDisplay durabilityDisplay = DurabilityDisplay.BAR;
    public boolean warningEnabled = true;
    public int warningThreshold = 10;
    public boolean warningThresholdIsPercent = false;
    public float scale     = 1.0f;
    public float scaleY    = 1.0f;
    public float fpsScale  = 1.0f;
    public float fpsScaleY = 1.0f;
    public boolean vertical = false;
    public boolean reversed = false;
    public boolean durabilityTextRight = false;
    /**
     * Colour fields hold six hex digits with no leading #, as every default here does. The text is
     * stored as written and is not checked in this class.
     */
    public String armorTextColor = "FFFFFF";

    // FPS
    public boolean fpsEnabled = true;
    public int fpsX = -1;
    public int fpsY = -1;
    public boolean fpsShadow    = true;
    public FpsStyle fpsStyle    = FpsStyle.CAPSULE;
    public boolean fpsColorCoded = true;
    public String fpsTextColor  = "FFFFFF";

    // Keystrokes
    public boolean keyEnabled = false;
    public int     keyX       = -1;
    public int     keyY       = -1;
    public float   keyScale   = 1.0f;
    public float   keyScaleY  = 1.0f;
    public Style   keyStyle   = Style.GLASS_LIGHT;
    public String  keyTextColor = "FFFFFF";
    public String  keyPressedBgColor   = "FFFFFF";
    public String  keyPressedTextColor = "000000";
    public boolean keyShowMouse = true;
    public boolean keyShowShift = true;
    public boolean keyShowCtrl  = true;
    public boolean keyShowSpace = true;
    public boolean keyShowCps   = true;

    // Combo
    public boolean  comboEnabled    = false;
    public int      comboX          = -1;
    public int      comboY          = -1;
    public float    comboScale      = 1.0f;
    public float    comboScaleY     = 1.0f;
    public FpsStyle comboStyle      = FpsStyle.CAPSULE;
    public String   comboTextColor  = "FFFFFF";

    // Reach
    public boolean  reachEnabled    = false;
    public int      reachX          = -1;
    public int      reachY          = -1;
    public float    reachScale      = 1.0f;
    public float    reachScaleY     = 1.0f;
    public FpsStyle reachStyle      = FpsStyle.CAPSULE;
    public String   reachTextColor  = "FFFFFF";

    // Ping
    public boolean  pingEnabled     = false;
    public int      pingX           = -1;
    public int      pingY           = -1;
    public float    pingScale       = 1.0f;
    public float    pingScaleY      = 1.0f;
    public FpsStyle pingStyle       = FpsStyle.CAPSULE;
    public String   pingTextColor   = "FFFFFF";

    // CPS
    public boolean  cpsEnabled      = false;
    public int      cpsX            = -1;
    public int      cpsY            = -1;
    public float    cpsScale        = 1.0f;
    public float    cpsScaleY       = 1.0f;
    public FpsStyle cpsStyle        = FpsStyle.CAPSULE;
    public String   cpsTextColor    = "FFFFFF";
    
    // Potion Effects
    public boolean  potionEnabled   = false;
    public int      potionX        = -1;
    public int      potionY        = -1;
    public float    potionScale    = 1.0f;
    public float    potionScaleY   = 1.0f;
    public FpsStyle potionStyle    = FpsStyle.CAPSULE;
    public String   potionTextColor = "FFFFFF";

    // Coordinates
    public boolean  coordsEnabled   = false;
    public int      coordsX         = -1;
    public int      coordsY         = -1;
    public float    coordsScale     = 1.0f;
    public float    coordsScaleY    = 1.0f;
    public FpsStyle coordsStyle     = FpsStyle.CAPSULE;
    public String   coordsTextColor = "FFFFFF";
    public boolean  coordsShowDirection = true;
    public boolean  coordsShowBiome = false;

    // Speedometer
    public boolean  speedEnabled    = false;
    public int      speedX          = -1;
    public int      speedY          = -1;
    public float    speedScale      = 1.0f;
    public float    speedScaleY     = 1.0f;
    public FpsStyle speedStyle      = FpsStyle.CAPSULE;
    public String   speedTextColor  = "FFFFFF";

    // Compass 
    public double compassRelativeX = -1;
    public double compassRelativeY = -1;
    public boolean  compassEnabled     = false;
    public int      compassX           = -1;
    public int      compassY           = -1;
    public float    compassScale       = 1.0f;
    public float    compassScaleY      = 1.0f;
    public FpsStyle compassStyle       = FpsStyle.CAPSULE;
    public String   compassTextColor   = "FFFFFF";
    public boolean  compassShowPlayers = true;

    // Item Tracker
    public double       itemTrackerRelativeX  = -1;
    public double       itemTrackerRelativeY  = -1;
    public boolean      itemTrackerEnabled    = false;
    public int          itemTrackerX          = -1;
    public int          itemTrackerY          = -1;
    public float        itemTrackerScale      = 1.0f;
    public float        itemTrackerScaleY     = 1.0f;
    public FpsStyle     itemTrackerStyle      = FpsStyle.CAPSULE;
    public String       itemTrackerTextColor  = "FFFFFF";
    /**
     * Starts empty. When the file has this key, Gson replaces the list with the one it parses, and
     * an explicit null in the JSON leaves the field null.
     */
    public List<String> trackedItemIds        = new ArrayList<>();
    public boolean      trackUsage            = true;
    public boolean      trackPotions          = false;
    public boolean      itemTrackerShowItemText = true;
    public boolean      itemTrackerShowPotionText = true;

    // Crosshair
    public boolean       crosshairEnabled  = false;
    public CrosshairStyle crosshairStyle   = CrosshairStyle.VANILLA;
    public String        crosshairColor   = "00FF00";
    /**
     * Size, gap and thickness are plain ints with no range check here, so values read from the
     * file reach their users unchanged.
     */
    public int           crosshairSize    = 6;
    public int           crosshairGap     = 2;
    public int           crosshairThickness = 1;

    // Boss Bar Tweaks
    public double         bossBarRelativeX         = -1;
    public double         bossBarRelativeY         = -1;
    public boolean        bossBarEnabled           = false;
    public int            bossBarX                 = -1;
    public int            bossBarY                 = -1;
    public float          bossBarScale             = 1.0f;
    public float          bossBarScaleY            = 1.0f;
    public BossBarStyle   bossBarStyle             = BossBarStyle.CAPSULE;
    public String         bossBarTextColor         = "FFFFFF";
    public boolean        bossBarShowText          = true;
    public boolean        bossBarShowHealthPercent = true;
    public boolean        bossBarCustomColorEnabled = false;
    public String         bossBarCustomColor        = "AA00AA";
    public StackDirection bossBarStackDirection     = StackDirection.DOWN;

    /**
     * Loads lazily on the first call, which also writes the file. Every later call returns the
     * same object until load() runs again.
     */
    public static ModConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static void load() {
        // A missing file gives defaults in the else branch, and the save() at the end then creates
        // the file.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson builds the object with the class's no-argument constructor, so keys absent
                // from the file keep the defaults set above, and keys it does not recognise are
                // skipped.
                instance = GSON.fromJson(reader, ModConfig.class);
            } catch (IOException | JsonParseException e) {
                // An unreadable file falls back to defaults, and the save() that follows then
                // overwrites it with those defaults. Gson reports a failed read, and text that is
                // not JSON, as a JsonParseException.
                instance = new ModConfig();
            }
            // an empty file deserializes to null
            if (instance == null) {
                instance = new ModConfig();
            }
        } else {
            instance = new ModConfig();
        }
        // Saving after every load writes back the full field set, so any field the file lacked now
        // appears in it with its default.
        save();
    }

    public static void save() {
        // Any IOException is swallowed here. The in-memory settings stay as they are, and no error
        // reaches the caller.
        try {
            // The config directory may not exist yet; createDirectories does nothing when it
            // already does.
            Files.createDirectories(CONFIG_PATH.getParent());
            // newBufferedWriter with no options creates the file or truncates an existing one, so
            // each save replaces the whole file.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException ignored) {}
    }
}
