// Stand-in for Mojang's PoseStack (1.21.1): the render transform stack; nothing is rendered here.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
