package com.mojang.blaze3d.pipeline;

/**
 * Stand-in for the game's render pipeline: only a name, since nothing is rendered.
 */
public record RenderPipeline(String name) {
}
