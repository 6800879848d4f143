// Part of a stand-in for the MagicIndicator library (not served by any registry): the navigator a MagicIndicator hosts.
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
