/*
 * Maps an integer font id to a Typeface for title text. Ids 4 to 13 load a font file from the app
 * assets on their first request and keep it in a static field, so later calls for that id return
 * the same instance. Ids 0 to 3 and 14 to 18 come from the platform's built-in typefaces, and any
 * other id yields null.
 */
package com.huawei.aicopic.title.ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Caches the typefaces used by titles, by font id.
 */
public final class TitleFontCache {
	/**
	 * FOO font.
	 */
	private static Typeface fooFont = null;
	
	/**
	 * Daniel black font.
	 */
	private static Typeface danielBlackFont = null;
	
	/**
	 * DEFTONE font.
	 */
	private static Typeface deftoneFont = null;
	
	/**
	 * DELTAHEY font.
	 */
	private static Typeface deltaheyFont = null;
	
	/**
	 * Laffayette comic pro font.
	 */
	private static Typeface laffayetteFont = null;
	
	/**
	 * LOCKERGN font.
	 */
	private static Typeface lockerFont = null;
	
	/**
	 * Silver age bold font.
	 */
	private static Typeface silverAgeBoldFont = null;
	
	/**
	 * Silver age font.
	 */
	private static Typeface silverAgeFont = null;
	
	/**
	 * Vinque font.
	 */
	private static Typeface vinqueFont = null;
	
	/**
	 * Yataghan font.
	 */
	private static Typeface yataghanFont = null;
	
	/**
	 * Get Typeface by font id.
	 * @param assertManager Asset manager.
	 * @param id Font id.
	 * @return Typeface, or null for an unknown id.
	 */
	public static Typeface getTypeface(final AssetManager assertManager, final int id) {
		// Stays null for any id without a case, and that null is what the caller receives.
		Typeface typeface = null;
		switch (id) {
			case 0:
				// Ids 0 to 3 pick the default family in normal, bold, italic and bold-italic
				// style.
				typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
				break;
			case 1:
				typeface = Typeface.defaultFromStyle(Typeface.BOLD);
				break;
			case 2:
				typeface = Typeface.defaultFromStyle(Typeface.ITALIC);
				break;
			case 3:
				typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
				break;
			case 4:
				// The asset is read only on the first request for this id; once the field is set,
				// the AssetManager argument is no longer used for this id.
				if (fooFont == null) {
					// Paths are relative to the assets root. The field is assigned only after
					// createFromAsset returns, so a load that does not complete leaves it null and
					// the next call tries again.
					fooFont = Typeface.createFromAsset(assertManager, "fonts/FOO.ttf");
				}
				typeface = fooFont;
				break;
				
			case 5:
				if (danielBlackFont == null) {
					danielBlackFont = Typeface.createFromAsset(assertManager, "fonts/DanielBlack.ttf");
				}
				typeface = danielBlackFont;
				break;
			case 6:
				if (deftoneFont == null) {
					// The extension is upper case here, and the asset name must match the stored
					// file exactly.
					deftoneFont = Typeface.createFromAsset(assertManager, "fonts/DEFTONE.TTF");
				}
				typeface = deftoneFont;
				break;
			case 7:
				if (deltaheyFont == null) {
					deltaheyFont = Typeface.createFromAsset(assertManager, "fonts/DELTAHEY.ttf");
				}
				typeface = deltaheyFont;
				break;
			case 8:
				if (laffayetteFont == null) {
					laffayetteFont = Typeface.createFromAsset(assertManager, "fonts/Laffayette_Comic_Pro_PS.ttf");
				}
				typeface = laffayetteFont;
				break;
			case 9:
				if (lockerFont == null) {
					lockerFont = Typeface.createFromAsset(assertManager, "fonts/LOCKERGN.ttf");
				}
				typeface = lockerFont;
				break;
			case 10:
				if (silverAgeBoldFont == null) {
					silverAgeBoldFont = Typeface.createFromAsset(assertManager, "fonts/SilverAgeUCLBB_bold.ttf");
				}
				typeface = silverAgeBoldFont;
				break;
			case 11:
				if (silverAgeFont == null) {
					silverAgeFont = Typeface.createFromAsset(assertManager, "fonts/SilverAgeUCLBB.ttf");
				}
				typeface = silverAgeFont;
				break;
			case 12:
				if (vinqueFont == null) {
					vinqueFont = Typeface.createFromAsset(assertManager, "fonts/vinque.ttf");
				}
				typeface = vinqueFont;
				break;
			case 13:
				if (yataghanFont == null) {
					yataghanFont = Typeface.createFromAsset(assertManager, "fonts/yataghan.ttf");
				}
				typeface = yataghanFont;
				break;
			case 14:
				// Ids 14 and 15 build a bold-italic style of the serif and sans-serif families
				// anew on every call; nothing is cached for them.
				typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
				break;
			case 15:
				typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
				break;
			case 16:
				// Ids 16 to 18 return the platform's shared constant typefaces directly.
				typeface = Typeface.DEFAULT;
				break;
			case 17:
				typeface = Typeface.DEFAULT_BOLD;
				break;
			case 18:
				typeface = Typeface.SERIF;
				break;
			default:
				break;
		}
		return typeface;
	}
}
