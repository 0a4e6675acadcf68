/*
 * Draws a GUI sprite by mapping its id to a png file under textures/gui/sprites, then blitting
 * that whole file scaled into the given width and height rectangle.
 */
package io.github.pelrorio.createfactorycontroller.content.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class SpriteUtil {
    public static void blit(GuiGraphics graphics, ResourceLocation spriteId, int x, int y, int width, int height) {
        graphics.m_280163_(spriteTexture(spriteId), x, y, 0.0F, 0.0F, width, height, width, height);
    }

    public static ResourceLocation spriteTexture(ResourceLocation spriteId) {
        return new ResourceLocation(spriteId.m_135827_(), "textures/gui/sprites/" + spriteId.m_135815_() + ".png");
    }
}
