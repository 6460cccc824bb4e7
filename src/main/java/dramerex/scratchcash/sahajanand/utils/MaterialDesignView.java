package dramerex.scratchcash.sahajanand.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Random Material Design colours, dark enough for white text. Two calls in a row never give the
 * same colour, so neighbouring wheel slots tell apart.
 */
public class MaterialDesignView {

    private static final Map<String, int[]> COLORS = new HashMap<>();

    static {
        // red, pink, purple, deep purple, indigo, blue, teal, green, deep orange, brown, blue grey
        COLORS.put("600", new int[]{0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB,
                0xFF1E88E5, 0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A});
    }

    private static final Random random = new Random();
    private static int lastColor;

    public static int getRandomColor(String shade) {
        int[] colors = COLORS.get(shade);
        int color;
        do {
            color = colors[random.nextInt(colors.length)];
        } while (color == lastColor);
        lastColor = color;
        return color;
    }
}
