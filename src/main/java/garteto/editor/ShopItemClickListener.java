/*
 * Handles shop button clicks on the GameScreen under its busy flag. A click on a disabled button
 * buys it: the button is dimmed and enabled, the item goes into purchasedItems, and a new slot
 * bubble is added. An image copy and the bubble are then animated, with a duration that depends on
 * the copy's distance to (0, y), where y drops by 100 per purchase. A click on an enabled button
 * restores its colours and hands it to sellDefender. PurchaseFlightEndListener clears busy when
 * the purchase tween ends.
 */
package garteto.editor;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.anim.ItemBubble;
import garteto.anim.ClickButton;
import garteto.anim.ClickListener;
import garteto.easing.AccelerateInterpolation;
import garteto.easing.Ease;
import garteto.scene.Actor;

/**
 * Shop button clicks: a disabled button is bought, an enabled one is sold back.
 */
class ShopItemClickListener implements ClickListener {
    final GameScreen owner;

    ShopItemClickListener(GameScreen screen) {
        owner = screen;
    }

    /**
     * Both active branches set busy before their work, so a second click before the lock is
     * cleared does nothing.
     */
    @Override
    public void onClick(ClickButton button) {
        // All clicks are ignored while another animation holds the busy lock.
        if (!owner.busy) {
            if (!button.isEnabled()) {
                // Purchases stop at 6; a disabled button then does nothing.
                if (owner.purchaseCount != 6) {
                    // Set before any animation starts; only the tween's end callback clears it on
                    // this path.
                    owner.busy = true;
                    button.getPriceSelector().hide();
                    button.getBackground().color.set(0.3f, 0.3f, 0.3f, 0.9f);
                    // These grey tints mark the item as bought; SellFlightEndListener sets both
                    // back to white.
                    button.color.set(0.1f, 0.1f, 0.1f, 0.7f);
                    // Enabling the button marks it as bought, so the next click on it takes the
                    // sell path.
                    button.setEnabled(true);
                    // A copy of the button image sits in shopRoot, moved by the shop content
                    // offset, and flies to the new slot.
                    Actor actor = new garteto.actors.ImageActor("", button.region);
                    actor.x = button.x + owner.shopContent.x;
                    actor.y = button.y + owner.shopContent.y;
                    owner.shopRoot.addActor(actor);
                    // Incremented before the target is computed, so the first purchase aims at
                    // height - 100 and the sixth, the last allowed, at height - 600.
                    owner.purchaseCount = owner.purchaseCount + 1;
                    // Each purchase lands 100 lower. Example: the third purchase targets baseY -
                    // 300.
                    float y = (float) (owner.height - (owner.purchaseCount * 100));
                    // x and y2 are the copy's offsets from (0, y), the values passed to the first
                    // tween's target; their length sets the duration.
                    float x = actor.x - 0.0f;
                    float y2 = actor.y - y;
                    // Duration grows with distance: 600 units gives 600 / 300 * 0.1 = 0.2 seconds.
                    float sqrt = ((float) Math.sqrt((double) ((x * x) + (y2 * y2)))) / 300.0f;
                    float dt = sqrt * 0.1f;
                    owner.purchasedItems.add(button.getItem());

                    owner.addSlot(button.getItem());
                    // The newest defender node is read only after addSlot, and is used as this
                    // purchase's bubble.
                    ItemBubble bubble = (ItemBubble) owner.slotBubbles.get(owner.slotBubbles.size() - 1);
                    // These starting values (faded, shrunken, price 10 lower) are what the
                    // sequence below animates back.
                    bubble.bubbleSprite.scaleY = 1.5f;
                    bubble.bubbleSprite.scaleX = 1.5f;
                    bubble.bubbleSprite.color.a = 0.0f;
                    bubble.scaleY = 0.3f;
                    bubble.scaleX = 0.3f;
                    bubble.color.a = 0.0f;
                    bubble.priceSelector.color.a = 0.0f;
                    // This is the last starting value. The sequence below then runs two parallel
                    // groups in order. The first tweens the copy over dt. The second tweens the
                    // bubble, its price selector and its sprite over 0.3 s, and the copy over 0.1
                    // s, before PurchaseFlightEndListener runs.
                    bubble.priceSelector.y = bubble.priceSelector.y - 10.0f;

                	// Mirrors the flying copy horizontally.
                	actor.scaleX *= -1.0f;

                    // Fly the bought item away, then fade and grow the new bubble in
                    Sequence.createSequence().beginParallel()
                            .push(Action.to(actor, 1, dt).target(0.0f, y).ease(Ease.OUT))
                            .push(Action.to(actor, 8, dt).targetRelative(-0.1f, 0.1f).ease(Ease.OUT)).end().beginParallel()
                            .push(Action.to(owner.slotBubbles.get(owner.slotBubbles.size() - 1), 8, 0.3f)
                                    .target(0.6f, 0.6f)
                                    .ease(Ease.OUT))
                            .push(Action.to(owner.slotBubbles.get(owner.slotBubbles.size() - 1), 4, 0.3f)
                                    .target(1.0f)
                                    .ease(Ease.OUT))
                            .push(Action.to(((ItemBubble) owner.slotBubbles.get(owner.slotBubbles.size() - 1)).priceSelector, 4, 0.3f)
                                    .target(1.0f)
                                    .ease(Ease.OUT))
                            .push(Action.to(((ItemBubble) owner.slotBubbles.get(owner.slotBubbles.size() - 1)).priceSelector, 1, 0.3f)
                                    .targetRelative(0.0f, 10.0f)
                                    .ease(Ease.OUT))
                            .push(Action.to(((ItemBubble) owner.slotBubbles.get(owner.slotBubbles.size() - 1)).bubbleSprite, 8, 0.3f)
                                    .target(1.0f, 1.0f)
                                    .ease(AccelerateInterpolation.OUT))
                            .push(Action.to(((ItemBubble) owner.slotBubbles.get(owner.slotBubbles.size() - 1)).bubbleSprite, 4, 0.3f)
                                    .target(1.0f)
                                    .ease(Ease.SMOOTH))
                            .push(Action.to(actor, 8, 0.1f)
                                    .target(-0.3f, 0.3f))
                            .push(Action.to(actor, 4, 0.1f)
                                    .target(0.0f))
                            .end().setCallback(new PurchaseFlightEndListener(this, actor)).start(owner.screen.game.ticker);
                }
                // Reached after a purchase or when the limit is hit, so a disabled button never
                // falls through to the sell path.
                return;
            }
            // Sell path: busy is set here and stays set until the sell finishes elsewhere.
            owner.busy = true;
            // Restores the full white that the purchase branch replaced with grey tints.
            button.getBackground().color.set(1.0f, 1.0f, 1.0f, 1.0f);
            button.color.set(1.0f, 1.0f, 1.0f, 1.0f);
            owner.sellDefender(button.getItem(), button);
        }
    }
}
