package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's main: the host's part of loading a mod. It reads each fabric.mod.json on
 * the class path, creates its entrypoints and initialises them (main, then client), and then takes
 * commands on standard input, one a line, printing what each one shows. It is not a game: the
 * commands set the state the HUD reads and send input, and frame prints what was drawn.
 */
public class Main {
    private static final Minecraft MC = Minecraft.getInstance();
    private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
    private static double mouseX = -1, mouseY = -1;

    /** GLFW codes of the named keys; a single letter or digit is its own code. */
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "backspace", 259,
            "rshift", 344, "shift", 340, "ctrl", 341, "space", 32);

    /**
     * Opens no window and runs no game loop: after loading the mods it reads commands until the
     * input ends or a line says quit, whereas the game's main parses launch arguments and runs the
     * client.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            try {
                System.out.print(run(line.trim()));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
    }

    /** Loads every mod on the class path, as the loader does when the game starts. */
    public static void start() throws IOException {
        Gson gson = new Gson();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(gson.fromJson(reader, JsonObject.class));
            }
        }
        for (JsonObject mod : mods) {
            for (Object main : entrypoints(mod, "main")) ((ModInitializer) main).onInitialize();
        }
        for (JsonObject mod : mods) {
            for (Object client : entrypoints(mod, "client")) ((ClientModInitializer) client).onInitializeClient();
            for (Object modMenu : entrypoints(mod, "modmenu")) MOD_MENU.add((ModMenuApi) modMenu);
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> created = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return created;
        // Each entry must be a plain class name with a no-argument constructor; Fabric also
        // accepts objects naming an adapter and a value, and Class::member references, which this
        // loader does not.
        for (JsonElement name : all.getAsJsonArray(kind)) {
            try {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entrypoint " + name, e);
            }
        }
        return created;
    }

    /** Runs one command and returns what it prints. */
    public static String run(String command) {
        String[] a = command.split("\\s+");
        LocalPlayer player = MC.player;
        Screen before = MC.gui.screen();
        StringBuilder out = new StringBuilder();
        switch (a[0]) {
            case "window" -> {
                MC.getWindow().setSize(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                if (before != null) before.init(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            }
            case "fps" -> MC.fps = Integer.parseInt(a[1]);
            case "ping" -> MC.getConnection().putPlayerInfo(player.getUUID(), new PlayerInfo(Integer.parseInt(a[1])));
            case "pos" -> {
                player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                player.xo = player.getX();
                player.yo = player.getY();
                player.zo = player.getZ();
            }
            case "yaw" -> player.setYRot(Float.parseFloat(a[1]));
            case "move" -> {
                player.xo = player.getX();
                player.zo = player.getZ();
                player.setPos(player.getX() + Double.parseDouble(a[1]), player.getY(), player.getZ() + Double.parseDouble(a[2]));
            }
            case "biome" -> MC.level.biome = Identifier.tryParse(a[1]);
            case "wear" -> {
                ItemStack stack = new ItemStack(item(a[2]));
                stack.setDamageValue(Integer.parseInt(a[3]));
                player.setItemSlot(EquipmentSlot.valueOf(a[1].toUpperCase()), stack);
            }
            case "give" -> player.getInventory().add(new ItemStack(item(a[1]), Integer.parseInt(a[2])));
            case "take" -> player.getInventory().remove(item(a[1]), Integer.parseInt(a[2]));
            case "effect" -> {
                int seconds = Integer.parseInt(a[2]);
                player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.get(Identifier.tryParse(a[1])).orElseThrow(),
                        seconds < 0 ? -1 : seconds * 20, Integer.parseInt(a[3]) - 1));
            }
            case "other" -> {
                RemotePlayer other = new RemotePlayer(a[1]);
                other.setPos(Double.parseDouble(a[2]), player.getY(), Double.parseDouble(a[3]));
                MC.level.players().add(other);
            }
            case "boss" -> MC.gui.hud.getBossOverlay().getEvents().put(UUID.randomUUID(), new LerpingBossEvent(UUID.randomUUID(),
                    Component.literal(a[1].replace('_', ' ')), Float.parseFloat(a[2]),
                    BossEvent.BossBarColor.valueOf(a[3].toUpperCase()), BossEvent.BossBarOverlay.PROGRESS));
            case "target" -> {
                // The target stands the given distance ahead of the player's eyes, at eye height.
                Entity target = null;
                if (!a[1].equals("none")) {
                    double distance = Double.parseDouble(a[1]);
                    double yaw = Math.toRadians(player.getYRot());
                    target = new Entity();
                    target.setPos(player.getX() - Math.sin(yaw) * distance, player.getEyePosition().y(),
                            player.getZ() + Math.cos(yaw) * distance);
                }
                MC.crosshairPickEntity = target;
            }
            case "hurt" -> player.hurt();
            case "press" -> press(a[1], true);
            case "release" -> press(a[1], false);
            case "key" -> {
                // A mouse click is held for one tick and let go for one, so that the game sees
                // the button go down and come up.
                press(a[1], true);
                if (a[1].endsWith("mb")) tick(1);
                press(a[1], false);
                if (a[1].endsWith("mb")) tick(1);
            }
            case "click", "dclick" -> {
                // A double click is two clicks; the game reports the second press as a double one.
                MouseButtonEvent at = mouse(a[1], a[2]);
                for (int i = 0; i < (a[0].equals("dclick") ? 2 : 1); i++) {
                    if (MC.gui.screen() != null) MC.gui.screen().mouseClicked(at, i == 1);
                    if (MC.gui.screen() != null) MC.gui.screen().mouseReleased(at);
                }
            }
            case "drag" -> {
                MouseButtonEvent from = mouse(a[1], a[2]);
                if (MC.gui.screen() != null) MC.gui.screen().mouseClicked(from, false);
                MouseButtonEvent to = mouse(a[3], a[4]);
                if (MC.gui.screen() != null) MC.gui.screen().mouseDragged(to, to.x() - from.x(), to.y() - from.y());
                // After press lmb the button stays down, mid-drag, until release lmb.
                if (MC.gui.screen() != null && !MC.mouseHandler.leftPressed) MC.gui.screen().mouseReleased(to);
            }
            case "scroll" -> {
                MouseButtonEvent at = mouse(a[1], a[2]);
                if (MC.gui.screen() != null) MC.gui.screen().mouseScrolled(at.x(), at.y(), 0, Double.parseDouble(a[3]));
            }
            case "type" -> {
                String text = command.substring(command.indexOf(' ') + 1);
                text.codePoints().forEach(c -> {
                    if (MC.gui.screen() != null) MC.gui.screen().charTyped(new CharacterEvent(c, 0));
                });
            }
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "modmenu" -> {
                // The mod list opens the mod's config screen over itself, as its config button does.
                ModsScreen modList = new ModsScreen();
                MC.gui.setScreen(modList);
                MC.gui.setScreen(MOD_MENU.get(0).getModConfigScreenFactory().create(modList));
            }
            case "frame" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                MC.gui.hud.extractRenderState(graphics, DeltaTracker.ZERO);
                int hudEnd = graphics.drawn.size();
                if (MC.gui.screen() != null) MC.gui.screen().extractRenderState(graphics, (int) mouseX, (int) mouseY, 0);
                for (int i = 0; i < graphics.drawn.size(); i++) {
                    if (i == hudEnd) out.append("-- screen ").append(name(MC.gui.screen())).append('\n');
                    GuiGraphicsExtractor.Drawn d = graphics.drawn.get(i);
                    if (d.kind().equals("text")) out.append(String.format("text %d %d \"%s\"%n", d.x(), d.y(), d.what()));
                    else if (!d.kind().equals("fill")) out.append(String.format("%s %d %d %s%n", d.kind(), d.x(), d.y(), d.what()));
                }
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
        if (MC.gui.screen() != before) out.append("screen ").append(name(MC.gui.screen())).append('\n');
        return out.toString();
    }

    private static String name(Screen screen) {
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(Identifier.tryParse(id)).orElseThrow(() -> new IllegalArgumentException("no item " + id)).value();
    }

    private static MouseButtonEvent mouse(String x, String y) {
        mouseX = Double.parseDouble(x);
        mouseY = Double.parseDouble(y);
        return new MouseButtonEvent(mouseX, mouseY, 0);
    }

    /** Runs game ticks: the player's timers, then every end-of-tick callback. */
    private static void tick(int count) {
        // Each tick runs only the player's tick before the callbacks; the game's tick also
        // advances the level, the screen and input before END_CLIENT_TICK fires.
        for (int i = 0; i < count; i++) {
            MC.player.tick();
            for (ClientTickEvents.EndTick callback : ClientTickEvents.END_CLIENT_TICK.listeners()) callback.onEndTick(MC);
        }
    }

    /**
     * A key or mouse button goes down or up. With a screen open a key goes to the screen; without
     * one it goes to the key mappings.
     */
    private static void press(String key, boolean down) {
        switch (key) {
            case "lmb" -> {
                MC.mouseHandler.leftPressed = down;
                if (!down && MC.gui.screen() != null) MC.gui.screen().mouseReleased(new MouseButtonEvent(mouseX, mouseY, 0));
            }
            case "rmb" -> MC.mouseHandler.rightPressed = down;
            default -> {
                int code = KEYS.getOrDefault(key, key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : -1);
                if (code < 0) throw new IllegalArgumentException("unknown key " + key);
                if (MC.gui.screen() == null) KeyMapping.set(code, down);
                else if (down) MC.gui.screen().keyPressed(new KeyEvent(code, 0, 0));
            }
        }
    }
}
