package com.valsavex.zehu.config;

import com.valsavex.zehu.hud.ArmourHudRenderer;
import com.valsavex.zehu.hud.BossBarHudRenderer;
import com.valsavex.zehu.hud.ComboHudRenderer;
import com.valsavex.zehu.hud.CompassHudRenderer;
import com.valsavex.zehu.hud.CoordsHudRenderer;
import com.valsavex.zehu.hud.CpsHudRenderer;
import com.valsavex.zehu.hud.FpsHudRenderer;
import com.valsavex.zehu.hud.ItemTrackerHudRenderer;
import com.valsavex.zehu.hud.KeyHudRenderer;
import com.valsavex.zehu.hud.PingHudRenderer;
import com.valsavex.zehu.hud.PotionHudRenderer;
import com.valsavex.zehu.hud.ReachHudRenderer;
import com.valsavex.zehu.hud.SpeedometerHudRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

/**
 * Layout editor for the HUD elements. Elements can be dragged, resized by their handles and
 * configured in per-element popups, and an optional side panel toggles each one. Every change is
 * written to ModConfig straight away through saveAllPos.
 */
public class HudLayoutScreen extends Screen {

    /**
     * Screen to return to when the panel's last row is clicked.
     */
    private final Screen parent;

    /**
     * While false, clicks in the side panel area fall through to the resize and drag checks below.
     */
    private boolean showPanel = false;
    // Popup indices: 0 armor, 1 fps, 2 keystrokes, 3 combo, 4 reach, 5 ping, 6 cps, 7 potion,
    // 8 coordinates, 9 speedometer, 10 item tracker, 11 compass, 12 crosshair, 13 boss bar
    private int activePopup = -1;
    /**
     * Index of the element being dragged, or -1 for none. This index follows the resize and drag
     * order (0 armor through 11 compass, then 12 boss bar), not the popup numbering, where 12 is
     * the crosshair and 13 the boss bar.
     */
    private int dragTarget = -1;

    /**
     * Offset from the element's top-left corner to the point where it was grabbed. It keeps the
     * element from jumping under the cursor while it is dragged.
     */
    private double dragOffX;
    private double dragOffY;

    /**
     * Current top-left screen position of each element in GUI pixels. Hit tests and the position
     * text fields read these fields, not the config.
     */
    private double armorPX;
    private double armorPY;
    private double fpsPX;
    private double fpsPY;
    private double keyPX;
    private double keyPY;
    private double comboPX;
    private double comboPY;
    private double reachPX;
    private double reachPY;
    private double pingPX;
    private double pingPY;
    private double cpsPX;
    private double cpsPY;
    private double potionPX;
    private double potionPY;
    private double coordsPX;
    private double coordsPY;
    private double speedPX;
    private double speedPY;
    private double itemTrackerPX;
    private double itemTrackerPY;
    private double compassPX;
    private double compassPY;
    private double bossBarPX;
    private double bossBarPY;

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        double mx = event.x();
        double my = event.y();
        ModConfig c = ModConfig.get();

        // While a popup is open, every click is consumed (the branch always ends in return true),
        // so nothing behind the popup can be dragged or toggled.
        if (activePopup != -1) {
            // The popup is 220 pixels wide and centred horizontally. Its height depends on which
            // popup it is.
            int px1 = width / 2 - 110;
            int px2 = width / 2 + 110;
            int py1 = getPopupTop(activePopup);
            int py2 = getPopupBottom(activePopup);

            // A click outside the popup closes it and does nothing else. That click does not also
            // start a drag.
            if (mx < px1 || mx > px2 || my < py1 || my > py2) {
                activePopup = -1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8F));
                return true;
            }

            // Close button: a 14x12 area in the popup's top-right corner.
            if (mx >= px2 - 18 && mx <= px2 - 4 && my >= py1 + 6 && my <= py1 + 18) {
                activePopup = -1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8F));
                return true;
            }

            // Every popup row is 20 pixels high and starts 24 pixels below the previous one,
            // beginning at py1 + 30. Row n covers py1 + 30 + 24n through py1 + 50 + 24n. The
            // 4-pixel gaps between rows do nothing.
            if (activePopup == 0) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Cycles through the enum and wraps from the last value back to the first.
                    int nextIdx = (c.style.ordinal() + 1) % ModConfig.Style.values().length;
                    c.style = ModConfig.Style.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.vertical = !c.vertical;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.reversed = !c.reversed;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    int nextIdx = (c.durabilityDisplay.ordinal() + 1) % ModConfig.DurabilityDisplay.values().length;
                    c.durabilityDisplay = ModConfig.DurabilityDisplay.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    c.durabilityTextRight = !c.durabilityTextRight;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    c.warningEnabled = !c.warningEnabled;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    // Each click raises the threshold by one step. Percent mode goes 10, 20, 30,
                    // 40, 50 and then wraps to 10. Absolute mode adds 20 (10, 30, ..., 190, 210)
                    // and wraps to 10 once the value is 200 or more.
                    c.warningThreshold = c.warningThresholdIsPercent 
                        ? (c.warningThreshold >= 50 ? 10 : c.warningThreshold + 10)
                        : (c.warningThreshold >= 200 ? 10 : c.warningThreshold + 20);
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    // Switching units also resets the threshold to a starting value for the new
                    // unit (20 for percent, 10 for absolute), so an old value is never read in the
                    // other unit.
                    c.warningThresholdIsPercent = !c.warningThresholdIsPercent;
                    c.warningThreshold = c.warningThresholdIsPercent ? 20 : 10;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    // The px2 - 80 to px2 - 30 part of a row is its reset button. Clicking
                    // anywhere else in the row opens a text field for the value.
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.scale = 1.0F;
                        saveAllPos();
                    } else {
                        // The dialog edits the scale as a whole-number percent. For example, 150
                        // stores 1.5 and 10 is clamped up to 0.25. The stored value always stays
                        // within 0.25 to 2.0.
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD Scale X %", String.valueOf((int) (c.scale * 100)), val -> {
                            try {
                                // Input that is not an integer, such as "1.5" or an empty string,
                                // throws, and the exception is swallowed. The previous scale is
                                // kept.
                                c.scale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.scaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD Scale Y %", String.valueOf((int) (c.scaleY * 100)), val -> {
                            try {
                                c.scaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.armorTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor Text Color Hex", c.armorTextColor, val -> {
                            // Only "#" characters and surrounding spaces are removed. Nothing
                            // checks that the rest is valid hex.
                            c.armorTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 294 && my <= py1 + 314) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // The -1 values mark the position as unset. loadAllPos then works out the
                        // default position again and refreshes armorPX/armorPY before the save.
                        // The X and Y rows both reset both axes.
                        c.armorX = -1; c.armorY = -1; c.armorRelativeX = -1.0; c.armorRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD X Position", String.valueOf((int)armorPX), val -> {
                            // The typed value is written to the on-screen field and the config
                            // together so they stay in step. It is not clamped to the screen.
                            try { armorPX = Integer.parseInt(val.trim()); c.armorX = (int) armorPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 318 && my <= py1 + 338) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.armorX = -1; c.armorY = -1; c.armorRelativeX = -1.0; c.armorRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD Y Position", String.valueOf((int)armorPY), val -> {
                            try { armorPY = Integer.parseInt(val.trim()); c.armorY = (int) armorPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
            } else if (activePopup == 1) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    int nextIdx = (c.fpsStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.fpsStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.fpsShadow = !c.fpsShadow;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.fpsColorCoded = !c.fpsColorCoded;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Scale X %", String.valueOf((int) (c.fpsScale * 100)), val -> {
                            try {
                                c.fpsScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Scale Y %", String.valueOf((int) (c.fpsScaleY * 100)), val -> {
                            try {
                                c.fpsScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Text Color Hex", c.fpsTextColor, val -> {
                            c.fpsTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsX = -1; c.fpsY = -1; c.fpsRelativeX = -1.0; c.fpsRelativeY = -1.0;
                        // Unlike the other position resets, this one sets the on-screen FPS
                        // position to 4,4 directly instead of going through loadAllPos.
                        fpsPX = 4; fpsPY = 4; saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS X Position", String.valueOf((int)fpsPX), val -> {
                            try { fpsPX = Integer.parseInt(val.trim()); c.fpsX = (int) fpsPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsX = -1; c.fpsY = -1; c.fpsRelativeX = -1.0; c.fpsRelativeY = -1.0;
                        fpsPX = 4; fpsPY = 4; saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Y Position", String.valueOf((int)fpsPY), val -> {
                            try { fpsPY = Integer.parseInt(val.trim()); c.fpsY = (int) fpsPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
            } else if (activePopup == 2) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Keystrokes share the Style enum but never use VANILLA. If the next value
                    // would be VANILLA it is skipped. This assumes VANILLA is never the only
                    // value.
                    int nextIdx = (c.keyStyle.ordinal() + 1) % ModConfig.Style.values().length;
                    if (ModConfig.Style.values()[nextIdx] == ModConfig.Style.VANILLA) {
                        nextIdx = (nextIdx + 1) % ModConfig.Style.values().length;
                    }
                    c.keyStyle = ModConfig.Style.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Scale X %", String.valueOf((int) (c.keyScale * 100)), val -> {
                            try {
                                c.keyScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Scale Y %", String.valueOf((int) (c.keyScaleY * 100)), val -> {
                            try {
                                c.keyScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    c.keyShowMouse = !c.keyShowMouse;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    c.keyShowShift = !c.keyShowShift;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    c.keyShowCtrl = !c.keyShowCtrl;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    c.keyShowSpace = !c.keyShowSpace;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    c.keyShowCps = !c.keyShowCps;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Text Color Hex", c.keyTextColor, val -> {
                            c.keyTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyPressedBgColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Pressed Background Hex", c.keyPressedBgColor, val -> {
                            c.keyPressedBgColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyPressedTextColor = "000000";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Pressed Text Color Hex", c.keyPressedTextColor, val -> {
                            c.keyPressedTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 294 && my <= py1 + 314) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyX = -1; c.keyY = -1; c.keyRelativeX = -1.0; c.keyRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes X Position", String.valueOf((int)keyPX), val -> {
                            try { keyPX = Integer.parseInt(val.trim()); c.keyX = (int) keyPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 318 && my <= py1 + 338) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyX = -1; c.keyY = -1; c.keyRelativeX = -1.0; c.keyRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Y Position", String.valueOf((int)keyPY), val -> {
                            try { keyPY = Integer.parseInt(val.trim()); c.keyY = (int) keyPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
            } else if (activePopup >= 3 && activePopup <= 7 || activePopup == 9) {
                // A copy taken into a local variable so the text-input lambdas can capture it.
                // Lambdas cannot capture the mutable activePopup field.
                int type = activePopup;
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    if (type == 3) c.comboStyle = ModConfig.FpsStyle.values()[(c.comboStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 4) c.reachStyle = ModConfig.FpsStyle.values()[(c.reachStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 5) c.pingStyle = ModConfig.FpsStyle.values()[(c.pingStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 6) c.cpsStyle = ModConfig.FpsStyle.values()[(c.cpsStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 7) c.potionStyle = ModConfig.FpsStyle.values()[(c.potionStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else c.speedStyle = ModConfig.FpsStyle.values()[(c.speedStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) c.comboScale = 1.0F;
                        else if (type == 4) c.reachScale = 1.0F;
                        else if (type == 5) c.pingScale = 1.0F;
                        else if (type == 6) c.cpsScale = 1.0F;
                        else if (type == 7) c.potionScale = 1.0F;
                        else c.speedScale = 1.0F;
                        saveAllPos();
                    } else {
                        float cur = type == 3 ? c.comboScale : (type == 4 ? c.reachScale : (type == 5 ? c.pingScale : (type == 6 ? c.cpsScale : (type == 7 ? c.potionScale : c.speedScale))));
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Scale X %", String.valueOf((int) (cur * 100)), val -> {
                            try {
                                float valF = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                if (type == 3) c.comboScale = valF;
                                else if (type == 4) c.reachScale = valF;
                                else if (type == 5) c.pingScale = valF;
                                else if (type == 6) c.cpsScale = valF;
                                else if (type == 7) c.potionScale = valF;
                                else c.speedScale = valF;
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) c.comboScaleY = 1.0F;
                        else if (type == 4) c.reachScaleY = 1.0F;
                        else if (type == 5) c.pingScaleY = 1.0F;
                        else if (type == 6) c.cpsScaleY = 1.0F;
                        else if (type == 7) c.potionScaleY = 1.0F;
                        else c.speedScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        float cur = type == 3 ? c.comboScaleY : (type == 4 ? c.reachScaleY : (type == 5 ? c.pingScaleY : (type == 6 ? c.cpsScaleY : (type == 7 ? c.potionScaleY : c.speedScaleY))));
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Scale Y %", String.valueOf((int) (cur * 100)), val -> {
                            try {
                                float valF = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                if (type == 3) c.comboScaleY = valF;
                                else if (type == 4) c.reachScaleY = valF;
                                else if (type == 5) c.pingScaleY = valF;
                                else if (type == 6) c.cpsScaleY = valF;
                                else if (type == 7) c.potionScaleY = valF;
                                else c.speedScaleY = valF;
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    String cur = type == 3 ? c.comboTextColor : (type == 4 ? c.reachTextColor : (type == 5 ? c.pingTextColor : (type == 6 ? c.cpsTextColor : (type == 7 ? c.potionTextColor : c.speedTextColor))));
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) c.comboTextColor = "FFFFFF";
                        else if (type == 4) c.reachTextColor = "FFFFFF";
                        else if (type == 5) c.pingTextColor = "FFFFFF";
                        else if (type == 6) c.cpsTextColor = "FFFFFF";
                        else if (type == 7) c.potionTextColor = "FFFFFF";
                        else c.speedTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Text Color Hex", cur, val -> {
                            String hex = val.replace("#", "").trim();
                            if (type == 3) c.comboTextColor = hex;
                            else if (type == 4) c.reachTextColor = hex;
                            else if (type == 5) c.pingTextColor = hex;
                            else if (type == 6) c.cpsTextColor = hex;
                            else if (type == 7) c.potionTextColor = hex;
                            else c.speedTextColor = hex;
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    // Read before the dialog opens so the field starts with the element's current
                    // X position.
                    double cur = type == 3 ? comboPX : (type == 4 ? reachPX : (type == 5 ? pingPX : (type == 6 ? cpsPX : (type == 7 ? potionPX : speedPX))));
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) { c.comboX = -1; c.comboY = -1; c.comboRelativeX = -1.0; c.comboRelativeY = -1.0; }
                        else if (type == 4) { c.reachX = -1; c.reachY = -1; c.reachRelativeX = -1.0; c.reachRelativeY = -1.0; }
                        else if (type == 5) { c.pingX = -1; c.pingY = -1; c.pingRelativeX = -1.0; c.pingRelativeY = -1.0; }
                        else if (type == 6) { c.cpsX = -1; c.cpsY = -1; c.cpsRelativeX = -1.0; c.cpsRelativeY = -1.0; }
                        else if (type == 7) { c.potionX = -1; c.potionY = -1; c.potionRelativeX = -1.0; c.potionRelativeY = -1.0; }
                        else { c.speedX = -1; c.speedY = -1; c.speedRelativeX = -1.0; c.speedRelativeY = -1.0; }
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter X Position", String.valueOf((int) cur), val -> {
                            try {
                                int valInt = Integer.parseInt(val.trim());
                                if (type == 3) { comboPX = valInt; c.comboX = valInt; }
                                else if (type == 4) { reachPX = valInt; c.reachX = valInt; }
                                else if (type == 5) { pingPX = valInt; c.pingX = valInt; }
                                else if (type == 6) { cpsPX = valInt; c.cpsX = valInt; }
                                else if (type == 7) { potionPX = valInt; c.potionX = valInt; }
                                else { speedPX = valInt; c.speedX = valInt; }
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    double cur = type == 3 ? comboPY : (type == 4 ? reachPY : (type == 5 ? pingPY : (type == 6 ? cpsPY : (type == 7 ? potionPY : speedPY))));
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) { c.comboX = -1; c.comboY = -1; c.comboRelativeX = -1.0; c.comboRelativeY = -1.0; }
                        else if (type == 4) { c.reachX = -1; c.reachY = -1; c.reachRelativeX = -1.0; c.reachRelativeY = -1.0; }
                        else if (type == 5) { c.pingX = -1; c.pingY = -1; c.pingRelativeX = -1.0; c.pingRelativeY = -1.0; }
                        else if (type == 6) { c.cpsX = -1; c.cpsY = -1; c.cpsRelativeX = -1.0; c.cpsRelativeY = -1.0; }
                        else if (type == 7) { c.potionX = -1; c.potionY = -1; c.potionRelativeX = -1.0; c.potionRelativeY = -1.0; }
                        else { c.speedX = -1; c.speedY = -1; c.speedRelativeX = -1.0; c.speedRelativeY = -1.0; }
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Y Position", String.valueOf((int) cur), val -> {
                            try {
                                int valInt = Integer.parseInt(val.trim());
                                if (type == 3) { comboPY = valInt; c.comboY = valInt; }
                                else if (type == 4) { reachPY = valInt; c.reachY = valInt; }
                                else if (type == 5) { pingPY = valInt; c.pingY = valInt; }
                                else if (type == 6) { cpsPY = valInt; c.cpsY = valInt; }
                                else if (type == 7) { potionPY = valInt; c.potionY = valInt; }
                                else { speedPY = valInt; c.speedY = valInt; }
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 8) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    int nextIdx = (c.coordsStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.coordsStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.coordsShowDirection = !c.coordsShowDirection;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.coordsShowBiome = !c.coordsShowBiome;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Scale X %", String.valueOf((int) (c.coordsScale * 100)), val -> {
                            try {
                                c.coordsScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Scale Y %", String.valueOf((int) (c.coordsScaleY * 100)), val -> {
                            try {
                                c.coordsScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Text Color Hex", c.coordsTextColor, val -> {
                            c.coordsTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsX = -1; c.coordsY = -1; c.coordsRelativeX = -1.0; c.coordsRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates X Position", String.valueOf((int)coordsPX), val -> {
                            try { coordsPX = Integer.parseInt(val.trim()); c.coordsX = (int) coordsPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsX = -1; c.coordsY = -1; c.coordsRelativeX = -1.0; c.coordsRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Y Position", String.valueOf((int)coordsPY), val -> {
                            try { coordsPY = Integer.parseInt(val.trim()); c.coordsY = (int) coordsPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 10) {
                // The first row opens a separate item picker rather than changing a value.
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    Minecraft.getInstance().gui.setScreen(new ItemSelectScreen(this));
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.trackUsage = !c.trackUsage;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.trackPotions = !c.trackPotions;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    c.itemTrackerShowItemText = !c.itemTrackerShowItemText;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    c.itemTrackerShowPotionText = !c.itemTrackerShowPotionText;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    int nextIdx = (c.itemTrackerStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.itemTrackerStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Scale X %", String.valueOf((int) (c.itemTrackerScale * 100)), val -> {
                            try {
                                c.itemTrackerScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Scale Y %", String.valueOf((int) (c.itemTrackerScaleY * 100)), val -> {
                            try {
                                c.itemTrackerScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Text Color Hex", c.itemTrackerTextColor, val -> {
                            c.itemTrackerTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerX = -1; c.itemTrackerY = -1;
                        c.itemTrackerRelativeX = -1.0; c.itemTrackerRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker X Position", String.valueOf((int) itemTrackerPX), val -> {
                            try { itemTrackerPX = Integer.parseInt(val.trim()); c.itemTrackerX = (int) itemTrackerPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerX = -1; c.itemTrackerY = -1;
                        c.itemTrackerRelativeX = -1.0; c.itemTrackerRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Y Position", String.valueOf((int) itemTrackerPY), val -> {
                            try { itemTrackerPY = Integer.parseInt(val.trim()); c.itemTrackerY = (int) itemTrackerPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 11) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    int nextIdx = (c.compassStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.compassStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.compassShowPlayers = !c.compassShowPlayers;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Scale X %", String.valueOf((int) (c.compassScale * 100)), val -> {
                            try {
                                c.compassScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Scale Y %", String.valueOf((int) (c.compassScaleY * 100)), val -> {
                            try {
                                c.compassScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Text Color Hex", c.compassTextColor, val -> {
                            c.compassTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassX = -1; c.compassY = -1; c.compassRelativeX = -1.0; c.compassRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass X Position", String.valueOf((int) compassPX), val -> {
                            try { compassPX = Integer.parseInt(val.trim()); c.compassX = (int) compassPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassX = -1; c.compassY = -1; c.compassRelativeX = -1.0; c.compassRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Y Position", String.valueOf((int) compassPY), val -> {
                            try { compassPY = Integer.parseInt(val.trim()); c.compassY = (int) compassPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 12) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    int nextIdx = (c.crosshairStyle.ordinal() + 1) % ModConfig.CrosshairStyle.values().length;
                    c.crosshairStyle = ModConfig.CrosshairStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.crosshairSize = 6;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Size", String.valueOf(c.crosshairSize), val -> {
                            try {
                                // Crosshair values are plain integers rather than percents. Size
                                // is clamped to 1 to 30, gap to 0 to 20 and thickness to 1 to 10.
                                // Input that is not a number is ignored.
                                c.crosshairSize = Math.max(1, Math.min(30, Integer.parseInt(val.trim())));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.crosshairGap = 2;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Gap", String.valueOf(c.crosshairGap), val -> {
                            try {
                                c.crosshairGap = Math.max(0, Math.min(20, Integer.parseInt(val.trim())));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.crosshairThickness = 1;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Thickness", String.valueOf(c.crosshairThickness), val -> {
                            try {
                                c.crosshairThickness = Math.max(1, Math.min(10, Integer.parseInt(val.trim())));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.crosshairColor = "00FF00";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Color Hex", c.crosshairColor, val -> {
                            c.crosshairColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 13) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    int nextIdx = (c.bossBarStyle.ordinal() + 1) % ModConfig.BossBarStyle.values().length;
                    c.bossBarStyle = ModConfig.BossBarStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.bossBarShowText = !c.bossBarShowText;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.bossBarShowHealthPercent = !c.bossBarShowHealthPercent;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    c.bossBarCustomColorEnabled = !c.bossBarCustomColorEnabled;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarCustomColor = "AA00AA";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Color Hex", c.bossBarCustomColor, val -> {
                            c.bossBarCustomColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    int nextIdx = (c.bossBarStackDirection.ordinal() + 1) % ModConfig.StackDirection.values().length;
                    c.bossBarStackDirection = ModConfig.StackDirection.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Scale X %", String.valueOf((int) (c.bossBarScale * 100)), val -> {
                            try {
                                c.bossBarScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Scale Y %", String.valueOf((int) (c.bossBarScaleY * 100)), val -> {
                            try {
                                c.bossBarScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Text Color Hex", c.bossBarTextColor, val -> {
                            c.bossBarTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarX = -1; c.bossBarY = -1; c.bossBarRelativeX = -1.0; c.bossBarRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar X Position", String.valueOf((int) bossBarPX), val -> {
                            try { bossBarPX = Integer.parseInt(val.trim()); c.bossBarX = (int) bossBarPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarX = -1; c.bossBarY = -1; c.bossBarRelativeX = -1.0; c.bossBarRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Y Position", String.valueOf((int) bossBarPY), val -> {
                            try { bossBarPY = Integer.parseInt(val.trim()); c.bossBarY = (int) bossBarPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            }
            // The click was inside the popup but hit no row, so it is still consumed.
            return true;
        }

        // A double click on a visible element opens its popup. Elements are checked in this order,
        // so where two overlap, the earlier one wins. The crosshair has no box here and can only
        // be opened from the panel.
        if (isDoubleClick) {
            // Hit boxes are the renderer's base size multiplied by the element's own X/Y scale and
            // truncated to whole pixels.
            int armorW = (int) (ArmourHudRenderer.getArmorWidth() * c.scale);
            int armorH = (int) (ArmourHudRenderer.getArmorHeight() * c.scaleY);
            int fpsW = (int) (FpsHudRenderer.getFpsWidth() * c.fpsScale);
            int fpsH = (int) (FpsHudRenderer.getFpsHeight() * c.fpsScaleY);
            int keyW = (int) (KeyHudRenderer.getKeyWidth() * c.keyScale);
            int keyH = (int) (KeyHudRenderer.getKeyHeight() * c.keyScaleY);
            int comboW = (int) (ComboHudRenderer.getComboWidth() * c.comboScale);
            int comboH = (int) (ComboHudRenderer.getComboHeight() * c.comboScaleY);
            int reachW = (int) (ReachHudRenderer.getReachWidth() * c.reachScale);
            int reachH = (int) (ReachHudRenderer.getReachHeight() * c.reachScaleY);
            int pingW = (int) (PingHudRenderer.getPingWidth() * c.pingScale);
            int pingH = (int) (PingHudRenderer.getPingHeight() * c.pingScaleY);
            int cpsW = (int) (CpsHudRenderer.getCpsWidth() * c.cpsScale);
            int cpsH = (int) (CpsHudRenderer.getCpsHeight() * c.cpsScaleY);
            int potionW = (int) (PotionHudRenderer.getPotionWidth() * c.potionScale);
            int potionH = (int) (PotionHudRenderer.getPotionHeight() * c.potionScaleY);
            int coordsW = (int) (CoordsHudRenderer.getCoordsWidth() * c.coordsScale);
            int coordsH = (int) (CoordsHudRenderer.getCoordsHeight() * c.coordsScaleY);

            if (c.enabled && mx >= armorPX && mx <= armorPX + armorW && my >= armorPY && my <= armorPY + armorH) {
                activePopup = 0;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.fpsEnabled && mx >= fpsPX && mx <= fpsPX + fpsW && my >= fpsPY && my <= fpsPY + fpsH) {
                activePopup = 1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.keyEnabled && mx >= keyPX && mx <= keyPX + keyW && my >= keyPY && my <= keyPY + keyH) {
                activePopup = 2;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.comboEnabled && mx >= comboPX && mx <= comboPX + comboW && my >= comboPY && my <= comboPY + comboH) {
                activePopup = 3;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.reachEnabled && mx >= reachPX && mx <= reachPX + reachW && my >= reachPY && my <= reachPY + reachH) {
                activePopup = 4;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.pingEnabled && mx >= pingPX && mx <= pingPX + pingW && my >= pingPY && my <= pingPY + pingH) {
                activePopup = 5;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.cpsEnabled && mx >= cpsPX && mx <= cpsPX + cpsW && my >= cpsPY && my <= cpsPY + cpsH) {
                activePopup = 6;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.potionEnabled && mx >= potionPX && mx <= potionPX + potionW && my >= potionPY && my <= potionPY + potionH) {
                activePopup = 7;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.coordsEnabled && mx >= coordsPX && mx <= coordsPX + coordsW && my >= coordsPY && my <= coordsPY + coordsH) {
                activePopup = 8;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            int speedW = (int) (SpeedometerHudRenderer.getSpeedWidth() * c.speedScale);
            int speedH = (int) (SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY);
            if (c.speedEnabled && mx >= speedPX && mx <= speedPX + speedW && my >= speedPY && my <= speedPY + speedH) {
                activePopup = 9;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int itemTrackerW = (int) (ItemTrackerHudRenderer.getTrackerWidth() * c.itemTrackerScale);
            int itemTrackerH = (int) (ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY);
            if (c.itemTrackerEnabled && mx >= itemTrackerPX && mx <= itemTrackerPX + itemTrackerW && my >= itemTrackerPY && my <= itemTrackerPY + itemTrackerH) {
                activePopup = 10;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int compassW = (int) (CompassHudRenderer.getCompassWidth() * c.compassScale);
            int compassH = (int) (CompassHudRenderer.getCompassHeight() * c.compassScaleY);
            if (c.compassEnabled && mx >= compassPX && mx <= compassPX + compassW && my >= compassPY && my <= compassPY + compassH) {
                activePopup = 11;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int bossBarW = (int) (BossBarHudRenderer.getBossBarWidth() * c.bossBarScale);
            int bossBarH = (int) (BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY);
            if (c.bossBarEnabled && mx >= bossBarPX && mx <= bossBarPX + bossBarW && my >= bossBarPY && my <= bossBarPY + bossBarH) {
                activePopup = 13;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }

        // Panel rows are 22 pixels tall from y = 20, one per popup index 0 to 13. A click at a
        // shared edge goes to the upper row because that row is tested first.
        if (showPanel) {
            // In each row, x 84 to 100 opens the element's popup. Anywhere else in the row toggles
            // the element on or off.
            if (mx >= 4 && mx <= 124 && my >= 20 && my <= 42) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 0;
                } else {
                    c.enabled = !c.enabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 42 && my <= 64) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 1;
                } else {
                    c.fpsEnabled = !c.fpsEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 64 && my <= 86) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 2;
                } else {
                    c.keyEnabled = !c.keyEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 86 && my <= 108) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 3;
                } else {
                    c.comboEnabled = !c.comboEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 108 && my <= 130) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 4;
                } else {
                    c.reachEnabled = !c.reachEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 130 && my <= 152) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 5;
                } else {
                    c.pingEnabled = !c.pingEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 152 && my <= 174) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 6;
                } else {
                    c.cpsEnabled = !c.cpsEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 174 && my <= 196) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 7;
                } else {
                    c.potionEnabled = !c.potionEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 196 && my <= 218) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 8;
                } else {
                    c.coordsEnabled = !c.coordsEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 218 && my <= 240) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 9;
                } else {
                    c.speedEnabled = !c.speedEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 240 && my <= 262) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 10;
                } else {
                    c.itemTrackerEnabled = !c.itemTrackerEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 262 && my <= 284) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 11;
                } else {
                    c.compassEnabled = !c.compassEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 284 && my <= 306) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 12;
                } else {
                    c.crosshairEnabled = !c.crosshairEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 306 && my <= 328) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 13;
                } else {
                    c.bossBarEnabled = !c.bossBarEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            // Row 344 to 366 only saves. There is a gap from 328 to 344 with no action.
            if (mx >= 4 && mx <= 124 && my >= 344 && my <= 366) {
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            // Saves, then returns to the parent screen.
            if (mx >= 4 && mx <= 124 && my >= 366 && my <= 388) {
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                Minecraft.getInstance().gui.setScreen(parent);
                return true;
            }
        }

        // Resize handles are checked only for enabled elements. Index 12 here is the boss bar (the
        // crosshair has no box), so these indices do not match the popup indices.
        for (int idx = 0; idx <= 12; idx++) {
            boolean active = idx == 0 ? c.enabled :
                             idx == 1 ? c.fpsEnabled :
                             idx == 2 ? c.keyEnabled :
                             idx == 3 ? c.comboEnabled :
                             idx == 4 ? c.reachEnabled :
                             idx == 5 ? c.pingEnabled :
                             idx == 6 ? c.cpsEnabled :
                             idx == 7 ? c.potionEnabled :
                             idx == 8 ? c.coordsEnabled :
                             idx == 9 ? c.speedEnabled :
                             idx == 10 ? c.itemTrackerEnabled :
                             idx == 11 ? c.compassEnabled :
                             c.bossBarEnabled;

            if (active) {
                double px = idx == 0 ? armorPX :
                            idx == 1 ? fpsPX :
                            idx == 2 ? keyPX :
                            idx == 3 ? comboPX :
                            idx == 4 ? reachPX :
                            idx == 5 ? pingPX :
                            idx == 6 ? cpsPX :
                            idx == 7 ? potionPX :
                            idx == 8 ? coordsPX :
                            idx == 9 ? speedPX :
                            idx == 10 ? itemTrackerPX :
                            idx == 11 ? compassPX :
                            bossBarPX;

                double py = idx == 0 ? armorPY :
                            idx == 1 ? fpsPY :
                            idx == 2 ? keyPY :
                            idx == 3 ? comboPY :
                            idx == 4 ? reachPY :
                            idx == 5 ? pingPY :
                            idx == 6 ? cpsPY :
                            idx == 7 ? potionPY :
                            idx == 8 ? coordsPY :
                            idx == 9 ? speedPY :
                            idx == 10 ? itemTrackerPY :
                            idx == 11 ? compassPY :
                            bossBarPY;

                float scX = idx == 0 ? c.scale :
                            idx == 1 ? c.fpsScale :
                            idx == 2 ? c.keyScale :
                            idx == 3 ? c.comboScale :
                            idx == 4 ? c.reachScale :
                            idx == 5 ? c.pingScale :
                            idx == 6 ? c.cpsScale :
                            idx == 7 ? c.potionScale :
                            idx == 8 ? c.coordsScale :
                            idx == 9 ? c.speedScale :
                            idx == 10 ? c.itemTrackerScale :
                            idx == 11 ? c.compassScale :
                            c.bossBarScale;

                float scY = idx == 0 ? c.scaleY :
                            idx == 1 ? c.fpsScaleY :
                            idx == 2 ? c.keyScaleY :
                            idx == 3 ? c.comboScaleY :
                            idx == 4 ? c.reachScaleY :
                            idx == 5 ? c.pingScaleY :
                            idx == 6 ? c.cpsScaleY :
                            idx == 7 ? c.potionScaleY :
                            idx == 8 ? c.coordsScaleY :
                            idx == 9 ? c.speedScaleY :
                            idx == 10 ? c.itemTrackerScaleY :
                            idx == 11 ? c.compassScaleY :
                            c.bossBarScaleY;

                int w = idx == 0 ? (int) (ArmourHudRenderer.getArmorWidth() * scX) :
                        idx == 1 ? (int) (FpsHudRenderer.getFpsWidth() * scX) :
                        idx == 2 ? (int) (KeyHudRenderer.getKeyWidth() * scX) :
                        idx == 3 ? (int) (ComboHudRenderer.getComboWidth() * scX) :
                        idx == 4 ? (int) (ReachHudRenderer.getReachWidth() * scX) :
                        idx == 5 ? (int) (PingHudRenderer.getPingWidth() * scX) :
                        idx == 6 ? (int) (CpsHudRenderer.getCpsWidth() * scX) :
                        idx == 7 ? (int) (PotionHudRenderer.getPotionWidth() * scX) :
                        idx == 8 ? (int) (CoordsHudRenderer.getCoordsWidth() * scX) :
                        idx == 9 ? (int) (SpeedometerHudRenderer.getSpeedWidth() * scX) :
                        idx == 10 ? (int) (ItemTrackerHudRenderer.getTrackerWidth() * scX) :
                        idx == 11 ? (int) (CompassHudRenderer.getCompassWidth() * scX) :
                        (int) (BossBarHudRenderer.getBossBarWidth() * scX);

                int h = idx == 0 ? (int) (ArmourHudRenderer.getArmorHeight() * scY) :
                        idx == 1 ? (int) (FpsHudRenderer.getFpsHeight() * scY) :
                        idx == 2 ? (int) (KeyHudRenderer.getKeyHeight() * scY) :
                        idx == 3 ? (int) (ComboHudRenderer.getComboHeight() * scY) :
                        idx == 4 ? (int) (ReachHudRenderer.getReachHeight() * scY) :
                        idx == 5 ? (int) (PingHudRenderer.getPingHeight() * scY) :
                        idx == 6 ? (int) (CpsHudRenderer.getCpsHeight() * scY) :
                        idx == 7 ? (int) (PotionHudRenderer.getPotionHeight() * scY) :
                        idx == 8 ? (int) (CoordsHudRenderer.getCoordsHeight() * scY) :
                        idx == 9 ? (int) (SpeedometerHudRenderer.getSpeedHeight() * scY) :
                        idx == 10 ? (int) (ItemTrackerHudRenderer.getTrackerHeight() * scY) :
                        idx == 11 ? (int) (CompassHudRenderer.getCompassHeight() * scY) :
                        (int) (BossBarHudRenderer.getBossBarHeight() * scY);

                // Each handle accepts a 7x7 area centred on its point, ±3 pixels. Corners are
                // checked before edge midpoints, so a corner wins on a small element where the
                // handles overlap.
                if (mx >= px - 3 && mx <= px + 3 && my >= py - 3 && my <= py + 3) {
                    // The two coordinates after the handle number are the anchor, which is the
                    // opposite corner or edge. It stays fixed while the grabbed side moves. The
                    // top-left corner (handle 0), for example, anchors at the bottom-right (px +
                    // w, py + h).
                    startResize(idx, 0, px + w, py + h, mx, my);
                    return true;
                }
                if (mx >= px + w - 3 && mx <= px + w + 3 && my >= py - 3 && my <= py + 3) {
                    startResize(idx, 1, px, py + h, mx, my);
                    return true;
                }
                if (mx >= px - 3 && mx <= px + 3 && my >= py + h - 3 && my <= py + h + 3) {
                    startResize(idx, 2, px + w, py, mx, my);
                    return true;
                }
                if (mx >= px + w - 3 && mx <= px + w + 3 && my >= py + h - 3 && my <= py + h + 3) {
                    startResize(idx, 3, px, py, mx, my);
                    return true;
                }
                // Handles 4 and 5 are the left and right midpoints, which change only width.
                // Handles 6 and 7 are the top and bottom midpoints, which change only height.
                if (mx >= px - 3 && mx <= px + 3 && my >= py + h / 2 - 3 && my <= py + h / 2 + 3) {
                    startResize(idx, 4, px + w, py, mx, my);
                    return true;
                }
                if (mx >= px + w - 3 && mx <= px + w + 3 && my >= py + h / 2 - 3 && my <= py + h / 2 + 3) {
                    startResize(idx, 5, px, py, mx, my);
                    return true;
                }
                if (mx >= px + w / 2 - 3 && mx <= px + w / 2 + 3 && my >= py - 3 && my <= py + 3) {
                    startResize(idx, 6, px, py + h, mx, my);
                    return true;
                }
                if (mx >= px + w / 2 - 3 && mx <= px + w / 2 + 3 && my >= py + h - 3 && my <= py + h + 3) {
                    startResize(idx, 7, px, py, mx, my);
                    return true;
                }
            }
        }

        // Sizes are computed again here because the earlier set is local to the double-click
        // block.
        int armorW = (int) (ArmourHudRenderer.getArmorWidth() * c.scale);
        int armorH = (int) (ArmourHudRenderer.getArmorHeight() * c.scaleY);
        int fpsW = (int) (FpsHudRenderer.getFpsWidth() * c.fpsScale);
        int fpsH = (int) (FpsHudRenderer.getFpsHeight() * c.fpsScaleY);
        int keyW = (int) (KeyHudRenderer.getKeyWidth() * c.keyScale);
        int keyH = (int) (KeyHudRenderer.getKeyHeight() * c.keyScaleY);
        int comboW = (int) (ComboHudRenderer.getComboWidth() * c.comboScale);
        int comboH = (int) (ComboHudRenderer.getComboHeight() * c.comboScaleY);
        int reachW = (int) (ReachHudRenderer.getReachWidth() * c.reachScale);
        int reachH = (int) (ReachHudRenderer.getReachHeight() * c.reachScaleY);
        int pingW = (int) (PingHudRenderer.getPingWidth() * c.pingScale);
        int pingH = (int) (PingHudRenderer.getPingHeight() * c.pingScaleY);
        int cpsW = (int) (CpsHudRenderer.getCpsWidth() * c.cpsScale);
        int cpsH = (int) (CpsHudRenderer.getCpsHeight() * c.cpsScaleY);
        int potionW = (int) (PotionHudRenderer.getPotionWidth() * c.potionScale);
        int potionH = (int) (PotionHudRenderer.getPotionHeight() * c.potionScaleY);
        int coordsW = (int) (CoordsHudRenderer.getCoordsWidth() * c.coordsScale);
        int coordsH = (int) (CoordsHudRenderer.getCoordsHeight() * c.coordsScaleY);
        int speedW = (int) (SpeedometerHudRenderer.getSpeedWidth() * c.speedScale);
        int speedH = (int) (SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY);
        int itemTrackerW = (int) (ItemTrackerHudRenderer.getTrackerWidth() * c.itemTrackerScale);
        int itemTrackerH = (int) (ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY);

        // Dragging runs only after no handle was hit, so a press on a box edge starts a resize,
        // not a move. Where elements overlap, the first match in this order is picked up.
        if (c.enabled && mx >= armorPX && mx <= armorPX + armorW && my >= armorPY && my <= armorPY + armorH) {
            dragTarget = 0; dragOffX = mx - armorPX; dragOffY = my - armorPY; return true;
        }

        if (c.fpsEnabled && mx >= fpsPX && mx <= fpsPX + fpsW && my >= fpsPY && my <= fpsPY + fpsH) {
            dragTarget = 1; dragOffX = mx - fpsPX; dragOffY = my - fpsPY; return true;
        }
        if (c.keyEnabled && mx >= keyPX && mx <= keyPX + keyW && my >= keyPY && my <= keyPY + keyH) {
            dragTarget = 2; dragOffX = mx - keyPX; dragOffY = my - keyPY; return true;
        }
        if (c.comboEnabled && mx >= comboPX && mx <= comboPX + comboW && my >= comboPY && my <= comboPY + comboH) {
            dragTarget = 3; dragOffX = mx - comboPX; dragOffY = my - comboPY; return true;
        }
        if (c.reachEnabled && mx >= reachPX && mx <= reachPX + reachW && my >= reachPY && my <= reachPY + reachH) {
            dragTarget = 4; dragOffX = mx - reachPX; dragOffY = my - reachPY; return true;
        }
        if (c.pingEnabled && mx >= pingPX && mx <= pingPX + pingW && my >= pingPY && my <= pingPY + pingH) {
            dragTarget = 5; dragOffX = mx - pingPX; dragOffY = my - pingPY; return true;
        }
        if (c.cpsEnabled && mx >= cpsPX && mx <= cpsPX + cpsW && my >= cpsPY && my <= cpsPY + cpsH) {
            dragTarget = 6; dragOffX = mx - cpsPX; dragOffY = my - cpsPY; return true;
        }
        if (c.potionEnabled && mx >= potionPX && mx <= potionPX + potionW && my >= potionPY && my <= potionPY + potionH) {
            dragTarget = 7; dragOffX = mx - potionPX; dragOffY = my - potionPY; return true;
        }
        if (c.coordsEnabled && mx >= coordsPX && mx <= coordsPX + coordsW && my >= coordsPY && my <= coordsPY + coordsH) {
            dragTarget = 8; dragOffX = mx - coordsPX; dragOffY = my - coordsPY; return true;
        }
        if (c.speedEnabled && mx >= speedPX && mx <= speedPX + speedW && my >= speedPY && my <= speedPY + speedH) {
            dragTarget = 9; dragOffX = mx - speedPX; dragOffY = my - speedPY; return true;
        }
        if (c.itemTrackerEnabled && mx >= itemTrackerPX && mx <= itemTrackerPX + itemTrackerW && my >= itemTrackerPY && my <= itemTrackerPY + itemTrackerH) {
            dragTarget = 10; dragOffX = mx - itemTrackerPX; dragOffY = my - itemTrackerPY; return true;
        }

        int compassW = (int) (CompassHudRenderer.getCompassWidth() * c.compassScale);
        int compassH = (int) (CompassHudRenderer.getCompassHeight() * c.compassScaleY);
        if (c.compassEnabled && mx >= compassPX && mx <= compassPX + compassW && my >= compassPY && my <= compassPY + compassH) {
            dragTarget = 11; dragOffX = mx - compassPX; dragOffY = my - compassPY; return true;
        }

        int bossBarW = (int) (BossBarHudRenderer.getBossBarWidth() * c.bossBarScale);
        int bossBarH = (int) (BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY);
        if (c.bossBarEnabled && mx >= bossBarPX && mx <= bossBarPX + bossBarW && my >= bossBarPY && my <= bossBarPY + bossBarH) {
            dragTarget = 12; dragOffX = mx - bossBarPX; dragOffY = my - bossBarPY; return true;
        }

        // A click that hit nothing is reported as unhandled.
        return false;
    }
}
