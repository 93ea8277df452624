package garteto.editor;

import java.util.ArrayList;
import java.util.List;
import garteto.anim.Bubble;
import garteto.anim.Bubble2;
import garteto.anim.ClickButton;
import garteto.anim.CoinFlight;
import garteto.anim.ExternalBatchImage;
import garteto.anim.GlowSprite;
import garteto.anim.ImageLabel;
import garteto.anim.PowerButton;
import garteto.anim.RewardPopup;
import garteto.anim.ToggleButton2;
import garteto.au.MusicScreen;
import garteto.model2.Attacker;
import garteto.model2.BaseItem;
import garteto.model2.Defender;
import garteto.data.GameConfig;
import garteto.model2.Palette;
import garteto.data.PaletteEntry;
import garteto.model2.Producer;
import garteto.model2.Reward;
import garteto.model2.Tag;
import garteto.shop.IntroScreen;
import garteto.tracking.TutorialTracker;
import garteto.ui.CoinCounter;
import garteto.ui.EmptyPanel;
import garteto.ui.PearlPriceBox;
import garteto.ui.PriceSelector;
import garteto.utils.AppUtils;
import garteto.util.DisplayConfig;
import garteto.util.Layout;

public class GameScreen extends BaseLevelScreen
{
	/**
	 * placing is static, so every GameScreen shares it and isPlacing reads it without an instance.
	 */
	static boolean placing = false;
	static boolean introPlayed = false;
    private garteto.m.c shopItemBg;
	private ClickButton selectedShopItem;
	ArrayList shopItems;
	private com.badlogic.gdx.graphics.g2d.e particles;
	garteto.k.e shopRoot;
	private garteto.k.e boostGroup;
	private garteto.m.c shopBg;
	private garteto.m.d chooseLabel;
	private garteto.m.d boostLabel;
	private garteto.m.a boostButton;
	private garteto.m.a pauseButton;
    private garteto.m.a shopButton2;
    private PowerButton powerButton;
	private int baseLives;
	garteto.m.a freeButton;
	private garteto.m.a backButton;
	public garteto.m.d priceLabel;
	garteto.k.e shopContent;
	private garteto.k.e itemsGroup = null;
	public ArrayList pendingItems = new ArrayList<>();
	ArrayList        defenderNodes = new ArrayList<>();
	private ArrayList bubbleImages = new ArrayList<>();
	boolean canSell = false;
	GameConfig statsHolder = new GameConfig();
	private float       slotColumn = 0.0f;
	private float slotRow = 0.0f;
	com.badlogic.gdx.graphics.g2d.s texture = app.game.session.assets.getAtlas().a("bgCover");
	private int         columns = 6;
	private float       screenHeight = this.getHeight();
	private float       screenWidth = this.getWidth();
	int stackCount = 0;
	private IntroScreen intro = null;
	private TutorialTracker musicHandler = null;
    public ArrayList floatingTexts = new ArrayList<>();
	boolean  shopOpen = false;
    private float shopBgY = 0.0f;
	private float           shopBgX = 0.0f;
	private boolean       boostsEnabled = true;
	private boolean       boostsLocked = false;
	private EmptyPanel      boostSelection = null;
    public ArrayList selectedBoosts = new ArrayList<>();
	public ArrayList shopItemsList;
	private ArrayList shopFrames;
	private List           shopData;

    public GameScreen(final float n, final float n2, final boolean b, final MusicScreen musicScreen) {
        super(n, n2, b, musicScreen);
        app.game.session.assets.clearCache();
        this.shopItemsList = new ArrayList<>();
        if (app.game.isTutorial()) {
            // The tutorial background comes from config settings; otherwise it comes from the
            // current level's region.
            this.statusBar = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.x(app.game.session.assets.getRegion(app.game.session.config.settings.background), 0, 0, DisplayConfig.tempSize[1], DisplayConfig.tempSize[0]));
            app.game.session.state.levelName();
        }
        else {
            this.statusBar = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.x(app.game.session.assets.getRegion(app.game.session.state.level()), 0, 0, DisplayConfig.tempSize[1], DisplayConfig.tempSize[0]));
            app.game.session.state.level();
        }
        this.addActor(this.statusBar);
        for (int i = 0; i < this.defenderNodes.size(); ++i) {
            ((Bubble2)this.defenderNodes.get(i)).setAnimating(true);
            ((garteto.m.c)this.bubbleImages.get(i)).a(true);
        }
        this.defenderNodes.clear();
        this.bubbleImages.clear();
        this.shopFrames = new ArrayList<>();
        final int[] ids = app.game.session.currentLevelIds();
        this.shopData = app.game.session.catalog.items(ids[0], ids[1]);
        this.levelStage = new BattleScreen(app.game.session.assets.getAtlas(), this);
        this.inputController = new CoinCounter(this);
        // levelStage and inputController must exist before startIntro. buildMenu can run from it
        // at once, and buildShop and buildHud both use them.
        this.startIntro();
        this.setParticles(new com.badlogic.gdx.graphics.g2d.e());
        this.getParticles().a(garteto.d.g.e.a("gfx/particleEffect/splash", garteto.d.f.Internal), app.game.session.assets.getCoinSprite());
        ((MusicScreen)this.app).attachParticles(this.getParticles());
        app.game.platform.onScreenReady();
    }
    
    private void startIntro() {
        if (!app.game.isTutorial()) {
            final List list = app.game.session.catalog.newDefenders(app.game.session.state.level(), app.game.session.state.stage());
            // The intro runs only when this level adds at least one new defender, the intro atlas
            // has an "intro" region for the first one, and the level is not level 1 stage 2. Only
            // the first new defender gets an intro.
            if (list != null && list.size() != 0 && app.game.session.assets.getIntroAtlas().a("intro" + ((Defender)list.get(0)).code) != null && (app.game.session.state.level() != 1 || app.game.session.state.stage() != 2)) {
                GameScreen.introPlayed = false;
                final Defender defender = (Defender)list.get(0);
                (this.intro = new IntroScreen(this, defender)).callback = new DialogCloseListener(this);
                this.addActor(this.intro);
                return;
            }
        }
        // Every path that skips the intro builds the menu at once.
        this.buildMenu();
    }
    
    public void buildMenu() {
        // intro is still null when startIntro skipped it, so nothing is faded then.
        if (this.intro != null) {
            this.intro.fadeOut();
        }
        // Six or fewer catalog items go straight to the HUD and defender slots. More than six open
        // the shop grid first.
        if (this.shopData.size() <= 6) {
            this.buildHud();
            this.buildDefenders();
            return;
        }
        this.buildShop();
    }
    
    public IntroScreen getIntro() {
        return this.intro;
    }
    
    public void setIntro(final IntroScreen intro) {
        this.intro = intro;
    }
    
    public static boolean isPlacing() {
        return GameScreen.placing;
    }
    
    /**
     * Totals the board's starting pearl value and then updates the level's inventory entry. It
     * also sets placing, which switches the touch handlers into placement mode.
     */
    private void collectPearls() {
        GameScreen.placing = true;
        float n = 0.0f;
        for (int i = 0; i < this.levelStage.board.palettes.size(); ++i) {
            for (int j = 0; j < ((Palette)this.levelStage.board.palettes.get(i)).colors.size(); ++j) {
                // Only entries whose x is at most the palette's count are counted.
                if (((PaletteEntry)((Palette)this.levelStage.board.palettes.get(i)).colors.get(j)).x <= ((Palette)this.levelStage.board.palettes.get(i)).count) {
                    final Attacker item = ((PaletteEntry)((Palette)this.levelStage.board.palettes.get(i)).colors.get(j)).item;
                    n += item.rate;
                    if (item.attributes != null && item.attributes.get("child_life") != null) {
                        if (item.type == 15) {
                            // child_life is parsed as a float; a non-numeric value throws
                            // NumberFormatException. It counts three times for type 15 and once
                            // otherwise. Example: rate 2 with child_life "4" adds 14 for type 15
                            // and 6 for any other type.
                            n += Float.valueOf((String)item.attributes.get("child_life")) * 3.0f;
                        }
                        else {
                            n += Float.valueOf((String)item.attributes.get("child_life"));
                        }
                    }
                }
            }
        }
        this.addPearls(n);
        if (!app.game.isTutorial()) {
            final int level = app.game.session.state.level();
            final Tag tag = (Tag)app.game.session.catalog.tagIndex.tags.get(level);
            // The level's entry is set to 1 when the tag's entry equals tag.y + 1 or the level's
            // own entry is still 0. Otherwise it is left alone.
            if (app.game.session.state.inventory.get(tag.id) == tag.y + 1 || app.game.session.state.inventory.get(level) == 0) {
                app.game.session.state.inventory.put(level, 1);
            }
        }
    }
    
    public void buildShop() {
        // inputController.d_2 gates setSelectedBoosts and is set here before any boost can be
        // picked.
        this.inputController.d_2 = true;
        this.setMode(2);
        this.shopRoot = new garteto.k.e();
        this.getStage().a(this.getRoot(), this.shopRoot);
        this.shopRoot.n_2.i = 0.0f;
        garteto.a.i.a(this.shopRoot, 4, 0.2f).d(1.0f).a(app.game.actions);
        app.game.shopVisible = true;
        // placing stays false while the shop is open. collectPearls sets it again once buildHud
        // runs.
        GameScreen.placing = false;
        this.coverSize = this.texture.e;
        this.bubbleRegion = app.game.session.assets.getAtlas().a("fishBubble");
        final garteto.m.c actor = new garteto.m.c("UiBG", this.texture);
        Layout.placeAt(actor, this.texture, 0.0f);
        actor.c_2 = false;
        this.shopRoot.i_2 = this.getWidth() / 2.0f;
        this.shopRoot.j_2 = this.getHeight() / 2.0f;
        this.shopBg = new garteto.m.c("shopCOntainerBg", app.game.session.assets.getAtlas().a("shopBg"));
        Layout.placeAt(this.shopBg, app.game.session.assets.getAtlas().a("shopBg"), 0.0f);
        // shopBgX holds shopBg's e_2 and shopBgY holds its f_2. shopContent's and chooseLabel's
        // f_2 are offset from shopBgX, and backButton's e_2 is set from shopBgY.
        this.shopBgX = this.shopBg.e_2;
        this.shopBgY = this.shopBg.f_2;
        this.shopRoot.a(this.shopBg);
        this.addActor(actor);
        this.shopContent = new garteto.k.e();
        this.shopRoot.a(this.shopContent);
        this.shopItems = new ArrayList<>();
        for (int i = 0; i < this.shopData.size(); ++i) {
            final garteto.i.n itemTexture = app.game.session.assets.findTexture(((BaseItem)this.shopData.get(i)).code);
            final com.badlogic.gdx.graphics.g2d.x region = new com.badlogic.gdx.graphics.g2d.x(itemTexture, 0, 0, itemTexture.d(), itemTexture.e());
            this.shopItems.add(new ClickButton("shopItem" + ((BaseItem)this.shopData.get(i)).code, region, (BaseItem)this.shopData.get(i)));
            this.selectedShopItem = (ClickButton)this.shopItems.get(this.shopItems.size() - 1);
            this.shopItemBg = new garteto.m.c("shopItemBG" + ((BaseItem)this.shopData.get(i)).code, app.game.session.assets.getAtlas().a("descImgBg"));
            this.shopItemBg.p_3.h().a(garteto.i.p.Linear, garteto.i.p.Linear);
            this.shopItemBg.c_2 = false;
            this.selectedShopItem.setParentWidget(this.shopItemBg);
            final PriceSelector button = new PriceSelector(this);
            button.setBackdrop(new garteto.m.c("priceBg", app.game.session.assets.getAtlas().a("priceBg")));
            if (this.shopData.get(i) instanceof Defender) {
                // A defender's shop price is its row field. touchUp charges the same field when a
                // defender is placed.
                button.setPrice(String.valueOf(((Defender)this.shopData.get(i)).row));
            }
            else if (this.shopData.get(i) instanceof Producer) {
                button.setPrice(String.valueOf(((Producer)this.shopData.get(i)).price));
            }
            this.selectedShopItem.g_2 = 115.0f;
            this.selectedShopItem.h_2 = 115.0f;
            final ClickButton selectedShopItem = this.selectedShopItem;
            selectedShopItem.k *= -1.0f;
            // Slots step by 115 plus a 29 gap per column and per row. The seventh item (column 0,
            // row -1) lands at e_2 -5 and f_2 -124, and e_2 then shifts by -13 further down.
            this.selectedShopItem.e_2 = this.slotColumn * (this.selectedShopItem.g_2 + 29.0f) - 5.0f;
            this.selectedShopItem.f_2 = this.slotRow * (this.selectedShopItem.h_2 + 29.0f) + 20.0f;
            this.selectedShopItem.setBackdrop(button);
            this.selectedShopItem.clickListener = new PlacementHandler(this);
            // Six items per row, rows grow downwards
            if (this.slotColumn == 5.0f) {
                --this.slotRow;
                this.slotColumn = 0.0f;
            }
            else {
                ++this.slotColumn;
            }
            this.shopContent.e_2 = actor.g_2 + 40.0f;
            this.shopContent.f_2 = this.shopBgX + 290.0f;
            this.shopContent.a(this.shopItemBg);
            // These lines use shopItemBg's g_2 and h_2 as loaded, before they are reset to the
            // item's size plus 20 below. They also use the item's e_2 before its -13 shift.
            // Reordering them moves the backdrop.
            this.shopItemBg.e_2 = this.selectedShopItem.e_2 + this.shopItemBg.g_2 / 2.0f - this.selectedShopItem.g_2 / 2.0f;
            this.shopItemBg.f_2 = this.selectedShopItem.f_2 + this.shopItemBg.h_2 / 2.0f - this.selectedShopItem.h_2 / 2.0f;
            this.shopItemBg.g_2 = this.selectedShopItem.g_2 + 20.0f;
            this.shopItemBg.h_2 = this.selectedShopItem.h_2 + 20.0f;
            button.e_2 = this.shopItemBg.e_2 + this.shopItemBg.g_2 / 2.0f - button.g_2 / 2.0f;
            button.f_2 = this.shopItemBg.f_2;
            final ClickButton selectedShopItem2 = this.selectedShopItem;
            selectedShopItem2.e_2 -= 13.0f;
            this.shopContent.a(this.selectedShopItem);
            this.shopContent.a(button);
        }
        (this.texture = app.game.session.assets.getAtlas().a("backBtn")).h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        this.backButton = new garteto.m.a("backBtn", this.texture, app.game.session.assets.getAtlas().a("backBtnPressed"));
        this.backButton.e_2 = this.shopBgY;
        this.backButton.f_2 = this.shopContent.h_2 + 20.0f;
        this.backButton.r = new ModeSwitchListener(this);
        (this.texture = app.game.session.assets.getAtlas().a("playBtn")).h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        this.freeButton = new garteto.m.a("freeBtn", this.texture, app.game.session.assets.getAtlas().a("playBtnPressed"));
        Layout.placeAt(this.freeButton, this.texture, 0.0f);
        this.freeButton.e_2 = this.stageWidth / 2.0f - this.freeButton.g_2 / 2.0f;
        this.freeButton.r = new ExitListener(this);
        this.buildBoostPanel();
        this.shopRoot.a(this.freeButton);
        final com.badlogic.gdx.graphics.g2d.a labelFont = app.game.session.assets.getTitleFont();
        labelFont.d().h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        this.chooseLabel = new garteto.m.d("", labelFont, "Choose Fish To Defend");
        this.chooseLabel.e_2 = this.shopBg.e_2 + this.chooseLabel.g_2 / 2.0f - 60.0f;
        this.chooseLabel.f_2 = this.shopBgX + 455.0f;
    }
    
    final void endBoost() {
        this.disableBoosts();
        int n = 0;
        for (int i = 0; i < this.selectedBoosts.size(); ++i) {
            n += ((Reward)this.selectedBoosts.get(i)).cost;
        }
        // All selected boost costs are charged in one call. Nothing is charged when the sum is 0,
        // including when no boost is selected.
        if (n != 0) {
            app.game.changePearls(-n, new com.badlogic.gdx.math.g(this.stageWidth / 2.0f, 0.0f), 0.0f);
        }
        ((garteto.a.d)garteto.a.d.q().a(garteto.a.i.a(this.shopRoot, 8, 0.3f).a(1.5f, 1.5f)).a(garteto.a.i.a(this.shopRoot, 4, 0.3f).d(0.0f)).a(new ResetLevelListener(this))).a(app.game.actions);
    }
    
    /**
     * Boosts apply in selection order, so a later boost with the same id overwrites the earlier
     * value. Unknown ids are ignored.
     */
    final void applyBoosts() {
        for (int i = 0; i < this.selectedBoosts.size(); ++i) {
            final Reward reward = (Reward)this.selectedBoosts.get(i);
            switch (reward.id) {
                case 1: {
                    final float scale = app.game.session.config.settings.startPearls;
                    // A percentage of startPearls, truncated to int. Count 50 with startPearls 200
                    // gives 100.
                    this.slotColumnGain = (int)(reward.count * scale / 100.0f);
                    ((garteto.a.i)garteto.a.i.b(new BonusPearlsListener(this)).a(1.5f)).a(app.game.actions);
                    break;
                }
                case 2: {
                    // A percentage turned into a factor: count 25 gives 1.25 and count 0 gives 1.
                    this.multiplierSpeed = reward.count / 100.0f + 1.0f;
                    break;
                }
                case 3: {
                    this.multiplierDamage = reward.count / 100.0f + 1.0f;
                    break;
                }
                case 4: {
                    this.multiplierRange = reward.count / 100.0f + 1.0f;
                    break;
                }
                case 5: {
                    this.multiplierGold = reward.count / 100.0f + 1.0f;
                    break;
                }
                default:
                    break;
            }
        }
    }
    
    private void buildBoostPanel() {
        final com.badlogic.gdx.graphics.g2d.q atlas = app.game.session.assets.getAtlas();
        this.boostGroup = new garteto.k.e();
        this.boostButton = new garteto.m.a("", atlas.a("boostRect"), atlas.a("boostRectPressed"));
        this.boostButton.r = new ShowInfoListener(this);
        (this.boostLabel = new garteto.m.d("", app.game.session.assets.getSmallFont(), "Pickup a Boost")).f_2 = 110.0f;
        this.boostLabel.e_2 = this.stageWidth / 2.0f - this.boostLabel.g_2 / 2.0f;
        this.shopRoot.a(this.boostButton);
        this.boostButton.f_2 = this.boostGroup.f_2;
        this.shopRoot.a(this.boostGroup);
        this.layoutBoosts();
        this.disableBoosts();
    }
    
    /**
     * Rebuilds the selection from scratch. A boost is kept only while inputController.d_2 is set
     * and removeCoins(-cost) returns true; rejected boosts get no icon and are left out of
     * selectedBoosts.
     */
    public void setSelectedBoosts(final ArrayList list) {
        this.selectedBoosts.clear();
        this.boostGroup.f();
        for (int i = 0; i < list.size(); ++i) {
            final Reward reward = (Reward)list.get(i);
            if (this.inputController.d_2 && this.inputController.removeCoins(-reward.cost)) {
                final PearlPriceBox actor = new PearlPriceBox(this, reward);
                this.boostGroup.a(actor);
                this.selectedBoosts.add(reward);
            }
        }
        this.layoutBoosts();
    }
    
    public void layoutBoosts() {
        this.boostGroup.g_2 = 0.0f;
        for (int i = 0; i < this.boostGroup.e().size(); ++i) {
            final garteto.k.b actor = (garteto.k.b)this.boostGroup.e().get(i);
            // Each child's e_2 is its index times (g_2 - 23), and the group's g_2 is the sum of
            // those steps. Three children of g_2 80 get e_2 0, 57 and 114, and the group's g_2 is
            // 171.
            this.boostGroup.g_2 += actor.g_2 + -23.0f;
            actor.e_2 = i * (actor.g_2 + -23.0f);
            actor.f_2 = 0.0f;
        }
        // Group e_2 is stageWidth minus the group's and boostButton's g_2, minus 10. The button
        // follows right after the group, and both share f_2 13.
        final float n = this.stageWidth - (this.boostGroup.g_2 + this.boostButton.g_2) - 10.0f;
        this.boostGroup.e_2 = n;
        this.boostGroup.f_2 = 13.0f;
        this.boostButton.e_2 = n + this.boostGroup.g_2;
        this.boostButton.f_2 = 13.0f;
    }
    
    @Override
    public boolean handleTouchDown(final int n, final com.badlogic.gdx.math.g point, final float n2) {
        boolean b;
        // A zero amount shows nothing and returns false. A positive n2 hands the addition to
        // AddPointsListener; otherwise coins change now and the price tags are refreshed.
        if (n != 0) {
            this.addPearlText(point.a, point.b, String.valueOf(n));
        	if (n2 > 0.0f) {
        			((garteto.a.i)garteto.a.i.b(new AddPointsListener(this, n)).a(n2)).a(app.game.actions);
        	}
            else {
                app.game.session.state.wallet().coins += n;
                this.onLevelStart();
        	}
        	b = true;
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void buildDefenders() {
        if (this.itemsGroup == null) {
            (this.itemsGroup = new garteto.k.e()).c_2 = false;
            this.addActor(this.itemsGroup);
        }
        // Old nodes are animated and dropped before rebuilding, so repeated calls do not duplicate
        // slots.
        for (int i = 0; i < this.defenderNodes.size(); ++i) {
            ((Bubble2)this.defenderNodes.get(i)).setAnimating(true);
            ((garteto.m.c)this.bubbleImages.get(i)).a(true);
        }
        this.defenderNodes.clear();
        this.bubbleImages.clear();
        this.shopFrames = new ArrayList<>();
        // n is shared by both loops, so producers take the slots after the last defender. Each
        // slot is offset by -n * (h_2 + 10).
        int n = 0;
        // Defenders first, then producers
        for (int j = 0; j < this.shopData.size(); ++j) {
            if (this.shopData.get(j) instanceof Defender) {
                final Defender defender = (Defender)this.shopData.get(j);
                final PriceSelector button = new PriceSelector(this);
                button.setAllOptions(new garteto.m.c("priceBg", app.game.session.assets.getAtlas().a("priceBg")), new garteto.m.c("priceBgEmpty", app.game.session.assets.getAtlas().a("priceBgEmpty")), new garteto.m.c("priceBgEmpty", app.game.session.assets.getAtlas().a("priceBgLocked")));
                button.setPrice(String.valueOf(defender.row));
                final com.badlogic.gdx.graphics.g2d.s region = app.game.session.assets.getAtlas().a("fishBubble");
                region.h().a(garteto.i.p.Linear, garteto.i.p.Linear);
                final ImageLabel imageLabel = new ImageLabel("creatureBubble", region);
                imageLabel.c_2 = false;
                final garteto.m.c actor = new garteto.m.c("", app.game.session.assets.getAtlas().a("fishBubbleSelected"));
                final Bubble2 item = new Bubble2("def", defender, this, imageLabel, button);
                Layout.placeInColumn(imageLabel, app.game.session.assets.getAtlas().a("fishBubble"), imageLabel, n);
                Layout.placeOffset(actor, app.game.session.assets.getAtlas().a("fishBubbleSelected"), 0.0f, -n * (imageLabel.h_2 + 10.0f));
                button.setSlot((float)n);
                button.selectedItem = item;
                item.e_2 = imageLabel.e_2 + imageLabel.g_2 / 2.0f - item.g_2 / 2.0f;
                item.f_2 = imageLabel.f_2 + imageLabel.h_2 / 2.0f - item.h_2 / 2.0f;
                item.dropListener = new TowerPlaceListener(this);
                item.selectListener = new SelectEventListener(this);
                this.getStage().a(this.itemsGroup, actor);
                this.getStage().a(this.itemsGroup, item);
                this.getStage().a(this.itemsGroup, imageLabel);
                this.defenderNodes.add(item);
                this.bubbleImages.add(imageLabel);
                this.itemsGroup.a(button);
                actor.d_2 = false;
                item.highlight = actor;
                this.shopFrames.add(button);
                ++n;
            }
        }
        for (int k = 0; k < this.shopData.size(); ++k) {
            if (this.shopData.get(k) instanceof Producer) {
                final Producer producer = (Producer)this.shopData.get(k);
                final PriceSelector button2 = new PriceSelector(this);
                button2.setAllOptions(new garteto.m.c("priceBg", app.game.session.assets.getAtlas().a("priceBg")), new garteto.m.c("priceBgEmpty", app.game.session.assets.getAtlas().a("priceBgEmpty")), new garteto.m.c("priceBgEmpty", app.game.session.assets.getAtlas().a("priceBgLocked")));
                button2.setPrice(String.valueOf(producer.price));
                final ImageLabel imageLabel2 = new ImageLabel("creatureBubble", app.game.session.assets.getAtlas().a("fishBubble"));
                imageLabel2.c_2 = false;
                final garteto.m.c actor2 = new garteto.m.c("", app.game.session.assets.getAtlas().a("fishBubbleSelected"));
                final Bubble2 item2 = new Bubble2("producer", producer, this, imageLabel2, button2);
                Layout.placeInColumn(imageLabel2, app.game.session.assets.getAtlas().a("fishBubble"), imageLabel2, n);
                Layout.placeOffset(actor2, app.game.session.assets.getAtlas().a("fishBubbleSelected"), 0.0f, -n * (imageLabel2.h_2 + 10.0f));
                button2.setSlot((float)n);
                button2.selectedItem = item2;
                item2.e_2 = imageLabel2.e_2 + imageLabel2.g_2 / 2.0f - item2.g_2 / 2.0f;
                item2.f_2 = imageLabel2.f_2 + imageLabel2.h_2 / 2.0f - item2.h_2 / 2.0f;
                item2.dropListener = new TowerSellListener(this);
                item2.selectListener = new DeselectListener(this);
                this.getStage().a(this.itemsGroup, actor2);
                this.getStage().a(this.itemsGroup, item2);
                this.getStage().a(this.itemsGroup, imageLabel2);
                this.defenderNodes.add(item2);
                this.bubbleImages.add(imageLabel2);
                this.itemsGroup.a(button2);
                item2.highlight = actor2;
                actor2.d_2 = false;
                this.shopFrames.add(button2);
                ++n;
            }
        }
        // Refreshes every price tag against the current coins.
        this.onLevelStart();
    }
    
    public void buildHud() {
        // With more than six items, buildShop has already added the UiBG cover and reused texture
        // for buttons. So the cover is added here only on the direct path.
        if (this.shopData.size() <= 6) {
            this.coverSize = this.texture.e;
            this.bubbleRegion = app.game.session.assets.getAtlas().a("fishBubble");
            final garteto.m.c actor = new garteto.m.c("UiBG", this.texture);
            Layout.placeAt(actor, this.texture, 0.0f);
            actor.c_2 = false;
            this.addActor(actor);
        }
        this.setMode(1);
        this.addActor(this.levelStage);
        this.texture = app.game.session.assets.getAtlas().a("pearlBg");
        this.backdropPanel = new garteto.m.c("pearlBg", this.texture);
        Layout.placeAt(this.backdropPanel, this.texture, 0.0f);
        this.addActor(this.backdropPanel);
        this.texture = app.game.session.assets.getAtlas().a("pearlFrame");
        this.setTimerPanel(new garteto.m.c("pearlFrame", this.texture));
        Layout.placeAt(this.getTimerPanel(), this.texture, 0.0f);
        this.addActor(this.getTimerPanel());
        this.texture = app.game.session.assets.getAtlas().a("pearl");
        this.setSellPanel(new garteto.m.c("pearlImage", this.texture));
        Layout.placeAt(this.getSellPanel(), this.texture, 0.0f);
        this.addActor(this.getSellPanel());
        this.texture = app.game.session.assets.getAtlas().a("pxpj");
        app.game.session.assets.setSparkleRegion(this.texture);
        this.texture = app.game.session.assets.getAtlas().a("star");
        app.game.session.assets.setStarRegion(this.texture);
        Bubble.resetPool();
        // Coins reset to startPearls every time the HUD is built.
        app.game.session.state.wallet().coins = app.game.session.config.settings.startPearls;
        this.setTipLabel(new garteto.m.d("pearlLabel", app.game.session.assets.getPearlFont(), "10"));
        this.getTipLabel().q = 2;
        Layout.placeAt(this.getTipLabel(), app.game.session.assets.getAtlas().a("pearlTextHint"), 0.0f);
        // The "10" placeholder is replaced with the real coin count right away.
        this.getTipLabel().a(String.valueOf(app.game.session.state.wallet().coins));
        this.addActor(this.getTipLabel());
        (this.texture = app.game.session.assets.getAtlas().a("progressField")).h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        this.progressPanel = new garteto.m.c("levelProgress", this.texture);
        Layout.placeAt(this.progressPanel, this.texture, 0.0f);
        this.addActor(this.progressPanel);
        (this.progressLabel = new garteto.m.d("levelProgressLabel", app.game.session.assets.getPearlFont(), "100%")).q = 2;
        Layout.placeAt(this.progressLabel, app.game.session.assets.getAtlas().a("progressTextHint"), 0.0f);
        this.progressStep = this.progressLabel.e_2;
        this.addActor(this.progressLabel);
        (this.texture = app.game.session.assets.getAtlas().a("pauseBtn")).h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        this.pauseButton = new garteto.m.a("pauseBtn", this.texture, app.game.session.assets.getAtlas().a("pauseBtnPressed"));
        Layout.placeAt(this.pauseButton, this.texture, 0.0f);
        this.pauseButton.r = new RestartListener(this);
        this.addActor(this.pauseButton);
        (this.texture = app.game.session.assets.getShopAtlas().a("shopBtn")).h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        this.shopButton2 = new garteto.m.a("shopBtn", this.texture, app.game.session.assets.getShopAtlas().a("shopBtnPressed"));
        Layout.placeOffset(this.shopButton2, this.texture, 0.0f, -0.1f);
        this.shopButton2.r = new ExitButtonListener(this);
        this.shopButton2.d_2 = app.game.canShowShop();
        this.shopButton2.c_2 = app.game.canShowShop();
        this.addActor(this.shopButton2);
        // powerButton stays null when power is disabled, and it is not added to the stage here.
        if (app.game.isPowerEnabled()) {
            this.powerButton = new PowerButton(this);
        }
        this.bottomBar = new GlowSprite("", app.game.session.assets.getAtlas().a("removeDefenderBtnBg"));
        Layout.placeAt(this.bottomBar, app.game.session.assets.getAtlas().a("removeDefenderBtnBg"), 0.0f);
        this.bottomBar.setGlow(false);
        this.bottomBar.n_2.i = 0.4f;
        this.addActor(this.bottomBar);
        this.setTouched(true);
        this.setEnabled(true);
        this.texture = app.game.session.assets.getAtlas().a("removeDefenderBtn");
        this.board = new ToggleButton2("removeDefenderBtn", this.texture, app.game.session.assets.getAtlas().a("removeDefenderBtnPressed"));
        Layout.placeAt(this.board, this.texture, 0.0f);
        this.addActor(this.board);
        this.board.r = new NoOpCallback(this);
        // priceLabel exists only in debug mode and stays null otherwise.
        if (DisplayConfig.debugMode) {
            (this.priceLabel = new garteto.m.d("priceLabel", app.game.session.assets.getPriceFont(), "0")).q = 1;
            this.priceLabel.e_2 = this.board.e_2 + this.board.g_2 - 150.0f;
            this.priceLabel.f_2 = this.getHeight() - this.priceLabel.h_2 - 8.0f;
            this.addActor(this.priceLabel);
        }
        String s;
        if (!app.game.isTutorial()) {
            // Outside the tutorial the label reads like "3 - 10" for level 3 of 10. The tutorial
            // uses formatLevel with levelCount - 1.
            s = new StringBuilder(String.valueOf(app.game.session.state.level())).append(" - ").append(app.game.levelCount).toString();
        }
        else {
            s = AppUtils.formatLevel(app.game.session.state.levelName(), app.game.levelCount - 1);
        }
        (this.infoLabel = new garteto.m.d("levelsLabel", app.game.session.assets.getLevelFont(), s)).f_2 = 5.0f;
        this.infoLabel.e_2 = this.stageWidth / 2.0f - this.infoLabel.g_2 / 2.0f;
        this.addActor(this.infoLabel);
        this.baseLives = app.game.session.config.settings.lives;
        garteto.g.a music;
        // Level 1 stages 1 and 2 outside the tutorial use menuMusic. The same condition later
        // hides the remove and extra controls.
        if (app.game.session.state.level() == 1 && (app.game.session.state.stage() == 1 || app.game.session.state.stage() == 2) && !app.game.isTutorial()) {
            music = app.game.session.assets.getMusic("menuMusic");
        }
        else {
            music = app.game.session.assets.getMusic("gameMusic");
        }
        // Music starts only when the inventory setting allows it and the track was found.
        if (app.game.session.state.inventory.isMusicOn() && music != null) {
            music.a(true);
            music.a();
        }
        this.musicHandler = new TutorialTracker(this);
        app.game.register(this.musicHandler);
        app.game.sendEvent("Init", this, null);
        this.levelStage.prepare();
        // The first two levels hide the remove and extra controls
        if (app.game.session.state.level() == 1 && (app.game.session.state.stage() == 1 || app.game.session.state.stage() == 2) && !app.game.isTutorial()) {
            this.board.n_2.i = 0.0f;
            this.board.c_2 = false;
            this.extraButton.n_2.i = 0.0f;
            this.extraButton.c_2 = false;
            this.extraPanel.d_2 = false;
            this.bottomBar.d_2 = false;
        }
        else {
            ((BattleScreen)this.levelStage).showHints();
        }
        // collectPearls runs last and sets placing, so touches enter placement mode only once the
        // HUD is complete.
        this.collectPearls();
    }
    
    @Override
    public void onLevelStart() {
        // Within this file it runs after each coin change. It refreshes the anchor and every price
        // tag from the current coin count.
        this.setAnchor(app.game.session.state.wallet().coins);
        for (int i = 0; i < this.shopFrames.size(); ++i) {
            ((PriceSelector)this.shopFrames.get(i)).selectedItem.refresh();
        }
    }
    
    public void sellDefender(final BaseItem baseItem, final ClickButton clickButton) {
        BaseItem baseItem2 = null;
        int i = 0;
        // Find the slot holding the item; falls back to the first slot
        while (true) {
            if (i >= this.defenderNodes.size()) {
                i = 0;
                break;
            }
            if (((Bubble2)this.defenderNodes.get(i)).getDefender() != null) {
                baseItem2 = ((Bubble2)this.defenderNodes.get(i)).getDefender();
            }
            else {
                baseItem2 = ((Bubble2)this.defenderNodes.get(i)).getProducer();
            }
            if (baseItem.code == baseItem2.code) {
                break;
            }
            ++i;
        }
        // defenderNodes must not be empty here. Slot 0 is read every time, even when the search
        // above found no match and fell back to the first slot.
        final Bubble2 item = (Bubble2)this.defenderNodes.get(0);
        if (i < this.defenderNodes.size() - 1) {
            // Move every slot below the removed one up by one place
            final float n = -(((Bubble2)this.defenderNodes.get(1)).f_2 - item.f_2);
            // Walk from the end down to the slot after the removed one. Each node copies the home
            // of the node above it before that node moves, so walking forwards would copy homes
            // that had already shifted.
            for (int j = this.defenderNodes.size() - 1; j > i; --j) {
                final Bubble2 bubble3 = (Bubble2)this.defenderNodes.get(j);
                garteto.a.d.p().s().a(garteto.a.i.a(bubble3, 1, 0.2f).b(0.0f, n).a(garteto.b.s.b)).a(garteto.a.i.a(bubble3.bubble, 1, 0.2f).b(0.0f, n).a(garteto.b.k.b)).a(garteto.a.i.a(bubble3.priceTag, 1, 0.2f).b(0.0f, n).a(garteto.b.k.b)).a((garteto.a.i)garteto.a.i.a(bubble3.bubble, 8, 0.1f).a(0.9f, 1.1f).b(1, 0.0f)).t().a((garteto.a.i)garteto.a.i.a(bubble3.bubble, 8, 0.1f).a(1.05f, 0.95f).b(1, 0.0f)).a(app.game.actions);
                bubble3.setHomeX(((Bubble2)this.defenderNodes.get(j - 1)).getHomeX());
                bubble3.setHomeY(((Bubble2)this.defenderNodes.get(j - 1)).getHomeY());
                final garteto.m.c highlight = bubble3.highlight;
                highlight.f_2 += n;
            }
        }
        final Bubble2 bubble4 = (Bubble2)this.defenderNodes.get(i);
        ((garteto.a.d)garteto.a.d.q().a(garteto.a.i.a(bubble4.priceTag, 1, 0.1f).b(0.0f, -10.0f)).a(garteto.a.i.a(bubble4.priceTag, 4, 0.1f).d(0.0f)).a(garteto.a.i.a(bubble4, 4, 0.1f).d(0.0f)).a(garteto.a.i.a(bubble4.bubble, 8, 0.2f).a(1.8f, 1.8f)).a(garteto.a.i.a(bubble4.bubble, 4, 0.2f).d(0.0f)).a(app.game.actions)).a(new ToggleListener(this, bubble4));
        // bubbleImages and defenderNodes are parallel lists indexed by slot. Both must lose the
        // same index together, or later slots pair the wrong image with a node.
        this.bubbleImages.remove(i);
        this.defenderNodes.remove(i);
        this.shopItemsList.remove(baseItem2);
        // Fly the item's image back to its place in the shop
        final garteto.m.c flyer = new garteto.m.c("", bubble4.p_3);
        flyer.e_2 = 0.0f;
        // Each flyer starts 100 lower per stackCount. The count drops by one once this flight is
        // queued.
        flyer.f_2 = this.stageHeight - this.stackCount * 100;
        this.addActor(flyer);
        final float n2 = clickButton.e_2 + this.shopContent.e_2;
        final float n3 = clickButton.f_2 + this.shopContent.f_2;
        final float n4 = flyer.e_2 - n2;
        final float n5 = flyer.f_2 - n3;
        flyer.n_2.i = 0.0f;
        flyer.k *= -1.0f;
        // Flight time grows with distance at 0.2 per 500 units. A flyer 1000 units from its shop
        // button takes 0.4.
        final float n6 = (float)Math.sqrt(n4 * n4 + n5 * n5) / 500.0f * 0.2f;
        garteto.a.d.p().s().a(garteto.a.i.a(flyer, 4, 0.2f).d(1.0f)).a(garteto.a.i.a(flyer, 1, n6).a(n2, n3)).a((garteto.a.i)garteto.a.i.a(flyer, 8, n6).b(0.2f, 0.2f).a(new ActionListener(this, clickButton, flyer))).t().a(app.game.actions);
        --this.stackCount;
        clickButton.setEnabled(false);
    }
    
    /**
     * Acts only on a real change and only once freeButton exists. The per-frame calls from update
     * therefore do nothing before buildShop or when the state already matches.
     */
    private void disableBoosts() {
        if (this.boostsEnabled && this.freeButton != null) {
            this.freeButton.n_2.a(0.4f, 0.4f, 0.4f, 0.8f);
            this.freeButton.c_2 = false;
            this.boostsEnabled = false;
            app.game.actions.b(this.boostGroup);
            if (this.boostSelection != null) {
                this.boostSelection.d_2 = false;
            }
        }
    }
    
    private void enableBoosts() {
        if (!this.boostsEnabled && this.freeButton != null) {
            this.freeButton.n_2.a(1.0f, 1.0f, 1.0f, 1.0f);
            this.freeButton.c_2 = true;
            this.boostsEnabled = true;
            app.game.actions.b(this.boostGroup);
            if (this.boostSelection != null) {
                this.boostSelection.d_2 = true;
            }
        }
    }
    
    @Override
    public void onGameEvent(final BaseItem baseItem) {
        final PriceSelector button = new PriceSelector(this);
        button.setAllOptions(new garteto.m.c("priceBg", app.game.session.assets.getAtlas().a("priceBg")), new garteto.m.c("priceBgEmpty", app.game.session.assets.getAtlas().a("priceBgEmpty")), new garteto.m.c("priceBgEmpty", app.game.session.assets.getAtlas().a("priceBgLocked")));
        final com.badlogic.gdx.graphics.g2d.s region = app.game.session.assets.getAtlas().a("fishBubble");
        region.h().a(garteto.i.p.Linear, garteto.i.p.Linear);
        final ImageLabel imageLabel = new ImageLabel("creatureBubble", region);
        imageLabel.c_2 = false;
        final garteto.m.c actor = new garteto.m.c("", app.game.session.assets.getAtlas().a("fishBubbleSelected"));
        Bubble2 item;
        if (baseItem instanceof Defender) {
            final Defender defender = (Defender)baseItem;
            button.setPrice(String.valueOf(defender.row));
            item = new Bubble2("def" + defender.code, defender, this, imageLabel, button);
        }
        else {
            final Producer producer = (Producer)baseItem;
            button.setPrice(String.valueOf(producer.price));
            item = new Bubble2("producer" + producer.code, producer, this, imageLabel, button);
        }
        // The slot index is shopItemsList.size() - 1, so the item must already be in
        // shopItemsList. An empty list would give slot -1.
        Layout.placeInColumn(imageLabel, app.game.session.assets.getAtlas().a("fishBubble"), imageLabel, this.shopItemsList.size() - 1);
        Layout.placeOffset(actor, app.game.session.assets.getAtlas().a("fishBubbleSelected"), 0.0f, -(this.shopItemsList.size() - 1) * (imageLabel.h_2 + 10.0f));
        button.setSlot((float)(this.shopItemsList.size() - 1));
        button.selectedItem = item;
        item.e_2 = imageLabel.e_2 + imageLabel.g_2 / 2.0f - item.g_2 / 2.0f;
        item.f_2 = imageLabel.f_2 + imageLabel.h_2 / 2.0f - item.h_2 / 2.0f;
        item.dropListener = new SelectionHandler(this, baseItem);
        item.selectListener = new SelectListener(this);
        if (this.itemsGroup == null) {
            this.itemsGroup = new garteto.k.e();
            this.addActor(this.itemsGroup);
        }
        this.getStage().a(this.itemsGroup, actor);
        this.getStage().a(this.itemsGroup, item);
        this.getStage().a(this.itemsGroup, imageLabel);
        this.defenderNodes.add(item);
        this.bubbleImages.add(imageLabel);
        this.itemsGroup.a(button);
        actor.d_2 = false;
        item.highlight = actor;
        this.shopFrames.add(button);
        // New slots start with c_2 cleared on highlight, priceTag and bubble.
        item.highlight.c_2 = false;
        item.priceTag.c_2 = false;
        item.bubble.c_2 = false;
    }
    
    private void selectDefender(final Bubble2 item) {
        // Tapping an unhighlighted node makes it the only highlighted one. Tapping the highlighted
        // one clears the selection.
        if (!item.highlight.d_2) {
            for (int i = 0; i < this.defenderNodes.size(); ++i) {
                ((Bubble2)this.defenderNodes.get(i)).highlight.d_2 = false;
            }
            item.highlight.d_2 = true;
        }
        else {
            this.setSelectedPiece(null);
            item.highlight.d_2 = false;
        }
    }
    
    public void addPearlText(final float n, final float n2, final String s) {
        this.addActor(new RewardPopup(n, n2, s, "pearl", this));
    }
    
    public void addCoinText(final float n, final float n2, final String s) {
        this.addActor(new RewardPopup(n, n2, s, "coin", this));
    }
    
    public void addFloatingText(final float n, final float n2, final String s) {
        final CoinFlight actor = new CoinFlight(n, n2, s, this);
        this.floatingTexts.add(actor);
        this.addActor(actor);
    }
    
    @Override
    public void update(final float n) {
        if (this.boostGroup != null) {
            for (int i = 0; i < this.boostGroup.e().size(); ++i) {
                ((garteto.k.b)this.boostGroup.e().get(i)).b_2.equals("selectedBoost");
            }
        }
        // Boosts are available only while at least one defender node exists. This is rechecked
        // every frame.
        if (this.defenderNodes != null) {
            if (this.defenderNodes.size() > 0) {
                this.enableBoosts();
            }
            else {
                this.disableBoosts();
            }
        }
        super.update(n);
    }
    
    @Override
    public boolean touchDown(final int n, final int n2, final int n3, final int n4) {
        boolean b = false;
        // Only pointer 0 is handled, and not while a held piece is being placed.
        if (n3 == 0 && (!GameScreen.placing || this.hoveredPiece == null)) {
            this.unproject(n, n2, this.touchPoint);
            for (int i = 0; i < this.floatingTexts.size(); ++i) {
                final CoinFlight coinFlight = (CoinFlight)((CoinFlight)this.floatingTexts.get(i)).a(this.touchPoint.a, this.touchPoint.b);
                if (coinFlight != null) {
                    coinFlight.collect();
                    this.floatingTexts.remove(coinFlight);
                }
            }
            b = super.touchDown(n, n2, n3, n4);
        }
        return b;
    }
    
    @Override
    public boolean touchUp(final int n, final int n2, final int n3, final int n4) {
        boolean b;
        if (n3 == 0) {
            if (GameScreen.placing) {
                if (this.hoveredPiece != null && this.hoveredPiece.pointer == n3) {
                    this.unproject(n, n2, this.touchPoint);
                    this.hoveredPiece.c_2 = false;
                    this.removeActor(this.hoveredPiece.bubble);
                    this.removeActor(this.hoveredPiece);
                    this.hoveredPiece = null;
                    this.dragging = false;
                }
                if (this.getSelectedPiece() != null && !this.draggedPiece) {
                    this.unproject(n, n2, this.touchPoint);
                    // The drop must land right of helpButton's e_2, allowing a third of the first
                    // node's g_2. defenderNodes must not be empty here.
                    if (this.touchPoint.a - ((Bubble2)this.defenderNodes.get(0)).g_2 / 3.0f >= this.levelStage.helpButton.e_2) {
                        int cost;
                        if (this.getSelectedPiece().getDefender() != null) {
                            this.canSell = this.levelStage.placeDefender(this.getSelectedPiece().getDefender(), this.touchPoint.a, this.touchPoint.b);
                            cost = this.getSelectedPiece().getDefender().row;
                        }
                        else {
                            this.canSell = this.levelStage.placeSupport(this.getSelectedPiece().getProducer(), this.touchPoint.a, this.touchPoint.b);
                            cost = this.getSelectedPiece().getProducer().price;
                        }
                        // Cost is deducted only when the board accepted the placement. canSell
                        // keeps the last result.
                        if (this.canSell) {
                            this.addPearlText(this.touchPoint.a, this.touchPoint.b, String.valueOf(-cost));
                            app.game.session.state.wallet().coins -= cost;
                            this.onLevelStart();
                            if (this.placementHint != null) {
                                this.placementHint.dismiss();
                            }
                        }
                    }
                }
                this.setDragging(false);
            }
            b = super.touchUp(n, n2, n3, n4);
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public boolean tapRelease(final int n, final int n2, final int n3) {
        if (n3 == 0) {
            if (GameScreen.placing) {
                this.unproject(n, n2, this.touchPoint);
                if (this.hoveredPiece != null && this.hoveredPiece.pointer == n3) {
                    Layout.fitTo(this.hoveredPiece.bubble, app.game.session.assets.getAtlas().a("fishBubble"));
                    // dragging makes the pickup happen once per drag; later calls only move the
                    // piece.
                    if (!this.dragging) {
                    	this.hoveredPiece.c_2 = true;
                    	this.hoveredPiece.bubble.n_2.i = 1.0f;
                        this.hoveredPiece.setPicked(true);
                    	this.addActor(this.hoveredPiece.bubble);
                    	this.addActor(this.hoveredPiece);
                    	this.dragging = true;
                    }
                    if (this.touchPoint.a >= this.levelStage.helpButton.e_2) {
                        boolean canSell = false;
                        // Only multi-lane defenders pass true to highlightLane.
                        if (this.hoveredPiece.getDefender() != null && this.hoveredPiece.getDefender().multiLane) {
                            canSell = true;
                        }
                        this.levelStage.highlightLane(this.touchPoint.a, this.touchPoint.b, canSell);
                    }
                    else {
                        this.levelStage.clearHighlight();
                    }
                    this.hoveredPiece.dragTo(this.touchPoint.a, this.touchPoint.b);
                }
            }
            for (int i = 0; i < this.floatingTexts.size(); ++i) {
                final CoinFlight coinFlight = (CoinFlight)((CoinFlight)this.floatingTexts.get(i)).a(this.touchPoint.a, this.touchPoint.b);
                if (coinFlight != null) {
                    coinFlight.collect();
                }
            }
            return super.tapRelease(n, n2, n3);
        }
        return false;
    }
    
    public ArrayList getDefenders() {
        return this.defenderNodes;
    }

    public void dispose() {
        if (this.levelStage != null) {
            this.levelStage.release();
        }
        // musicHandler is nulled so a second dispose does not stop or unregister it again.
        if (this.musicHandler != null) {
            this.musicHandler.stop();
            app.game.unregister(this.musicHandler);
            this.musicHandler = null;
        }
        app.game.session.assets.getMusic("gameMusic").d();
        app.game.session.assets.releaseLevelAssets();
        super.dispose();
    }

    public void setParticles(final com.badlogic.gdx.graphics.g2d.e particles) {
        this.particles = particles;
    }
    
    public com.badlogic.gdx.graphics.g2d.e getParticles() {
        return this.particles;
    }
}
