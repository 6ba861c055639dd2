/*
 * Builds the mod's Cloth Config settings screen on top of the object returned by ModConfig.get().
 * Each setting entry starts from one field of that object and gets a save consumer that writes the
 * edited value back into that same field. Entries are grouped into nine categories, one per HUD
 * element, and eight of these categories also get a button that opens HudLayoutScreen. When the
 * user saves, Cloth Config runs every entry's save consumer first and then the saving runnable, so
 * ModConfig.save sees the updated fields. The built screen is put into a one-element holder before
 * it is returned, so the layout buttons can pass it on.
 */
package com.valsavex.zehu.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Holds only a static factory and keeps no state between calls, so each call builds a new screen
 * with new entries.
 */
public class ConfigScreen {

    /**
     * Returns a new screen that is not yet shown, so the caller must display it. Cloth Config
     * returns to parent when the screen is closed. Values are read when this method runs, so a
     * screen built earlier shows old values if the config has changed since.
     */
    public static Screen create(Screen parent) {
        // Fetched once. Every lambda below captures this reference, so the save consumers write
        // into the object returned here, not one looked up at save time.
        ModConfig config = ModConfig.get();

        // The title and every label use translation keys, so the visible text comes from the
        // language files. A key with no translation appears as the raw key.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.zehu.title"));

        // One entry builder serves all categories. It only creates entries, and an entry belongs
        // to whichever category it is passed to through addEntry.
        ConfigEntryBuilder eb = builder.entryBuilder();

        // === ARMOR HUD ===
        ConfigCategory armorCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.armor"));
        // Every setting below follows this pattern. The initial value comes from config,
        // setDefaultValue sets what the reset button restores, and the save consumer assigns the
        // field only when the user saves. Cancelling therefore leaves config unchanged.
        armorCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.armor.enabled"),
                        config.enabled).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.armor.enabled.tooltip"))
                .setSaveConsumer(v -> config.enabled = v).build());
        // Enum entries show the constant's name with underscores replaced by spaces and no
        // translation, so MODERN_GLASS appears as "MODERN GLASS". Renaming a constant changes its
        // label, and the selector offers the constants in declaration order.
        armorCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.armor.style"),
                        ModConfig.Style.class, config.style).setDefaultValue(ModConfig.Style.MODERN_GLASS)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.armor.style.tooltip"))
                .setSaveConsumer(v -> config.style = v).build());
        // Each constant of DurabilityDisplay becomes one choice, labelled by the same underscore
        // rule. Reset returns BAR.
        armorCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.armor.durability"),
                        ModConfig.DurabilityDisplay.class, config.durabilityDisplay).setDefaultValue(ModConfig.DurabilityDisplay.BAR)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.armor.durability.tooltip"))
                .setSaveConsumer(v -> config.durabilityDisplay = v).build());
        // Float entries outside 0.25 to 2.0 show an error and block saving until corrected. Values
        // such as 0 or 3.5 therefore never reach config.scale from this screen.
        armorCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.armor.scale"),
                        config.scale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.armor.scale.tooltip"))
                .setSaveConsumer(v -> config.scale = v).build());
        // Reset restores false whatever the value was when the screen opened.
        armorCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.armor.vertical"),
                        config.vertical).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.armor.vertical.tooltip"))
                .setSaveConsumer(v -> config.vertical = v).build());
        // Stored independently of the vertical toggle above, so all four combinations can be
        // saved.
        armorCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.armor.reversed"),
                        config.reversed).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.armor.reversed.tooltip"))
                .setSaveConsumer(v -> config.reversed = v).build());
        // Defaults to false, the same as the two layout toggles above.
        armorCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.armor.durability_text_right"),
                        config.durabilityTextRight).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.armor.durability_text_right.tooltip"))
                .setSaveConsumer(v -> config.durabilityTextRight = v).build());
        // Defaults to true. The threshold and percent entries below are stored independently, and
        // turning this off neither hides nor disables them.
        armorCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.armor.warning"),
                        config.warningEnabled).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.armor.warning.tooltip"))
                .setSaveConsumer(v -> config.warningEnabled = v).build());
        // The same 1 to 9999 bounds apply whichever mode the next toggle selects. For example, 10
        // is saved as 10 either way, and only the toggle changes how it is read.
        armorCat.addEntry(eb.startIntField(Component.translatable("config.zehu.armor.warning_threshold"),
                        config.warningThreshold).setDefaultValue(10).setMin(1).setMax(9999)
                .setTooltip(Component.translatable("config.zehu.armor.warning_threshold.tooltip"))
                .setSaveConsumer(v -> config.warningThreshold = v).build());
        // The default of false pairs the threshold default of 10 with its non-percent reading.
        armorCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.armor.warning_percent"),
                        config.warningThresholdIsPercent).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.armor.warning_percent.tooltip"))
                .setSaveConsumer(v -> config.warningThresholdIsPercent = v).build());

        // === FPS COUNTER ===
        ConfigCategory fpsCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.fps"));
        // Starts the FPS category, which has four settings plus the layout button added further
        // down.
        fpsCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.fps.enabled"),
                        config.fpsEnabled).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.fps.enabled.tooltip"))
                .setSaveConsumer(v -> config.fpsEnabled = v).build());
        // This is the first of six selectors built on ModConfig.FpsStyle: FPS, potion,
        // coordinates, speed, item tracker and compass. Adding or removing a constant there
        // changes the choices in all six.
        fpsCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.fps.style"),
                        ModConfig.FpsStyle.class, config.fpsStyle).setDefaultValue(ModConfig.FpsStyle.CAPSULE)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.fps.style.tooltip"))
                .setSaveConsumer(v -> config.fpsStyle = v).build());
        // Defaults to true, so reset turns it back on.
        fpsCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.fps.shadow"),
                        config.fpsShadow).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.fps.shadow.tooltip"))
                .setSaveConsumer(v -> config.fpsShadow = v).build());
        // Stored separately from the shadow toggle above, and also defaults to true.
        fpsCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.fps.color_coded"),
                        config.fpsColorCoded).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.fps.color_coded.tooltip"))
                .setSaveConsumer(v -> config.fpsColorCoded = v).build());

        // === POTION TIMERS ===
        ConfigCategory potionCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.potion"));
        // Potion timers are on by default, like the FPS counter.
        potionCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.potion.enabled"),
                        config.potionEnabled).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.potion.enabled.tooltip"))
                .setSaveConsumer(v -> config.potionEnabled = v).build());
        // Uses the shared FpsStyle list but defaults to GLASS_DARK, shown as "GLASS DARK". The
        // other five FpsStyle selectors default to CAPSULE.
        potionCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.potion.style"),
                        ModConfig.FpsStyle.class, config.potionStyle).setDefaultValue(ModConfig.FpsStyle.GLASS_DARK)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.potion.style.tooltip"))
                .setSaveConsumer(v -> config.potionStyle = v).build());
        // scale and scale_y are separate fields with the same 0.25 to 2.0 range. Editing one never
        // changes the other, so a pair such as 2.0 and 0.5 can be saved.
        potionCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.potion.scale"),
                        config.potionScale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.potion.scale.tooltip"))
                .setSaveConsumer(v -> config.potionScale = v).build());
        // Has the same bounds and default as the scale field above, but is saved into its own
        // field.
        potionCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.potion.scale_y"),
                        config.potionScaleY).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.potion.scale_y.tooltip"))
                .setSaveConsumer(v -> config.potionScaleY = v).build());
        // The screen stores the text exactly as typed. Reset restores the string "FFFFFF".
        potionCat.addEntry(eb.startTextField(Component.translatable("config.zehu.potion.color"),
                        config.potionTextColor).setDefaultValue("FFFFFF")
                .setTooltip(Component.translatable("config.zehu.potion.color.tooltip"))
                .setSaveConsumer(v -> config.potionTextColor = v).build());

        // === COORDINATES ===
        ConfigCategory coordsCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.coords"));
        // Coordinates are on by default.
        coordsCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.coords.enabled"),
                        config.coordsEnabled).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.coords.enabled.tooltip"))
                .setSaveConsumer(v -> config.coordsEnabled = v).build());
        // Defaults to CAPSULE, the same as the FPS selector.
        coordsCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.coords.style"),
                        ModConfig.FpsStyle.class, config.coordsStyle).setDefaultValue(ModConfig.FpsStyle.CAPSULE)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.coords.style.tooltip"))
                .setSaveConsumer(v -> config.coordsStyle = v).build());
        // Uses the same 0.25 to 2.0 bounds as every other float scale field on this screen.
        coordsCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.coords.scale"),
                        config.coordsScale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.coords.scale.tooltip"))
                .setSaveConsumer(v -> config.coordsScale = v).build());
        // Bounded like the scale field above, and edited independently of it.
        coordsCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.coords.scale_y"),
                        config.coordsScaleY).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.coords.scale_y.tooltip"))
                .setSaveConsumer(v -> config.coordsScaleY = v).build());
        // Saved as typed, with the same reset string as the other text colour fields.
        coordsCat.addEntry(eb.startTextField(Component.translatable("config.zehu.coords.color"),
                        config.coordsTextColor).setDefaultValue("FFFFFF")
                .setTooltip(Component.translatable("config.zehu.coords.color.tooltip"))
                .setSaveConsumer(v -> config.coordsTextColor = v).build());
        // Defaults to true, and is independent of the biome toggle below.
        coordsCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.coords.show_direction"),
                        config.coordsShowDirection).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.coords.show_direction.tooltip"))
                .setSaveConsumer(v -> config.coordsShowDirection = v).build());
        // Defaults to true. This is the last setting of the category, so only the layout button
        // follows it.
        coordsCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.coords.show_biome"),
                        config.coordsShowBiome).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.coords.show_biome.tooltip"))
                .setSaveConsumer(v -> config.coordsShowBiome = v).build());

        // === SPEED DISPLAY ===
        ConfigCategory speedCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.speed"));
        // Unlike the categories above, this display is off by default.
        speedCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.speed.enabled"),
                        config.speedEnabled).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.speed.enabled.tooltip"))
                .setSaveConsumer(v -> config.speedEnabled = v).build());
        // Shares FpsStyle and defaults to CAPSULE.
        speedCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.speed.style"),
                        ModConfig.FpsStyle.class, config.speedStyle).setDefaultValue(ModConfig.FpsStyle.CAPSULE)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.speed.style.tooltip"))
                .setSaveConsumer(v -> config.speedStyle = v).build());
        // The float bounds block saving until the value is within 0.25 to 2.0.
        speedCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.speed.scale"),
                        config.speedScale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.speed.scale.tooltip"))
                .setSaveConsumer(v -> config.speedScale = v).build());
        // Edited independently of the speed scale field above.
        speedCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.speed.scale_y"),
                        config.speedScaleY).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.speed.scale_y.tooltip"))
                .setSaveConsumer(v -> config.speedScaleY = v).build());
        // Saved as typed, and reset restores "FFFFFF".
        speedCat.addEntry(eb.startTextField(Component.translatable("config.zehu.speed.color"),
                        config.speedTextColor).setDefaultValue("FFFFFF")
                .setTooltip(Component.translatable("config.zehu.speed.color.tooltip"))
                .setSaveConsumer(v -> config.speedTextColor = v).build());

        // === ITEM TRACKER ===
        ConfigCategory itemTrackerCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.item_tracker"));
        // Off by default, like the speed display.
        itemTrackerCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.item_tracker.enabled"),
                config.itemTrackerEnabled).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.item_tracker.enabled.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerEnabled = v).build());
        // Another FpsStyle selector that defaults to CAPSULE.
        itemTrackerCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.item_tracker.style"),
                        ModConfig.FpsStyle.class, config.itemTrackerStyle).setDefaultValue(ModConfig.FpsStyle.CAPSULE)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.item_tracker.style.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerStyle = v).build());
        // Uses the same bounds and default as the other scale fields.
        itemTrackerCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.item_tracker.scale"),
                config.itemTrackerScale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.item_tracker.scale.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerScale = v).build());
        // Saved into its own field, so the pair can differ.
        itemTrackerCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.item_tracker.scale_y"),
                config.itemTrackerScaleY).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.item_tracker.scale_y.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerScaleY = v).build());
        // Saved as typed.
        itemTrackerCat.addEntry(eb.startTextField(Component.translatable("config.zehu.item_tracker.color"),
                config.itemTrackerTextColor).setDefaultValue("FFFFFF")
                .setTooltip(Component.translatable("config.zehu.item_tracker.color.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerTextColor = v).build());
        // Defaults to true, whereas the potion tracking toggle below defaults to false.
        itemTrackerCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.item_tracker.track_usage"),
                config.trackUsage).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.item_tracker.track_usage.tooltip"))
                .setSaveConsumer(v -> config.trackUsage = v).build());
        // Stored independently of the usage toggle, so either kind of tracking can be on alone.
        itemTrackerCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.item_tracker.track_potions"),
                        config.trackPotions).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.item_tracker.track_potions.tooltip"))
                .setSaveConsumer(v -> config.trackPotions = v).build());
        // Defaults to true. It is stored separately from the potion text toggle below.
        itemTrackerCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.item_tracker.show_item_text"),
                config.itemTrackerShowItemText).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.item_tracker.show_item_text.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerShowItemText = v).build());
        // Defaults to true, and is the last setting before this category's layout button.
        itemTrackerCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.item_tracker.show_potion_text"),
                config.itemTrackerShowPotionText).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.item_tracker.show_potion_text.tooltip"))
                .setSaveConsumer(v -> config.itemTrackerShowPotionText = v).build());

        // === COMPASS ===
        ConfigCategory compassCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.compass"));
        // Off by default.
        compassCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.compass.enabled"),
                config.compassEnabled).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.compass.enabled.tooltip"))
                .setSaveConsumer(v -> config.compassEnabled = v).build());
        // The sixth and last FpsStyle selector, which defaults to CAPSULE.
        compassCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.compass.style"),
                        ModConfig.FpsStyle.class, config.compassStyle).setDefaultValue(ModConfig.FpsStyle.CAPSULE)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.compass.style.tooltip"))
                .setSaveConsumer(v -> config.compassStyle = v).build());
        // Uses the same 0.25 to 2.0 bounds.
        compassCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.compass.scale"),
                config.compassScale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.compass.scale.tooltip"))
                .setSaveConsumer(v -> config.compassScale = v).build());
        // Edited independently of the compass scale field above.
        compassCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.compass.scale_y"),
                config.compassScaleY).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.compass.scale_y.tooltip"))
                .setSaveConsumer(v -> config.compassScaleY = v).build());
        // Saved as typed, and reset restores "FFFFFF".
        compassCat.addEntry(eb.startTextField(Component.translatable("config.zehu.compass.color"),
                config.compassTextColor).setDefaultValue("FFFFFF")
                .setTooltip(Component.translatable("config.zehu.compass.color.tooltip"))
                .setSaveConsumer(v -> config.compassTextColor = v).build());
        // Defaults to true, and closes the compass settings before its layout button.
        compassCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.compass.show_players"),
                        config.compassShowPlayers).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.compass.show_players.tooltip"))
                .setSaveConsumer(v -> config.compassShowPlayers = v).build());

        // === CROSSHAIR ===
        ConfigCategory crosshairCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.crosshair"));
        // Off by default. This is the only category that gets no layout button in the block at the
        // end of the method.
        crosshairCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.crosshair.enabled"),
                        config.crosshairEnabled).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.crosshair.enabled.tooltip"))
                .setSaveConsumer(v -> config.crosshairEnabled = v).build());
        // Uses a separate enum, CrosshairStyle, and reset returns VANILLA.
        crosshairCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.crosshair.style"),
                        ModConfig.CrosshairStyle.class, config.crosshairStyle).setDefaultValue(ModConfig.CrosshairStyle.VANILLA)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.crosshair.style.tooltip"))
                .setSaveConsumer(v -> config.crosshairStyle = v).build());
        // Its reset string is "00FF00", not the "FFFFFF" used by the other text colour fields.
        crosshairCat.addEntry(eb.startTextField(Component.translatable("config.zehu.crosshair.color"),
                        config.crosshairColor).setDefaultValue("00FF00")
                .setTooltip(Component.translatable("config.zehu.crosshair.color.tooltip"))
                .setSaveConsumer(v -> config.crosshairColor = v).build());
        // Sliders take their bounds as arguments to startIntSlider, so the value cannot be dragged
        // outside 1 to 30. Reset gives 6.
        crosshairCat.addEntry(eb.startIntSlider(Component.translatable("config.zehu.crosshair.size"),
                        config.crosshairSize, 1, 30).setDefaultValue(6)
                .setTooltip(Component.translatable("config.zehu.crosshair.size.tooltip"))
                .setSaveConsumer(v -> config.crosshairSize = v).build());
        // The range starts at 0, unlike size and thickness, so a gap of 0 can be saved. Reset
        // gives 2.
        crosshairCat.addEntry(eb.startIntSlider(Component.translatable("config.zehu.crosshair.gap"),
                        config.crosshairGap, 0, 20).setDefaultValue(2)
                .setTooltip(Component.translatable("config.zehu.crosshair.gap.tooltip"))
                .setSaveConsumer(v -> config.crosshairGap = v).build());
        // The range is 1 to 10 and reset gives 1, the lowest value this slider allows.
        crosshairCat.addEntry(eb.startIntSlider(Component.translatable("config.zehu.crosshair.thickness"),
                        config.crosshairThickness, 1, 10).setDefaultValue(1)
                .setTooltip(Component.translatable("config.zehu.crosshair.thickness.tooltip"))
                .setSaveConsumer(v -> config.crosshairThickness = v).build());

        // === BOSS BAR ===
        ConfigCategory bossBarCat = builder.getOrCreateCategory(Component.translatable("config.zehu.category.boss_bar"));
        // Off by default.
        bossBarCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.boss_bar.enabled"),
                        config.bossBarEnabled).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.boss_bar.enabled.tooltip"))
                .setSaveConsumer(v -> config.bossBarEnabled = v).build());
        // Uses BossBarStyle, not FpsStyle, even though both have a CAPSULE constant. The two lists
        // of choices are therefore defined and changed separately.
        bossBarCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.boss_bar.style"),
                        ModConfig.BossBarStyle.class, config.bossBarStyle).setDefaultValue(ModConfig.BossBarStyle.CAPSULE)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.boss_bar.style.tooltip"))
                .setSaveConsumer(v -> config.bossBarStyle = v).build());
        // Defaults to true, and is stored independently of the health percent toggle below.
        bossBarCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.boss_bar.show_text"),
                        config.bossBarShowText).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.boss_bar.show_text.tooltip"))
                .setSaveConsumer(v -> config.bossBarShowText = v).build());
        // Defaults to true.
        bossBarCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.boss_bar.show_health_percent"),
                        config.bossBarShowHealthPercent).setDefaultValue(true)
                .setTooltip(Component.translatable("config.zehu.boss_bar.show_health_percent.tooltip"))
                .setSaveConsumer(v -> config.bossBarShowHealthPercent = v).build());
        // The toggle and the colour text below are separate fields. The text is saved whatever
        // state this toggle is in.
        bossBarCat.addEntry(eb.startBooleanToggle(Component.translatable("config.zehu.boss_bar.custom_color_enabled"),
                        config.bossBarCustomColorEnabled).setDefaultValue(false)
                .setTooltip(Component.translatable("config.zehu.boss_bar.custom_color_enabled.tooltip"))
                .setSaveConsumer(v -> config.bossBarCustomColorEnabled = v).build());
        // Saved as typed, and reset restores "AA00AA".
        bossBarCat.addEntry(eb.startTextField(Component.translatable("config.zehu.boss_bar.custom_color"),
                        config.bossBarCustomColor).setDefaultValue("AA00AA")
                .setTooltip(Component.translatable("config.zehu.boss_bar.custom_color.tooltip"))
                .setSaveConsumer(v -> config.bossBarCustomColor = v).build());
        // Uses the StackDirection enum with the underscore-to-space label rule. Reset returns
        // DOWN.
        bossBarCat.addEntry(eb.startEnumSelector(Component.translatable("config.zehu.boss_bar.stack_direction"),
                        ModConfig.StackDirection.class, config.bossBarStackDirection).setDefaultValue(ModConfig.StackDirection.DOWN)
                .setEnumNameProvider(s -> Component.literal(s.name().replace('_', ' ')))
                .setTooltip(Component.translatable("config.zehu.boss_bar.stack_direction.tooltip"))
                .setSaveConsumer(v -> config.bossBarStackDirection = v).build());
        // Uses the same bounds and default as the other scale fields.
        bossBarCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.boss_bar.scale"),
                config.bossBarScale).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.boss_bar.scale.tooltip"))
                .setSaveConsumer(v -> config.bossBarScale = v).build());
        // Edited independently of the boss bar scale field above.
        bossBarCat.addEntry(eb.startFloatField(Component.translatable("config.zehu.boss_bar.scale_y"),
                config.bossBarScaleY).setDefaultValue(1.0f).setMin(0.25f).setMax(2.0f)
                .setTooltip(Component.translatable("config.zehu.boss_bar.scale_y.tooltip"))
                .setSaveConsumer(v -> config.bossBarScaleY = v).build());
        // Saved as typed, and reset restores "FFFFFF". It is stored separately from the custom
        // colour field above.
        bossBarCat.addEntry(eb.startTextField(Component.translatable("config.zehu.boss_bar.color"),
                        config.bossBarTextColor).setDefaultValue("FFFFFF")
                .setTooltip(Component.translatable("config.zehu.boss_bar.color.tooltip"))
                .setSaveConsumer(v -> config.bossBarTextColor = v).build());

        // === HUD Layout buttons ===
        // Holder filled after build() so the button callbacks can return to this screen
        Screen[] self = { null };
        // One label Component is shared by all eight buttons.
        Component layoutBtnText = Component.translatable("config.zehu.armor.open_layout");
        // Each button is added after a category's other entries, so it appears last in that tab.
        // The lambda reads self[0] when it is clicked, not now, while the holder is still null.
        armorCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Every click creates a new HudLayoutScreen. Nothing is reused between clicks.
        fpsCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Added to the potion tab, after its text colour field.
        potionCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Added to the coordinates tab, after the biome toggle.
        coordsCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Added to the speed tab.
        speedCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Added to the item tracker tab, after its four tracking and text toggles.
        itemTrackerCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Added to the compass tab.
        compassCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));
        // Added to the boss bar tab. The crosshair tab gets no button.
        bossBarCat.addEntry(new ButtonEntry(layoutBtnText,
                () -> Minecraft.getInstance().gui.setScreen(new HudLayoutScreen(self[0]))));

        // Runs after all save consumers, so ModConfig.save works on the updated fields. It does
        // not run when the screen is cancelled.
        builder.setSavingRunnable(ModConfig::save);

        // The holder is filled only after every entry and button has been added. A click can only
        // happen once the screen is shown, and by then the holder is set.
        self[0] = builder.build();
        // Returns the same instance that the layout buttons pass to HudLayoutScreen.
        return self[0];
    }
}
