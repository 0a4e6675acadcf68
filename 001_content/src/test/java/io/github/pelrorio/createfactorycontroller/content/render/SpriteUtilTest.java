/*
 * Checks that SpriteUtil.blit maps cfc:panel/button to cfc:textures/gui/sprites/panel/button.png.
 * It records one blit at 3,4, sized 20 by 10, from offset 0,0 with the texture size equal to the
 * rectangle, so the whole texture is stretched over it.
 */
package io.github.pelrorio.createfactorycontroller.content.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class SpriteUtilTest {
    @Test
    void drawsTheWholeSpriteTextureScaledToTheRectangle() {
        GuiGraphics graphics = new GuiGraphics();
        SpriteUtil.blit(graphics, new ResourceLocation("cfc", "panel/button"), 3, 4, 20, 10);
        ResourceLocation texture = new ResourceLocation("cfc", "textures/gui/sprites/panel/button.png");
        assertEquals(List.of(new GuiGraphics.Blit(texture, 3, 4, 0, 0, 20, 10, 20, 10)), graphics.blits);
    }
}
