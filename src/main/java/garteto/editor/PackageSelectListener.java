/*
 * The tween callback that scrollToPackage attaches to each scroll of the pack row. Whatever the
 * event type, it copies the group's x into scrollOffset so the next drag continues from where the
 * tween left the row. When playOnSelect is set and the selected panel is highlighted, it opens
 * that pack.
 */
package garteto.editor;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.anim.PackPanel;

class PackageSelectListener implements ActionCallback
{
    final PackageShopScreen screen;
    private final boolean playOnSelect;

    PackageSelectListener(final PackageShopScreen screen, final boolean playOnSelect) {
        this.screen = screen;
        this.playOnSelect = playOnSelect;
    }
    
    @Override
    public void onEvent(final int eventType, final ActionEvent actionEvent) {
        // The size check avoids calling get on an empty list.
        if (this.screen.packages.size() > 0) {
            this.screen.scrollOffset = this.screen.packageGroup.x;
            final PackPanel packPanel = (PackPanel)this.screen.packages.get(this.screen.selectedIndex);
            if (this.playOnSelect && packPanel.isHighlighted()) {
                packPanel.openPack();
            }
        }
    }
}
