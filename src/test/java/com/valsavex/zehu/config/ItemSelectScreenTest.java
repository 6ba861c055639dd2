package com.valsavex.zehu.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsavex.zehu.TestGame;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The item picker, opened from the item tracker popup in the layout editor: grid clicks track and
 * untrack, the grid scrolls, the tracked list shows and removes, the search narrows the grid, Done
 * goes back. On 854x480 the grid starts at 207,75 (cells 18 px on a 20 px pitch), the tracked list
 * at 527,75.
 */
class ItemSelectScreenTest {
    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    @BeforeEach
    void openPickerFromTheEditor() throws IOException {
        Minecraft.getInstance().gui.setScreen(null);
        Files.deleteIfExists(TestGame.CONFIG_FILE);
        ModConfig.load();
        // Editor, panel, item tracker gear (row 10, y 240..262), then popup row 0 (top 65, row at 95).
        TestGame.run("key rshift", "tick", "key l", "click 90 250");
        // Row 0 of the item tracker popup opens the picker.
        assertEquals("screen ItemSelectScreen\n", TestGame.run("click 330 105"));
    }

    @Test
    void gridClickTracksAnItemAndASecondClickUntracksIt() {
        // One pixel inside cell 0, whose corner is 207,75.
        TestGame.run("click 208 76");
        assertEquals(List.of("minecraft:diamond_helmet"), tracked());
        String frame = TestGame.run("frame");
        // The list draws the icon at its row corner and the name 20 px right and 4 px down.
        assertTrue(frame.contains("item 527 75 minecraft:diamond_helmet"));
        assertTrue(frame.contains("text 547 79 \"Diamond Helmet\""));

        TestGame.run("click 208 76");
        assertEquals(List.of(), tracked());
        assertFalse(TestGame.run("frame").contains("text 547 79 \"Diamond Helmet\""));
    }

    @Test
    void trackedListRowRemovesThatItemAndDoneReturnsToTheEditor() {
        // Helmet (column 0) and ender pearl (column 5), then the list's second row (y 95..113).
        TestGame.run("click 208 76", "click 308 76");
        assertEquals(List.of("minecraft:diamond_helmet", "minecraft:ender_pearl"), tracked());
        // y 100 falls in the second list row.
        TestGame.run("click 530 100");
        assertEquals(List.of("minecraft:diamond_helmet"), tracked());

        // Done sits at the screen's horizontal centre, 854 / 2.
        assertEquals("screen HudLayoutScreen\n", TestGame.run("click 427 450"));
    }

    @Test
    void searchByIdOrNameNarrowsTheGrid() {
        // 55 is a full 11x5 grid.
        assertEquals(55, gridItems().size());

        TestGame.run("type minecraft:ender");
        assertEquals(List.of("minecraft:ender_pearl"), gridItems());
        // The first cell is now the pearl.
        TestGame.run("click 208 76");
        assertEquals(List.of("minecraft:ender_pearl"), tracked());

        // One Backspace per typed character empties the search.
        for (int i = 0; i < "minecraft:ender".length(); i++) TestGame.run("key backspace");
        // Names match too, with spaces as in the display name.
        TestGame.run("type golden apple");
        assertEquals(List.of("minecraft:golden_apple"), gridItems());
    }

    @Test
    void scrollMovesTheGridARowPerEventAndStopsAtTheLastFullPage() {
        List<String> all = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) all.add(BuiltInRegistries.ITEM.getKey(item).toString());
        TestGame.run("scroll 300 100 -1");
        // A scroll of -1 moves down one row of 11, so items 11..65 show.
        assertEquals(all.subList(11, 66), gridItems());
        TestGame.run("click 208 76");
        assertEquals(List.of(all.get(11)), tracked());

        for (int i = 0; i < 10; i++) TestGame.run("scroll 300 100 -1");
        // The row count rounds up, and the top row stops five rows from the end. With 100 items:
        // 10 rows, top row 5, items 55..99 shown.
        int lastTopRow = (all.size() + 10) / 11 - 5;
        assertEquals(all.subList(lastTopRow * 11, all.size()), gridItems());
        // A scroll of +1 moves back up one row, to a full five-row page.
        TestGame.run("scroll 300 100 1");
        assertEquals(all.subList((lastTopRow - 1) * 11, (lastTopRow + 4) * 11), gridItems());
    }

    /** Ids of the items the frame draws inside the 11x5 grid. */
    private static List<String> gridItems() {
        List<String> ids = new ArrayList<>();
        for (String line : TestGame.run("frame").split("\n")) {
            String[] p = line.split(" ");
            if (!p[0].equals("item")) continue;
            int x = Integer.parseInt(p[1]), y = Integer.parseInt(p[2]);
            // Only items inside the grid: 207 + 11 * 20 = 427 and 75 + 5 * 20 = 175.
            if (x >= 207 && x < 427 && y >= 75 && y < 175) ids.add(p[3]);
        }
        return ids;
    }

    private static List<String> tracked() {
        List<String> ids = new ArrayList<>();
        JsonObject json = new Gson().fromJson(TestGame.configFile(), JsonObject.class);
        for (JsonElement id : json.getAsJsonArray("trackedItemIds")) ids.add(id.getAsString());
        return ids;
    }
}
