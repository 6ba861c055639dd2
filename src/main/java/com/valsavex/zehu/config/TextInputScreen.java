/*
 * Shows a modal prompt over a dimmed background, with a title, one edit box filled with an initial
 * value, and Done and Cancel buttons. Done or either Enter key hands the box's current text to
 * onSave and then reopens the parent screen. Cancel or Escape reopens the parent without calling
 * onSave. Clicks, keys and typed characters are offered to the edit box before any other handler.
 */
package com.valsavex.zehu.config;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class TextInputScreen extends Screen {
    private final Screen        parent;
    private final String        titleText;
    private final String        initialValue;
    private final Consumer<String> onSave;
    /**
     * Built in init(), so it is null until the screen has been initialised.
     */
    private EditBox editBox;

    public TextInputScreen(Screen parent, String title, String initial, Consumer<String> onSave) {
        super(Component.literal(title));
        this.parent       = parent;
        this.titleText    = title;
        this.initialValue = initial;
        this.onSave       = onSave;
    }

    @Override
    protected void init() {
        // The box is 160 wide, centred, and sits 20 above the vertical centre. With a screen width
        // of 320 it spans x 80 to 240.
        this.editBox = new EditBox(this.font,
                this.width / 2 - 80, this.height / 2 - 20,
                160, 20, Component.literal("Input"));
        this.editBox.setValue(this.initialValue);
        // Added with addWidget rather than addRenderableWidget, so it receives input but is drawn
        // by hand in extractRenderState.
        this.addWidget(this.editBox);
        this.setInitialFocus(this.editBox);

        // onSave runs before the screen switch, so the parent already holds the new value when it
        // is shown again. The two 80-wide buttons leave a 10 gap at the centre: Done covers
        // centre-85 to centre-5, and Cancel covers centre+5 to centre+85.
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            this.onSave.accept(this.editBox.getValue());
            this.minecraft.gui.setScreen(this.parent);
        }).bounds(this.width / 2 - 85, this.height / 2 + 10, 80, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> {
            this.minecraft.gui.setScreen(this.parent);
        }).bounds(this.width / 2 + 5, this.height / 2 + 10, 80, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // 0x60000000 is black at alpha 0x60, about 38% opaque.
        context.fill(0, 0, this.width, this.height, 0x60000000);
        context.text(this.font,
                this.titleText,
                this.width / 2 - this.font.width(this.titleText) / 2,
                this.height / 2 - 40, 0xFFFFFFFF, true);
        this.editBox.extractRenderState(context, mouseX, mouseY, delta);
        // Called last, so the buttons draw over the fill, the title and the box.
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Both Enter keys save, the same as Done.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            // Escape is caught here before the edit box sees it, and it leaves without saving.
            this.minecraft.gui.setScreen(this.parent);
            return true;
        } else if (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER) {
            this.onSave.accept(this.editBox.getValue());
            this.minecraft.gui.setScreen(this.parent);
            return true;
        }
        // Every other key goes to the edit box first and reaches the default Screen handling only
        // if the box does not use it.
        return this.editBox.keyPressed(event) || super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        // The edit box gets the click first and takes focus. The loop then tries the other
        // children, which are the buttons, and skips the box so it is not asked twice.
        if (this.editBox != null && this.editBox.mouseClicked(event, isDoubleClick)) {
            this.setFocused(this.editBox);
            return true;
        }
        for (GuiEventListener child : this.children()) {
            if (child != this.editBox && child.mouseClicked(event, isDoubleClick)) {
                this.setFocused(child);
                return true;
            }
        }
        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Typed characters are offered to the edit box before the default Screen handling.
        return this.editBox.charTyped(event) || super.charTyped(event);
    }
}
