/*
 * Common-side entry point whose initializer is empty, so nothing happens here.
 */
package com.valsavex.zehu;

import net.fabricmc.api.ModInitializer;

public class ZehuMod implements ModInitializer {

    @Override
    public void onInitialize() {
    }
    
}
