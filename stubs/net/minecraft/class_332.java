// Stand-in, not Minecraft: DrawContext; prints what it draws
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %d,%d to %d,%d color %08X%n", x1, y1, x2, y2, color);
    }

    /**
     * Ignores shadow, which Minecraft draws when true.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        out.printf("text %s at %d,%d color %08X%n", text, x, y, color);
        return x + renderer.method_1727(text);
    }
}
