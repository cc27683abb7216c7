/*
 * Swaps a color int's top byte for alpha*255, truncated and then clamped to 0..255, so an alpha of
 * 0.5 gives 127.
 */
package app.color;

public class ColorUtils {
	public static int withAlpha(int color, float alpha) {
		int cleanColor = color & 0x00FFFFFF;
		int alphaInt = (int) (alpha * 255);
		alphaInt = Math.min(255, Math.max(0, alphaInt));
		int newColor = (alphaInt) << 24;
		return newColor + cleanColor;
	}
}
