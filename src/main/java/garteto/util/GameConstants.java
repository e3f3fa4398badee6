/*
 * Shared constant tables. As interface fields they are implicitly public static final, but the
 * elements of the arrays and of the fixed-size list can still be changed.
 */
package garteto.util;

import java.util.Arrays;
import java.util.List;

public interface GameConstants
{
    List ignoredIds = Arrays.asList(new String[] { "20", "43" });
    String[] languageCodes = { "en", "pt", "ru", "de", "es", "it" };
    /**
     * pharaohNamesA and pharaohNamesB hold the same 38 names in the same order.
     */
    String[] pharaohNamesA = { "Ahmose", "Akhenaten", "Menes", "Imhotep", "Anen", "Aperel", "Bebi", "Nefertari", "Aya", "Benerib", "Betrest", "Buneb", "Cheops", "Cleopatra", "Ramses", "Djet", "Hakor", "Hanu", "Harwa", "Hor", "Ineni", "Iufni", "Khaba", "Kheti", "Maia", "Mahu", "Menna", "Menwi", "Merti", "Nehi", "Nuya", "Prehotep", "Seti", "Teta", "Tia", "Weneg", "Yuya", "Zana" };
    String[] pharaohNamesB = { "Ahmose", "Akhenaten", "Menes", "Imhotep", "Anen", "Aperel", "Bebi", "Nefertari", "Aya", "Benerib", "Betrest", "Buneb", "Cheops", "Cleopatra", "Ramses", "Djet", "Hakor", "Hanu", "Harwa", "Hor", "Ineni", "Iufni", "Khaba", "Kheti", "Maia", "Mahu", "Menna", "Menwi", "Merti", "Nehi", "Nuya", "Prehotep", "Seti", "Teta", "Tia", "Weneg", "Yuya", "Zana" };
    /**
     * Each pair holds two dimensions, smaller first; both screenSizes entries also appear in
     * supportedResolutions.
     */
    int[][] screenSizes = { { 480, 800 }, { 752, 1280 } };
    int[][] supportedResolutions = { { 320, 480 }, { 480, 800 }, { 752, 1280 }, { 1080, 1920 }, { 600, 1024 } };
}
