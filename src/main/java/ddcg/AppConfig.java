package ddcg;

/**
 * Settings the screen reads. The defaults turn every part of the screen on; behaviors/config sets endText.
 */
public class AppConfig {

    /** 1: simple mode, progress, bottom view, day reward and barrage hidden. */
    public static int simpleMode = 0;
    public static int luckyBoxSwitch = 1;
    /** musicSwitch 0 with musicMode 0 or 1 stops the music once an answer is in. */
    public static int musicSwitch = 0;
    public static int musicMode = 0;
    /** 0: a question's scroll messages feed the barrage. */
    public static int scrollMsgSwitch = 0;
    public static int barrageSwitch = 1;
    public static int barrageBlockFlag = 0;
    public static int barrageLimitFlag = 0;
    public static int luckyDrawFlag = 0;
    public static boolean bannerAdEnabled = true;
    /** "s2" loads the last tab's question without the tab strip. */
    public static String tabStrategy = "s1";
    public static String endText = "";
}
