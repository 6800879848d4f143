/*
 * Supplies the banner ad slot id as a fixed constant.
 */
package ddcg;

public class AdSlots {

    public static long bannerSlotId() {
        return 1001L;
    }
}
