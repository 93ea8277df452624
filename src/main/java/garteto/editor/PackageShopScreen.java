/*
 * A horizontal carousel of pack panels. The constructor calls buildPackageList, which adds the
 * background, places one PackPanel per pack in packageGroup, locks packs by stored progress, and
 * scrolls to a starting pack. Touch handling shares state across calls: touchDown records
 * positions, touchDragged moves packageGroup.x through scrollOffset with damping past either end,
 * and touchUp picks a panel to snap to. scrollToPackage tweens the group to that panel, and its
 * PackageSelectListener callback syncs scrollOffset when the tween calls back. Each update
 * enlarges panels near the centre. pause disposes the textures created for the panels.
 */
package garteto.editor;

import java.util.ArrayList;
import java.util.List;
import garteto.tween.Action;
import garteto.model.Tag;
import garteto.anim.ExternalBatchImage;
import garteto.anim.PackPanel;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.easing.Ease;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.ui.ButtonActor;
import garteto.ui.CoinCounter;
import garteto.au.BaseScreen;

public class PackageShopScreen extends BaseLevelScreen {
    /**
     * Holds the PackPanel actors in list order; a panel's index is also its slot in the row.
     */
    ArrayList packages;
    int selectedIndex;
    /**
     * startOffset is the group x that centres panel 0, and the selected-index arithmetic measures
     * every position from it.
     */
    private float startOffset;
    /**
     * endOffset is startOffset minus the summed group width plus one itemSize. touchUp uses it as
     * the right-hand snapping limit, and touchDragged uses it as the point where damping starts.
     */
    private float endOffset;
    /**
     * scrollOffset is the group x as tracked during drags. touchDragged writes it to
     * packageGroup.x, and PackageSelectListener reads it back from there.
     */
    float scrollOffset;
    public com.badlogic.gdx.graphics.g2d.ParticleEffect particles;
    /**
     * Touch points are in stage coordinates after unproject. downPos is where the gesture began,
     * lastPos is the previous drag point, and currentPos is the newest one.
     */
    private com.badlogic.gdx.math.Vector2 downPos;
    private com.badlogic.gdx.math.Vector2 currentPos;
    private com.badlogic.gdx.math.Vector2 lastPos;
    Group packageGroup;
    /**
     * itemSize starts at 512, and buildPackageList overwrites it with each texture's width, so the
     * last pack's texture width is the value used.
     */
    private int itemSize;
    private int itemGap;
    private boolean dragging;
    private boolean firstMove;
    public boolean locked;
    /**
     * dragStarted is set on touchDown and stays true through a first move shorter than 20 units.
     * touchUp then treats the gesture as a tap and only re-snaps.
     */
    public boolean dragStarted;
    public boolean animateScale;
    public boolean flinging;
    /**
     * velocity is the x change between the two most recent drag events. prevVelocity is the change
     * before that, and touchUp uses it for the fling.
     */
    private float velocity;
    private float prevVelocity;
    private float dragDelta;
    private ArrayList packTextures;
    
    public PackageShopScreen(final float screenWidth, final float screenHeight, final boolean animate, final BaseScreen baseScreen) {
        super(screenWidth, screenHeight, animate, baseScreen);
        this.packages = new ArrayList();
        this.downPos = new com.badlogic.gdx.math.Vector2();
        this.currentPos = new com.badlogic.gdx.math.Vector2();
        this.lastPos = new com.badlogic.gdx.math.Vector2();
        this.packageGroup = new Group();
        this.itemSize = 512;
        this.itemGap = 30;
        this.dragging = false;
        this.firstMove = true;
        this.locked = false;
        this.dragStarted = false;
        this.animateScale = true;
        this.flinging = false;
        this.velocity = 0.0f;
        this.prevVelocity = 0.0f;
        this.dragDelta = 0.0f;
        this.packTextures = new ArrayList();
        this.screen.game.gameContext.assets.getAtlas();
        this.screen.game.gameContext.assets.getLevelAtlas();
        // buildPackageList reads and fills packages, packageGroup, itemGap and packTextures, so it
        // has to run after the assignments above.
        this.buildPackageList();
        this.screen.game.activity.setAdState(false, false);
        this.coinCounter = new CoinCounter(this);
        this.setCoinAnchor(3);
    }
    
    public boolean isDragging() {
        return this.dragging;
    }
    
    /**
     * Loads the bubbles effect, taking its images from the particle pack, starts it and centres it
     * on the screen.
     */
    public void initParticles() {
        final float x = this.width / 2.0f;
        final float y = this.height / 2.0f;
        this.particles = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
        this.particles.load(Gdx.files.getFileHandle("gfx/particleEffect/bubbles", FileType.Internal), this.screen.game.gameContext.assets.getParticleEffectPack());
        this.particles.start();
        this.particles.setPosition(x, y);
    }
    
    public void buildPackageList() {
        // The file 1.png is loaded as the shared background only when the assets hold none yet.
        if (this.screen.game.gameContext.assets.getBackground() == null) {
            this.screen.game.gameContext.assets.setBackground(new Texture(Gdx.files.getFileHandle("gfx/backgrounds/1.png", FileType.Internal)));
        }
        this.locked = false;
        final ExternalBatchImage externalBatchImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.TextureRegion(this.screen.game.gameContext.assets.getBackground(), 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
        externalBatchImage.enableExternalBatch();
        final Color color = externalBatchImage.color;
        color.set(new Color(0.5f, 0.5f, 0.5f, 1.0f));
        this.addActor(externalBatchImage);
        List<Tag> list;
        if (!this.screen.game.isQuickPlay()) {
            list = this.screen.game.gameContext.creatures.getLevelPacks();
        }
        else {
            list = this.screen.game.gameContext.creatures.getQuickPlayPacks();
        }
        boolean foundLocked = false;
        int firstLockedId = 1;
        int starTotal = 0;
        int levelTotal = 0;
        for (int i = 0; i < list.size(); ++i) {
            final Tag pack = list.get(i);
            Texture texture;
            // Normal packs load their image by pack id. Quick-play packs load it by 1-based list
            // position.
            if (!this.screen.game.isQuickPlay()) {
                texture = new Texture(Gdx.files.internal("shop/package/" + list.get(i).id + ".png"));
            }
            else {
                texture = new Texture(Gdx.files.internal("shop/package/quick/package/" + (i + 1) + ".png"));
            }
            this.packTextures.add(texture);
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            // Each panel is positioned with the width of its own texture, because itemSize is set
            // before x and y are computed.
            this.itemSize = texture.getWidth();
            final PackPanel panel = new PackPanel("package" + list.get(i).id, texture, this, pack, this.screen.game.isQuickPlay());
            panel.setLevelInfo(list.get(i));
            // Panels are centred vertically. Panel i starts at x = i × (itemSize + itemGap), so
            // with 512-wide panels and a gap of 30 they sit at 0, 542, 1084, and so on.
            panel.y = this.getHeight() / 2.0f - this.itemSize / 2;
            panel.x = (float)((this.itemSize + this.itemGap) * i);
            this.packages.add(panel);
            if (this.screen.game.isQuickPlay()) {
                panel.showTitle(list.get(i).name);
                // In quick play the second panel (index 1) starts highlighted.
                if (i == 1) {
                    panel.setHighlighted(true);
                }
            }
            this.packageGroup.addActor((Actor)this.packages.get(i));
            this.packageGroup.width += this.itemSize + this.itemGap;
            // Example: earlier packs total 40 levels with 30 stars, so 30 × 100 / 40 = 75, and a
            // pack needing 80 is locked. For the first pack levelTotal is still 0, so the
            // percentage check is skipped.
            if (!this.screen.game.isQuickPlay()) {
                // a pack stays locked until enough stars were earned in the packs before it
                if (levelTotal != 0 && starTotal * 100 / levelTotal < pack.unlockPercentage) {
                    panel.lock();
                }
                else {
                    // Packs that pass the percentage check are also locked when their id is above
                    // 1 and their show-anim flag is still false. The first such id is kept as the
                    // scroll target.
                    final int packId = pack.id;
                    if (!this.screen.game.gameContext.settings.preferences.isShowPackAnim(packId) && pack.id > 1) {
                        panel.lock();
                        if (!foundLocked) {
                            firstLockedId = pack.id;
                            foundLocked = true;
                        }
                    }
                }
            }
            // Totals are added after the lock check, so a pack's own levels count only toward the
            // packs after it. Hidden packs add nothing.
            if (!pack.hidden) {
                levelTotal += pack.maxLevel;
                // A progress of 0 counts as 0 stars; otherwise the pack contributes progress − 1.
                // Example: progress 5 adds 4.
                starTotal += ((this.screen.game.gameContext.settings.preferences.getProgress(pack.id) == 0) ? 0 : (this.screen.game.gameContext.settings.preferences.getProgress(pack.id) - 1));
            }
        }
        int unlockedCount = this.screen.game.gameContext.settings.preferences.getUnlockedCount();
        this.addActor(this.packageGroup);
        this.selectedIndex = 0;
        // itemSize / 2 is integer division, so an odd width is rounded down before the offset is
        // computed.
        this.startOffset = this.width / 2.0f - (float)(this.itemSize / 2);
        this.endOffset = this.startOffset - this.packageGroup.width + this.itemSize;
        this.packageGroup.x = this.startOffset;
        this.scrollOffset = this.startOffset;
        if (!this.screen.game.isQuickPlay()) {
            // With no newly lockable pack, the row scrolls to index unlockedCount − 1. A stored
            // count of 0 gives −1, which scrollToPackage turns into 0.
            if (!foundLocked) {
                --unlockedCount;
                this.scrollToPackage(unlockedCount, false);
            }
            else {
                // The first newly lockable pack is scrolled to with playOnSelect set. Its flag is
                // then stored as true, so once it reads true the second lock check no longer
                // applies to that pack.
                this.scrollToPackage(firstLockedId - 1, true);
                this.screen.game.gameContext.settings.preferences.setShowPackAnim(firstLockedId, true);
            }
        }
        else {
            this.scrollToPackage(0, false);
        }
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = this.screen.game.gameContext.assets.getAtlas().findRegion("shopBtn");
        region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final ButtonActor shopButton = new ButtonActor("shopBtn", region, this.screen.game.gameContext.assets.getAtlas().findRegion("shopBtnPressed"));
        LayoutUtils.positionInSlotWithOffset(shopButton, region, 0.0f, -0.1f);
        shopButton.listener = new ShopButtonListener(this);
        // Both enabled and checked follow canUseSocial.
        shopButton.enabled = this.screen.game.canUseSocial();
        shopButton.checked = this.screen.game.canUseSocial();
        this.addActor(shopButton);
        this.buildAlmanacButton(false);
        this.buildAchievementButton(false);
    }
    
    public void scrollToPackage(final int index, final boolean playOnSelect) {
        // An index outside the list falls back to 0 instead of failing.
        if (index >= 0 && index < this.packages.size()) {
            this.selectedIndex = index;
        }
        else {
            this.selectedIndex = 0;
        }
        final float target = this.startOffset - (this.itemSize + this.itemGap) * this.selectedIndex;
        // the duration grows with the distance, but is at least 0.2
        float duration = 0.2f;
        // Example: with itemSize 512, a distance of 1084 gives 0.4 × 2.117 ≈ 0.85 s, while a
        // distance of 100 gives about 0.08 s, which is raised to 0.2 s.
        float scaledDuration = 0.4f * (Math.abs(this.packageGroup.x - target) / this.itemSize);
        if (!(scaledDuration < duration)) {
            duration = scaledDuration;
        }
        // The tween keeps the group's y and ends at the target x. PackageSelectListener syncs
        // scrollOffset and, when playOnSelect is set, may open the pack.
        Action.to(this.packageGroup, 1, duration).target(target, this.packageGroup.y).ease(Ease.SMOOTH).setCallback(new PackageSelectListener(this, playOnSelect)).start(this.screen.game.ticker);
    }
    
    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        // While locked, every touch handler returns false and leaves state untouched.
        if (this.locked) {
            return false;
        }
        this.dragStarted = true;
        // Both points start at the touch-down spot, so the first drag's velocity and dragDelta are
        // measured from here.
        this.unproject(screenX, screenY, this.downPos);
        this.unproject(screenX, screenY, this.lastPos);
        return super.touchDown(screenX, screenY, pointer, button);
    }
    
    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        if (this.locked) {
            return false;
        }
        if (this.dragStarted) {
            // A tap, meaning no drag past 20 units, just re-snaps to the current selection.
            this.scrollToPackage(this.selectedIndex, false);
            return super.touchUp(screenX, screenY, pointer, button);
        }
        // pick the package to snap to from the projected position after the fling
        this.velocity = this.prevVelocity;
        final float projected = this.scrollOffset + this.velocity * 6.0f;
        if (projected >= this.startOffset) {
            this.selectedIndex = 0;
        }
        else if (projected <= this.endOffset) {
            this.selectedIndex = this.packages.size() - 1;
        }
        else if (Math.abs(this.velocity) > 1.0f) {
            if (this.velocity < 0.0f) {
                // Example: startOffset 100, slot 542, scrollOffset −500 and velocity −20 give
                // projected −620. Then 720 / 542 truncates to 1, and a leftward fling adds 1, so
                // the index is 2.
                this.selectedIndex = (int)((this.startOffset - projected) / (this.itemSize + this.itemGap)) + 1;
            }
            else {
                this.selectedIndex = (int)((this.startOffset - projected) / (this.itemSize + this.itemGap));
            }
        }
        else {
            // A slow release rounds to the nearest slot. Example: projected −497 gives 597 = 1 ×
            // 542 + 55, and 55 is below 271, so the index is 1.
            final int baseIndex = (int)((this.startOffset - projected) / (this.itemSize + this.itemGap));
            int roundUp;
            if ((this.startOffset - projected) % (this.itemSize + this.itemGap) >= (this.itemSize + this.itemGap) / 2) {
                roundUp = 1;
            }
            else {
                roundUp = 0;
            }
            this.selectedIndex = baseIndex + roundUp;
        }
        // Only the upper bound needs clamping. A projected value below startOffset makes the
        // division non-negative, and values at or above startOffset were already sent to index 0.
        if (this.selectedIndex > this.packages.size() - 1) {
            this.selectedIndex = this.packages.size() - 1;
        }
        this.scrollToPackage(this.selectedIndex, false);
        // Resetting these flags prepares the next gesture's first-move check.
        this.dragging = false;
        this.firstMove = true;
        return super.touchUp(screenX, screenY, pointer, button);
    }
    
    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        if (this.locked) {
            return false;
        }
        // dragStarted is cleared and set back only when this is still the first move and it is
        // under 20 units, so any longer drag turns the release into a fling.
        this.dragStarted = false;
        this.unproject(screenX, screenY, this.currentPos);
        this.prevVelocity = this.velocity;
        this.velocity = this.currentPos.x - this.lastPos.x;
        this.dragDelta = this.currentPos.x - this.downPos.x;
        if (this.firstMove && Math.abs(this.dragDelta) < 20.0f) {
            this.dragStarted = true;
        }
        else {
            this.flinging = true;
            this.firstMove = false;
            this.dragDelta = 0.0f;
        }
        // slow the scrolling down past either end of the list
        float startDamping;
        if (this.scrollOffset >= this.startOffset) {
            // Example: 150 units beyond the start edge gives a factor of 1 − 150/300 = 0.5. At 300
            // or more the factor reaches 0 or goes negative.
            startDamping = 1.0f - Math.abs(this.startOffset - this.scrollOffset) / 300.0f;
        }
        else {
            startDamping = 1.0f;
        }
        float damping;
        if (this.scrollOffset <= this.endOffset) {
            damping = 1.0f - Math.abs(this.endOffset - this.scrollOffset) / 300.0f;
        }
        else {
            damping = startDamping;
        }
        this.scrollOffset += damping * this.velocity;
        if (!this.dragging) {
            // On the first drag event of a gesture the offset is undone. Example: damping 1 and
            // velocity 15 give +15 then −15, so the row does not move yet.
            this.scrollOffset -= this.velocity;
        }
        this.dragging = true;
        this.packageGroup.x = this.scrollOffset;
        // Updating lastPos makes velocity a per-event change instead of the total since
        // touch-down.
        this.lastPos.x = this.currentPos.x;
        return super.touchDragged(screenX, screenY, pointer);
    }
    
    @Override
    public void resume() {
        super.resume();
    }
    
    @Override
    public void pause() {
        // Disposes every texture created for the panels; this override does not call
        // super.pause().
        for (int i = 0; i < this.packTextures.size(); ++i) {
            ((Texture)this.packTextures.get(i)).dispose();
        }
    }
    
    @Override
    public void update(final float delta) {
        if (this.animateScale) {
            // packages near the center are drawn up to 30% larger
            for (int i = 0; i < this.packages.size(); ++i) {
                // distance is how far the group is from centring panel i. Example: distance 0
                // gives scale 1.3, 100 gives 1.15, and 200 or more gives 1.0.
                float distance = Math.abs(this.startOffset - (this.itemSize + this.itemGap) * i - this.packageGroup.x);
                if (distance > 200.0f) {
                    distance = 200.0f;
                }
                final float scale = 1.0f + (1.0f - distance / 200.0f) * 0.3f;
                final PackPanel panel = (PackPanel)this.packages.get(i);
                panel.scaleY = scale;
                panel.scaleX = scale;
            }
        }
        super.update(delta);
    }
}
