/*
 * Registers a Mod Menu config screen factory that builds a HudLayoutScreen from the parent screen
 * Mod Menu passes.
 */
package com.valsavex.zehu.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HudLayoutScreen::new;
    }
}
