/*
 * IntroScreen.touchDown calls onTap with itself on every touch when set.
 */
package garteto.shop;

public interface TapListener {
    void onTap(IntroScreen introScreen);
}
