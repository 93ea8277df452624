package garteto.utils;

public class GameConfig {
    public static String assetDir = "gfx/xml/";
    /**
     * Built once from assetDir when the class loads; a later change to assetDir does not update
     * it.
     */
    public static String creaturesXmlPath = assetDir + "creatures.xml";

    public static final int[][] screenSizes = new int[][]{new int[]{320, 480}, new int[]{480, 800}, new int[]{600, 1024}};

    public static String marketUrl = "market://details?id=com.example.game";

    public static String exceptionUrl = "http://crashes.example/exception_handler/exception.php";

    /**
     * The screen size as {height, width}, set at start. Shared mutable array; every caller sees the
     * same two slots.
     */
    public static final int[] screenSize = new int[2];

    public static int scale = 2;

    public static boolean debugMode = false;

    public static boolean verbose = false;
}
