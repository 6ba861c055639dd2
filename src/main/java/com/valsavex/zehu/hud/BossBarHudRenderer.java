/*
 * Draws the boss health bars in one of several configurable styles, taking the live boss events
 * from the vanilla overlay through an accessor, or two fixed sample bars when the layout preview
 * is requested. extractRenderState returns early when the bar is disabled, when the layout editor
 * is open, or when there are no events. Otherwise it copies the events into a list and hands them
 * to renderBossBars. That method derives a scale from the screen width against config.refWidth,
 * resolves an anchor position, and pushes a scaled matrix. It then calls renderSingleBossBar once
 * per bar and pops the matrix. The static size helpers read the same config and the
 * HudLayoutScreen.isEditing flag, so they report the same width, per-bar height and bar count that
 * the drawing uses.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;
import com.valsavex.zehu.mixin.BossHealthOverlayAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.BossEvent;

/**
 * Renderiza la barra de Boss personalizada por encima del HUD vanilla.
 * 
 * Escucha a los bosses vanilla mediante el Accessor, y dibuja el estilo
 * personalizado usando las coordenadas escaladas de la resolución de config.
 */
public class BossBarHudRenderer implements HudElement {

    /**
     * Datos de ejemplo para el renderizador.
     */
    public static class DummyBossEvent {
        public final Component name;
        public final float progress;
        public final BossEvent.BossBarColor color;

        /**
         * The plain string is wrapped into a literal Component once, at construction, so each
         * preview frame reuses it.
         */
        public DummyBossEvent(String name, float progress, BossEvent.BossBarColor color) {
            this.name = Component.literal(name);
            this.progress = progress;
            this.color = color;
        }
    }

    /**
     * Two sample bars: the preview always draws two, and index i is clamped to size minus one, so
     * a shorter list would repeat its last entry.
     */
    private static final List<DummyBossEvent> DUMMY_BOSSES = List.of(
        new DummyBossEvent("Ender Dragon", 0.75f, BossEvent.BossBarColor.PURPLE),
        new DummyBossEvent("Wither", 0.45f, BossEvent.BossBarColor.BLUE)
    );

    /**
     * Analiza una cadena hexadecimal (RRGGBB). Devuelve el valor ARGB con alfa opaco.
     * El valor por defecto se emplea si falla la conversión.
     * 
     * @param hex Cadena ("#RRGGBB" o "RRGGBB")
     * @param defaultColor Color en caso de error.
     */
    public static int parseHexColor(String hex, int defaultColor) {
        try {
            // A leading '#' is stripped, so "#42A5F5" and "42A5F5" parse the same way.
            if (hex.startsWith("#")) {
                hex = hex.substring(1);
            }
            // OR-ing in 0xFF000000 forces full alpha, so "#42A5F5" becomes 0xFF42A5F5, and an
            // eight-digit input has its own alpha byte overwritten with FF. The int cast keeps
            // only the low 32 bits.
            return (int) (Long.parseLong(hex, 16) | 0xFF000000L);
        } catch (Exception e) {
            // Catching Exception covers a null string (startsWith throws) as well as text that is
            // not valid hex (parseLong throws), and both yield the caller's default.
            return defaultColor;
        }
    }

    /**
     * Devuelve el color entero del bossbar según la config o el color de la barra.
     */
    public static int getBossBarColorHex(BossEvent.BossBarColor color) {
        ModConfig config = ModConfig.get();
        // When the custom colour is on, it replaces the per-bar colour for every bar, with purple
        // as the fallback if the configured string does not parse.
        if (config.bossBarCustomColorEnabled) {
            return parseHexColor(config.bossBarCustomColor, 0xFFAB47BC); // púrpura por defecto
        }
        if (color == null) {
            return 0xFFAB47BC;
        }

        // Switch expression over all seven BossBarColor constants with no default, so each vanilla
        // colour maps to one fixed opaque ARGB value.
        return switch (color) {
            case PINK -> 0xFFFF69B4;
            case BLUE -> 0xFF42A5F5;
            case RED -> 0xFFEF5350;
            case GREEN -> 0xFF66BB6A;
            case YELLOW -> 0xFFFFCA28;
            case PURPLE -> 0xFFAB47BC;
            case WHITE -> 0xFFECEFF1;
        };
    }

    /**
     * Obtiene la altura que debe ocupar una sola barra con el estilo actual.
     */
    public static int getSingleBarHeight() {
        ModConfig config = ModConfig.get();
        // COMPACT gives 14, MINIMAL 16 and VANILLA 18, and every other style gets 22. The 22-pixel
        // panels place text at y+3 and a 3-pixel bar at y+h-6, so both fit inside.
        if (config.bossBarStyle == ModConfig.BossBarStyle.COMPACT) return 14;
        if (config.bossBarStyle == ModConfig.BossBarStyle.MINIMAL) return 16;
        if (config.bossBarStyle == ModConfig.BossBarStyle.VANILLA) return 18;
        return 22;
    }

    /**
     * Obtiene el ancho de la barra de boss (182 por defecto, 160 si es compacto).
     */
    public static int getBossBarWidth() {
        ModConfig config = ModConfig.get();
        // Only COMPACT is narrower. The VANILLA sprites are always blitted 182 wide, which matches
        // the default.
        if (config.bossBarStyle == ModConfig.BossBarStyle.COMPACT) return 160;
        return 182;
    }

    /**
     * Obtiene la altura total ocupada por las barras activas de bosses (sin escala).
     */
    public static int getBossBarHeight() {
        int count = getActiveBossCount();
        int singleH = getSingleBarHeight();

        // Zero or one bar still reserves one bar's height. For more bars the gap is 4, matching
        // the gap in renderBossBars: three 22-pixel bars give 3*22 + 2*4 = 74.
        if (count <= 1) return singleH;
        return count * singleH + (count - 1) * 4; // gap = 4
    }

    /**
     * Helper para obtener el número de bosses vanilla activos.
     */
    public static int getActiveBossCount() {
        Minecraft client = Minecraft.getInstance();
        // While the editor is open, live events are ignored entirely, so the reported count
        // matches what the preview draws rather than what is on screen.
        if (!HudLayoutScreen.isEditing && client.gui != null && client.gui.hud != null && client.gui.hud.getBossOverlay() != null) {
            Map<UUID, LerpingBossEvent> events = ((BossHealthOverlayAccessor) client.gui.hud.getBossOverlay()).getEvents();
            // A present but empty map falls through to the final return, giving 0 outside the
            // editor.
            if (events != null && !events.isEmpty()) {
                return events.size();
            }
        }

        // En el editor asume siempre 2 barras, las que dibuja la previsualización, para tener
        // espacio para alinear
        return HudLayoutScreen.isEditing ? 2 : 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.bossBarEnabled) return;
        // Nothing is drawn here while the layout editor is open; renderPreview is the entry point
        // for the sample bars.
        if (HudLayoutScreen.isEditing) return;

        Minecraft client = Minecraft.getInstance();
        // Each link of the chain to the boss overlay is null-checked before the accessor cast,
        // since renderBossBars also reads the window size.
        if (client.getWindow() == null || client.gui == null || client.gui.hud == null || client.gui.hud.getBossOverlay() == null) return;

        Map<UUID, LerpingBossEvent> events = ((BossHealthOverlayAccessor) client.gui.hud.getBossOverlay()).getEvents();
        if (events == null || events.isEmpty()) return;

        // The map values are copied into a list so bars can be fetched by index; bar order follows
        // the map's iteration order.
        List<LerpingBossEvent> eventList = new ArrayList<>(events.values());
        renderBossBars(guiGraphics, eventList, false);
    }

    /**
     * Renderiza los bosses ficticios en modo previsualización.
     */
    public static void renderPreview(GuiGraphicsExtractor guiGraphics, int screenWidth, int screenHeight) {
        // The screenWidth and screenHeight arguments are not used: renderBossBars reads the scaled
        // window size itself, and with isPreview true the null event list is never read.
        renderBossBars(guiGraphics, null, true);
    }

    /**
     * Implementación de BossEvent para los dummies de previsualización.
     */
    public static class CustomBossEvent extends BossEvent {
        public CustomBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay, float progress) {
            // Each construction takes a fresh random UUID. The preview builds a new instance per
            // bar on every frame, so no identity carries between frames.
            super(UUID.randomUUID(), name, color, overlay);
            setProgress(progress);
        }
    }

    /**
     * Positions are computed in unscaled units. Because the matrix is scaled by scaleX/scaleY
     * before drawing, screen coordinates are divided by the scale to land where intended.
     */
    private static void renderBossBars(GuiGraphicsExtractor guiGraphics, List<LerpingBossEvent> realEvents, boolean isPreview) {
        ModConfig config = ModConfig.get();
        Minecraft client = Minecraft.getInstance();
        Font font = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // The multiplier is screen width over the reference width, floored at 0.35. For example,
        // 480 over 960 gives 0.5, so a bossBarScale of 1.0 yields scaleX 0.5.
        double multiplier = Math.max(0.35, screenWidth / (double) config.refWidth);
        float scaleX = config.bossBarScale * (float) multiplier;
        float scaleY = config.bossBarScaleY * (float) multiplier;

        int w = getBossBarWidth();
        int singleH = getSingleBarHeight();
        int gap = 4;

        // The preview always draws two bars, and a real list of zero events stops here before any
        // matrix is pushed.
        int count = isPreview ? 2 : (realEvents != null ? realEvents.size() : 0);
        if (count == 0) return;

        // Same stacked-height formula as getBossBarHeight, so the gap of 4 must stay in step with
        // it.
        int totalH = count * singleH + (count - 1) * gap;

        int x, y;
        // Relative coordinates take priority and are fractions of the screen that mark the block's
        // centre. Absolute pixel coordinates come next. Otherwise the block is centred
        // horizontally, 12 pixels from the top. A negative value in either axis disables a mode.
        if (config.bossBarRelativeX >= 0 && config.bossBarRelativeY >= 0) {
            // Mover el centro de la barra en función de X e Y relativos
            double centerX = config.bossBarRelativeX * screenWidth;
            double centerY = config.bossBarRelativeY * screenHeight;
            // With relativeX 0.5, screen width 480, w 182 and scaleX 0.5: centreX is 240, the
            // scaled width is 91, the left edge is at 194.5, and dividing by 0.5 gives an unscaled
            // x of 389.
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = (int) Math.round((centerY - (totalH * scaleY) / 2.0) / scaleY);
        } else if (config.bossBarX >= 0 && config.bossBarY >= 0) {
            // Configured screen pixels are divided by the scale so that, once scaled back, the
            // top-left corner lands on exactly that pixel.
            x = Math.round(config.bossBarX / scaleX);
            y = Math.round(config.bossBarY / scaleY);
        } else {
            // Width 480, w 182 and scale 0.5 give (480 - 91) / 2 = 194.5 on screen, which is 389
            // in scaled units. The top offset of 12 is handled the same way.
            x = (int) Math.round(((screenWidth - w * scaleX) / 2.0) / scaleX);
            y = Math.round(12f / scaleY);
        }

        // Every bar is drawn inside this pushed, scaled matrix, and the matching pop after the
        // loop restores the pose for other HUD elements.
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        // A default of -1 is 0xFFFFFFFF, which is opaque white, used when the configured text
        // colour does not parse.
        int textColor = parseHexColor(config.bossBarTextColor, -1);
        boolean stackUp = config.bossBarStackDirection == ModConfig.StackDirection.UP;

        for (int i = 0; i < count; i++) {
            // Stacking up reverses the slots, so the first event sits lowest. With two 22-pixel
            // bars, UP puts bar 0 at y+26 and bar 1 at y, while DOWN does the opposite.
            int barY = stackUp
                ? (y + (count - 1 - i) * (singleH + gap))
                : (y + i * (singleH + gap));

            Component name;
            float progress;
            BossEvent.BossBarColor barColor;
            BossEvent bossEvent;

            if (isPreview) {
                DummyBossEvent d = DUMMY_BOSSES.get(Math.min(i, DUMMY_BOSSES.size() - 1));
                name = d.name;
                progress = d.progress;
                barColor = d.color;
                // The sample bars use the PROGRESS overlay, so the VANILLA style draws no notch
                // sprites for them.
                bossEvent = new CustomBossEvent(name, barColor, BossEvent.BossBarOverlay.PROGRESS, progress);
            } else {
                LerpingBossEvent event = realEvents.get(i);
                name = event.getName();
                progress = event.getProgress();
                barColor = event.getColor();
                bossEvent = event;
            }

            // The same config instance and text colour are passed to each bar, so every bar in one
            // frame shares a style.
            renderSingleBossBar(guiGraphics, font, config, x, barY, w, singleH, name, progress, barColor, textColor, bossEvent);
        }

        guiGraphics.pose().popMatrix();
    }

    private static void renderSingleBossBar(GuiGraphicsExtractor guiGraphics, Font font, ModConfig config, int x, int y, int w, int h, Component nameComp, float progress, BossEvent.BossBarColor colorEnum, int textColor, BossEvent bossEvent) {
        int color = getBossBarColorHex(colorEnum);
        // The filled width is rounded and clamped to the range 0 to w. For example, progress 0.75
        // on 182 gives 136.5, which rounds to 137, and an out-of-range progress cannot overdraw
        // the bar.
        int filledWidth = Math.max(0, Math.min(w, Math.round(w * progress)));

        String nameStr = nameComp.getString();
        // A progress of 0.75 becomes 75 and is shown as "75%".
        int percentInt = Math.round(progress * 100);
        String percentStr = percentInt + "%";

        // One arm per style; a style without an arm draws nothing. The panel styles truncate their
        // own fill width, while VANILLA and MINIMAL use the rounded filledWidth.
        switch (config.bossBarStyle) {
            case VANILLA -> {
                String title = nameStr;
                if (config.bossBarShowHealthPercent) {
                    title += " (" + percentStr + ")";
                }

                if (config.bossBarShowText) {
                    int titleW = font.width(title);
                    // The title is centred over the w-wide bar, with the percentage appended in
                    // brackets when enabled.
                    guiGraphics.text(font, title, x + (w - titleW) / 2, y, textColor, true);
                }

                // The 5-pixel bar sits 10 pixels down when text is shown and 3 pixels down
                // otherwise, both within the VANILLA height of 18.
                int barY = y + (config.bossBarShowText ? 10 : 3);
                // VANILLA picks vanilla sprites by colour name, so the custom colour setting and
                // the computed ARGB colour have no effect in this style.
                BossEvent.BossBarColor colorVal = bossEvent != null && bossEvent.getColor() != null
                    ? bossEvent.getColor()
                    : colorEnum;
                String colorName = switch (colorVal != null ? colorVal : BossEvent.BossBarColor.PURPLE) {
                    case PINK -> "pink";
                    case BLUE -> "blue";
                    case RED -> "red";
                    case GREEN -> "green";
                    case YELLOW -> "yellow";
                    case PURPLE -> "purple";
                    case WHITE -> "white";
                };

                Identifier bgSprite = Identifier.fromNamespaceAndPath("minecraft", "boss_bar/" + colorName + "_background");
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, bgSprite, 182, 5, 0, 0, x, barY, 182, 5, -1);

                if (filledWidth > 0) {
                    Identifier progressSprite = Identifier.fromNamespaceAndPath("minecraft", "boss_bar/" + colorName + "_progress");
                    // Only the left filledWidth pixels of the 182x5 progress sprite are drawn over
                    // the full-width background, which crops the sprite rather than stretching it.
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, progressSprite, 182, 5, 0, 0, x, barY, filledWidth, 5, -1);
                }

                BossEvent.BossBarOverlay overlayVal = bossEvent != null ? bossEvent.getOverlay() : null;
                // Notch sprites are layered only for the notched overlays. Any other constant maps
                // to null in the switch and skips this step.
                if (overlayVal != null && overlayVal != BossEvent.BossBarOverlay.PROGRESS) {
                    String notchName = switch (overlayVal) {
                        case NOTCHED_6 -> "6";
                        case NOTCHED_10 -> "10";
                        case NOTCHED_12 -> "12";
                        case NOTCHED_20 -> "20";
                        default -> null;
                    };

                    if (notchName != null) {
                        Identifier notchBg = Identifier.fromNamespaceAndPath("minecraft", "boss_bar/notches_" + notchName + "_background");
                        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, notchBg, 182, 5, 0, 0, x, barY, 182, 5, -1);

                        if (filledWidth > 0) {
                            Identifier notchProgress = Identifier.fromNamespaceAndPath("minecraft", "boss_bar/notches_" + notchName + "_progress");
                            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, notchProgress, 182, 5, 0, 0, x, barY, filledWidth, 5, -1);
                        }
                    }
                }
            }
            // Style layout: text sits at y+3, and a 3-pixel bar sits at y+h-6, inset 6 pixels on
            // each side.
            case GLASS_DARK -> {
                // 1. Fondo del panel (Negro cristal espejo de combo, 38% alpha)
                int bg = 0x60000000;
                guiGraphics.fill(x, y, x + w, y + h, bg);

                // 2. Textos
                if (config.bossBarShowText) {
                    guiGraphics.text(font, nameStr, x + 6, y + 3, textColor, true);
                }
                if (config.bossBarShowHealthPercent) {
                    // The percentage is right-aligned 6 pixels from the panel's right edge and
                    // drawn in the bar colour rather than the text colour.
                    guiGraphics.text(font, percentStr, x + w - 6 - font.width(percentStr), y + 3, color, true);
                }

                // 3. Barra inferior (Espejo de combo)
                int barY = y + h - 6;
                int barW = w - 12;
                // This cast truncates instead of rounding: with 0.75 and a bar width of 170, 127.5
                // becomes 127.
                int barFillW = (int) (barW * progress);

                guiGraphics.fill(x + 6, barY, x + 6 + barW, barY + 3, 0x40FFFFFF);
                if (barFillW > 0) {
                    guiGraphics.fill(x + 6, barY, x + 6 + barFillW, barY + 3, color);
                }
            }
            case GLASS_LIGHT -> {
                // 1. Fondo del panel (Cristal suavecito, 0x25FFFFFF)
                int bg = 0x25FFFFFF;
                guiGraphics.fill(x, y, x + w, y + h, bg);

                // 2. Borde delgado (0x4DFFFFFF)
                int borderColor = 0x4DFFFFFF;
                // The border is made from four 1-pixel fills along the inside of the panel edges;
                // the corners are covered twice.
                guiGraphics.fill(x, y, x + w, y + 1, borderColor); // Top
                guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor); // Bottom
                guiGraphics.fill(x, y, x + 1, y + h, borderColor); // Left
                guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor); // Right

                // 3. Textos
                if (config.bossBarShowText) {
                    guiGraphics.text(font, nameStr, x + 6, y + 3, textColor, true);
                }
                if (config.bossBarShowHealthPercent) {
                    guiGraphics.text(font, percentStr, x + w - 6 - font.width(percentStr), y + 3, color, true);
                }

                // 4. Barra inferior (Fondo translúcido casi invisible: 0x30000000)
                int barY = y + h - 6;
                int barW = w - 12;
                // Same truncated fill as the other panel styles.
                int barFillW = (int) (barW * progress);

                guiGraphics.fill(x + 6, barY, x + 6 + barW, barY + 3, 0x30000000); // 0x30000000 (apenas visible)
                if (barFillW > 0) {
                    guiGraphics.fill(x + 6, barY, x + 6 + barFillW, barY + 3, color);
                }
            }
            case CAPSULE -> {
                // 1. Fondo general (Oscuro casi negro, 0xC00A0A10)
                int bg = 0xC00A0A10;
                // Uses the same background and border colours as the CAPSULE style of the combo
                // counter.
                guiGraphics.fill(x, y, x + w, y + h, bg);

                // 2. Borde exterior (Blanco translúcido, 0x40FFFFFF)
                int borderColor = 0x40FFFFFF;
                guiGraphics.fill(x, y, x + w, y + 1, borderColor); // Top
                guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor); // Bottom
                guiGraphics.fill(x, y, x + 1, y + h, borderColor); // Left
                guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor); // Right

                // 3. Textos
                if (config.bossBarShowText) {
                    guiGraphics.text(font, nameStr, x + 6, y + 3, textColor, true);
                }
                if (config.bossBarShowHealthPercent) {
                    guiGraphics.text(font, percentStr, x + w - 6 - font.width(percentStr), y + 3, color, true);
                }

                // 4. Barra inferior (Fondo oscuro translúcido, relleno del color de la barra)
                int barY = y + h - 6;
                int barW = w - 12;
                int barFillW = (int) (barW * progress);

                guiGraphics.fill(x + 6, barY, x + 6 + barW, barY + 3, 0x50000000); // Oscuro translúcido
                if (barFillW > 0) {
                    guiGraphics.fill(x + 6, barY, x + 6 + barFillW, barY + 3, color);
                }
            }
            case MODERN_GLASS -> {
                // 1. Fondo del panel (Cristal blanco translúcido, 0x25FFFFFF)
                int bg = 0x25FFFFFF;
                // The background and border values are the same as GLASS_LIGHT.
                guiGraphics.fill(x, y, x + w, y + h, bg);

                // 2. Borde delgado (Blanco trasluciendo)
                int borderColor = 0x4DFFFFFF;
                guiGraphics.fill(x, y, x + w, y + 1, borderColor); // Top
                guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor); // Bottom
                guiGraphics.fill(x, y, x + 1, y + h, borderColor); // Left
                guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor); // Right

                // 3. Textos
                if (config.bossBarShowText) {
                    guiGraphics.text(font, nameStr, x + 6, y + 3, textColor, true);
                }
                if (config.bossBarShowHealthPercent) {
                    guiGraphics.text(font, percentStr, x + w - 6 - font.width(percentStr), y + 3, color, true);
                }

                // 4. Barra inferior (Fondo translúcido: 0x30000000)
                int barY = y + h - 6;
                int barW = w - 12;
                int barFillW = (int) (barW * progress);

                guiGraphics.fill(x + 6, barY, x + 6 + barW, barY + 3, 0x30000000); // Negro oscuro translúcido
                if (barFillW > 0) {
                    guiGraphics.fill(x + 6, barY, x + 6 + barFillW, barY + 3, color);
                }
            }
            case COMPACT -> {
                // 1. Fondo del panel
                int bg = 0x80000000; // Semitransparente negro
                // COMPACT is 160 wide and 14 high, with the health fill spanning the full panel
                // height behind the text.
                guiGraphics.fill(x, y, x + w, y + h, bg);

                // 2. Barra de salud semitransparente atrás
                int barFillW = (int) (w * progress);
                if (barFillW > 0) {
                    // The bar colour keeps its RGB and takes 0x60 alpha, so 0xFF42A5F5 becomes
                    // 0x6042A5F5. An opaque 2-pixel strip at 430 marks the fill along the bottom
                    // edge.
                    guiGraphics.fill(x, y, x + barFillW, y + h, (color & 0x00FFFFFF) | 0x60000000);
                    guiGraphics.fill(x, y + h - 2, x + barFillW, y + h, color);
                }

                // 3. Textos
                String label = nameStr;
                if (config.bossBarShowHealthPercent) {
                    label += " (" + percentStr + ")";
                }
                // The label, with the percentage appended when enabled, is built first but drawn
                // only if text is enabled.
                if (config.bossBarShowText) {
                    guiGraphics.text(font, label, x + 4, y + 3, textColor, true);
                }
            }
            case MINIMAL -> {
                // 1. Textos arriba
                String label = nameStr;
                if (config.bossBarShowHealthPercent) {
                    label += " - " + percentStr;
                }
                if (config.bossBarShowText) {
                    int nameW = font.width(label);
                    guiGraphics.text(font, label, x + (w - nameW) / 2, y, textColor, true);
                }

                // 2. Barra de salud plana abajo
                int barY = y + h - 4;
                guiGraphics.fill(x, barY, x + w, barY + 3, 0x50000000);

                if (filledWidth > 0) {
                    guiGraphics.fill(x, barY, x + filledWidth, barY + 3, color);
                }
            }
        }
    }
}
