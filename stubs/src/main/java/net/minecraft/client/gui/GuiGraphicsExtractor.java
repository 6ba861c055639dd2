package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for the game's GUI draw-state collector. It renders nothing: it records what is drawn,
 * at its screen position after the pose transform, so the start can print a frame and tests can
 * read it.
 */
public class GuiGraphicsExtractor {

    /** One thing drawn: kind is text, fill, sprite or item; what is the text or the id. */
    public record Drawn(String kind, String what, int x, int y, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void record(String kind, String what, float x, float y, int color) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        drawn.add(new Drawn(kind, what, Math.round(at.x), Math.round(at.y), color));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        // Records the start colour only; the game draws the gradient.
        fill(x1, y1, x2, y2, colorFrom);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("sprite", sprite.toString(), x, y, -1);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int textureWidth, int textureHeight, int u, int v,
            int x, int y, int width, int height, int color) {
        record("sprite", sprite.toString(), x, y, color);
    }

    public void item(ItemStack stack, int x, int y) {
        record("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), x, y, -1);
    }

    /** Draws the lines of a tooltip beside the mouse, as the game places them. */
    public void tooltip(Font font, List<ClientTooltipComponent> lines, int mouseX, int mouseY,
            DefaultTooltipPositioner positioner, Identifier background) {
        // The positioner is ignored: lines are not moved to stay on screen, as the game's are.
        for (int i = 0; i < lines.size(); i++) {
            text(font, lines.get(i).text(), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFFFF, true);
        }
    }
}
