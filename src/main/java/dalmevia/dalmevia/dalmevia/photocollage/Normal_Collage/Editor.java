/*
 * Holds nine static boolean flags shared across the whole process by any code that reads or sets
 * them; reload() is the one shown way to clear them together.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

public class Editor {
    public static boolean ok_value;
    public static boolean ok_value1;
    public static boolean ok_value2;
    public static boolean ok_value3;
    public static boolean ok_value4;
    public static boolean ok_value5;
    public static boolean ok_value6;
    public static boolean ok_value7;
    public static boolean ok_value8;

    /**
     * Sets every flag back to false in one call, so callers need not reset each one by hand.
     */
    public static void reload() {
        ok_value = false;
        ok_value1 = false;
        ok_value2 = false;
        ok_value3 = false;
        ok_value4 = false;
        ok_value5 = false;
        ok_value6 = false;
        ok_value7 = false;
        ok_value8 = false;
    }
}
