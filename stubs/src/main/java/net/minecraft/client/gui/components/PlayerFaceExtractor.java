package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Stand-in for the game's player-face drawing: the face is a sprite of the skin.
 */
public class PlayerFaceExtractor {
    public static void extractRenderState(GuiGraphicsExtractor graphics, PlayerSkin skin, int x, int y, int size) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, skin.texture(), x, y, size, size);
    }
}
