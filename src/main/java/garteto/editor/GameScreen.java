/*
 * Runs one level's screen. The constructor sets up the background and board, then either shows an
 * intro or calls buildShopOrHud at once. With more than six unlocked items, the player first picks
 * items and boosts in a shop. Otherwise buildHud and buildDefenders run at once, and buildHud ends
 * with initProgress, which sets the static placing flag. While placing is set, touch handlers let
 * the player drag or tap a slot bubble onto the board, and pearls are charged only when the board
 * accepts the piece. slotBubbles, bubbleImages and priceTags are per-slot lists kept at matching
 * indices by buildDefenders, addSlot and sellDefender.
 */
package garteto.editor;

import java.util.ArrayList;
import java.util.List;
import garteto.anim.Bubble;
import garteto.anim.ItemBubble;
import garteto.anim.ClickButton;
import garteto.anim.CoinFlight;
import garteto.anim.ExternalBatchImage;
import garteto.anim.GlowSprite;
import garteto.anim.ImageLabel;
import garteto.anim.PowerButton;
import garteto.anim.RewardPopup;
import garteto.anim.ToggleButton;
import garteto.au.GameHost;
import garteto.model.Attacker;
import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.model.GameConfig;
import garteto.model.Palette;
import garteto.model.Node;
import garteto.model.Producer;
import garteto.model.Reward;
import garteto.model.Tag;
import garteto.shop.IntroScreen;
import garteto.tracking.TutorialTracker;
import garteto.ui.CoinCounter;
import garteto.ui.EmptyPanel;
import garteto.ui.PearlPriceBox;
import garteto.ui.PriceSelector;
import garteto.utils.AppUtils;

import garteto.utils.LayoutUtils;

/**
 * Fields such as levelStage, coinCounter, heldPiece, droppedPiece, dragging, touchPoint and lives
 * are not declared here and are inherited from BaseLevelScreen.
 */
public class GameScreen extends BaseLevelScreen
{
	/**
	 * Static, so one value is shared by every instance. initProgress sets it, and buildShop and
	 * reset clear it. The touch handlers read it to decide whether a touch drags or places a
	 * piece.
	 */
	static boolean placing = false;
	/**
	 * Static. startIntro sets it to false each time it adds an intro.
	 */
	static boolean introPlayed = false;
    private garteto.actors.ImageActor shopItemBg;
	private ClickButton selectedShopItem;
	/**
	 * One ClickButton per available item, in availableItems order, created by buildShop.
	 */
	ArrayList shopButtons;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect particles;
	garteto.scene.Group shopRoot;
	private garteto.scene.Group boostGroup;
	private garteto.actors.ImageActor shopBg;
	private garteto.actors.LabelActor chooseLabel;
	private garteto.actors.LabelActor boostLabel;
	private garteto.ui.ButtonActor boostButton;
	private garteto.ui.ButtonActor pauseButton;
    private garteto.ui.ButtonActor hudShopButton;
    private PowerButton powerButton;
	/**
	 * Snapshot of lives, taken in buildHud once the HUD exists.
	 */
	private int baseLives;
	/** Seconds played, shown in scoreLabel when it is set. */
	public float score;
	public garteto.actors.LabelActor scoreLabel;
	private int totalWaves;
	garteto.ui.ButtonActor playButton;
	private garteto.ui.ButtonActor backButton;
	public garteto.actors.LabelActor priceLabel;
	garteto.scene.Group shopContent;
	private garteto.scene.Group slotsGroup = null;
	/**
	 * Created empty here and not changed by the code in this class.
	 */
	public ArrayList pendingItems = new ArrayList<>();
	/**
	 * Parallel to bubbleImages and priceTags: index n in each list belongs to the same slot.
	 * buildDefenders rebuilds all three, addSlot appends to all three, and sellDefender removes
	 * the same index from slotBubbles and bubbleImages.
	 */
	ArrayList        slotBubbles = new ArrayList<>();
	private ArrayList bubbleImages = new ArrayList<>();
	/**
	 * Result of the last placeDefender or placeSupport call in touchUp. It decides whether pearls
	 * are charged for that drop.
	 */
	boolean placed = false;
	GameConfig statsHolder = new GameConfig();
	/**
	 * Grid cursor for buildShop. slotColumn runs from 0 to 5 and slotRow counts down from 0, one
	 * step per full row of six.
	 */
	private float       slotColumn = 0.0f;
	private float slotRow = 0.0f;
	/**
	 * Field initialisers run after super(...) returns, so screen must already be set by the base
	 * constructor. The region starts as "bgCover" and is later overwritten by buildShop and
	 * buildHud as they load button regions.
	 */
	com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("bgCover");
	private int         columns = 6;
	/**
	 * Both sizes are read once, when the fields are initialised after the base constructor. They
	 * do not follow later size changes.
	 */
	private float       screenHeight = this.getHeight();
	private float       screenWidth = this.getWidth();
	/**
	 * Read by sellDefender to place each returning flyer 100 lower per count, and decremented
	 * there after each flight is queued.
	 */
	int purchaseCount = 0;
	private IntroScreen intro = null;
	private TutorialTracker tutorialTracker = null;
    /**
     * Floating coins made by addFloatingText. touchDown collects and removes any that a touch
     * hits.
     */
    public ArrayList coinFlights = new ArrayList<>();
	boolean  shopOpen = false;
    private float shopBgY = 0.0f;
	private float           shopBgX = 0.0f;
	/**
	 * Starts true, so the first disableBoosts call (from buildBoostPanel) actually greys out the
	 * play button. Both enableBoosts and disableBoosts act only when this flag differs from the
	 * state they set.
	 */
	private boolean       boostsEnabled = true;
	private boolean       boostsLocked = false;
	private EmptyPanel      boostSelection = null;
    /**
     * Rewards accepted by setSelectedBoosts. closeShop charges their summed price, and applyBoosts
     * reads each one's id and value.
     */
    public ArrayList selectedBoosts = new ArrayList<>();
	/**
	 * Items bought from the shop. addSlot takes its slot index from this list's size, so an item
	 * must be added here before its slot is built. sellDefender removes the sold item.
	 */
	public ArrayList purchasedItems;
	private ArrayList priceTags;
	/**
	 * Unlocked items for the current level indices. Its size picks the path in buildShopOrHud: six
	 * or fewer go straight to the HUD, seven or more open the shop.
	 */
	List           availableItems;
	/** Bonus pearls from boost 1, added by BonusPearlsListener. */
	int bonusPearls = 0;
	/** Lock held while a shop buy or sell animation runs. */
	boolean busy = false;
	/** The tutorial hint; a placement dismisses it. Null without a tutorial. */
	public garteto.ui.TutorialBubble placementHint;

    /**
     * levelStage is created before startIntro because buildShopOrHud can run inside it. The
     * particle effect is loaded only after that call returns.
     */
    public GameScreen(final float width, final float height, final boolean wrap, final GameHost host) {
        super(width, height, wrap, host);
        screen.game.gameContext.assets.disposeStarterPack();
        this.purchasedItems = new ArrayList<>();
        // Quick play takes the background from the parsed level's themeId; otherwise it uses the
        // current pack. In both cases the region spans screenSize[1] by screenSize[0] from the
        // texture's origin.
        if (screen.game.isQuickPlay()) {
            this.backgroundImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.TextureRegion(screen.game.gameContext.assets.getLevelBackground(screen.game.gameContext.levelParser.level.themeId), 0, 0, garteto.utils.GameConfig.screenSize[1], garteto.utils.GameConfig.screenSize[0]));
            screen.game.gameContext.settings.getCurrentPack();
        }
        else {
            this.backgroundImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.TextureRegion(screen.game.gameContext.assets.getLevelBackground(screen.game.gameContext.settings.getCurrentPack()), 0, 0, garteto.utils.GameConfig.screenSize[1], garteto.utils.GameConfig.screenSize[0]));
            screen.game.gameContext.settings.getCurrentPack();
        }
        this.addActor(this.backgroundImage);
        for (int i = 0; i < this.slotBubbles.size(); ++i) {
            ((ItemBubble)this.slotBubbles.get(i)).setAnimating(true);
            ((garteto.actors.ImageActor)this.bubbleImages.get(i)).setAnimating(true);
        }
        this.slotBubbles.clear();
        this.bubbleImages.clear();
        this.priceTags = new ArrayList<>();
        // The two indices from getCurrentLevelIndices pick which defenders are unlocked. That list
        // then fixes the shop or HUD layout.
        final int[] ids = screen.game.gameContext.getCurrentLevelIndices();
        this.availableItems = screen.game.gameContext.creatures.getUnlockedDefenders(ids[0], ids[1]);
        this.levelStage = new BattleScreen(screen.game.gameContext.assets.getAtlas(), this);
        this.coinCounter = new CoinCounter(this);
        // levelStage and coinCounter must exist before startIntro. buildShopOrHud can run from it
        // at once, and buildShop and buildHud both use them.
        this.startIntro();
        // The splash effect is read from an internal file, with its images taken from the particle
        // effect pack. It is handed to the host as a renderable so the host draws it.
        this.setParticles(new com.badlogic.gdx.graphics.g2d.ParticleEffect());
        this.getParticles().load(com.badlogic.gdx.Gdx.files.getFileHandle("gfx/particleEffect/splash", com.badlogic.gdx.Files.FileType.Internal), screen.game.gameContext.assets.getParticleEffectPack());
        ((GameHost)this.screen).addRenderable(this.getParticles());
        screen.game.activity.hideAdOnUiThread();
    }
    
    /**
     * The intro appears only outside quick play when the level has defenders, an "intro" region
     * exists for the first defender's id, and the level is not level 2 of pack 1. When the intro
     * is added, the method returns without building the shop or HUD, and IntroTapListener is set
     * as the intro's callback.
     */
    private void startIntro() {
        if (!screen.game.isQuickPlay()) {
            final List list = screen.game.gameContext.creatures.getDefendersByLevel(screen.game.gameContext.settings.getCurrentPack(), screen.game.gameContext.settings.getCurrentLevel());
            if (list != null && list.size() != 0 && screen.game.gameContext.assets.getIntroPack().findRegion("intro" + ((Defender)list.get(0)).id) != null && (screen.game.gameContext.settings.getCurrentPack() != 1 || screen.game.gameContext.settings.getCurrentLevel() != 2)) {
                GameScreen.introPlayed = false;
                final Defender defender = (Defender)list.get(0);
                (this.intro = new IntroScreen(this, defender)).callback = new IntroTapListener(this);
                this.addActor(this.intro);
                return;
            }
        }
        // Every path that skips the intro builds the shop or HUD at once.
        this.buildShopOrHud();
    }
    
    /**
     * Fades out any intro before choosing a path. For example, 6 unlocked items give buildHud and
     * then buildDefenders, while 7 give buildShop. buildHud runs before buildDefenders, so the HUD
     * actors are added to this screen before slotsGroup.
     */
    public void buildShopOrHud() {
        if (this.intro != null) {
            this.intro.fadeOut();
        }
        if (this.availableItems.size() <= 6) {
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
    
    /**
     * Reads the static flag, which is shared by every GameScreen.
     */
    public static boolean isPlacing() {
        return GameScreen.placing;
    }

    /**
     * Clears the shared placing flag when the game screen is left.
     */
    public void reset() {
        GameScreen.placing = false;
    }
    
    /**
     * Sums the life of every wave entry whose waitTime is at most its wave's duration. Later
     * entries are left out. A "child_life" attribute is parsed from a string and added once, or
     * three times for id 15. For example, totalLife 50 with child_life "20" adds 70, and the same
     * with id 15 adds 110. A child_life that is not numeric makes Float.valueOf throw
     * NumberFormatException.
     */
    private void initProgress() {
        GameScreen.placing = true;
        float total = 0.0f;
        for (int i = 0; i < screen.game.gameContext.levelParser.level.waves.size(); ++i) {
            for (int j = 0; j < ((Palette)screen.game.gameContext.levelParser.level.waves.get(i)).entries.size(); ++j) {
                if (((Node)((Palette)screen.game.gameContext.levelParser.level.waves.get(i)).entries.get(j)).waitTime <= ((Palette)screen.game.gameContext.levelParser.level.waves.get(i)).duration) {
                    final Attacker item = ((Node)((Palette)screen.game.gameContext.levelParser.level.waves.get(i)).entries.get(j)).attacker;
                    total += item.totalLife;
                    if (item.attributes != null && item.attributes.get("child_life") != null) {
                        if (item.id == 15) {
                            total += Float.valueOf((String)item.attributes.get("child_life")) * 3.0f;
                        }
                        else {
                            total += Float.valueOf((String)item.attributes.get("child_life"));
                        }
                    }
                }
            }
        }
        this.setProgress(total);
        if (!screen.game.isQuickPlay()) {
            final int pack = screen.game.gameContext.settings.getCurrentPack();
            final Tag tag = (Tag)screen.game.gameContext.creatures.config.packsById.get(pack);
            // The pack's entry is set to 1 when the tag's entry equals tag.y + 1 or the pack's
            // own entry is still 0. Otherwise it is left alone.
            if (screen.game.gameContext.settings.preferences.getProgress(tag.id) == tag.unlockPercentage + 1 || screen.game.gameContext.settings.preferences.getProgress(pack) == 0) {
                screen.game.gameContext.settings.preferences.setLevel(pack, 1);
            }
        }
    }
    
    public void buildShop() {
        // coinCounter.visible gates setSelectedBoosts and is set here before any boost can be
        // picked.
        this.coinCounter.visible = true;
        this.setCoinAnchor(2);
        this.shopRoot = new garteto.scene.Group();
        this.getRoot().addActor(this.shopRoot);
        this.shopRoot.color.a = 0.0f;
        garteto.tween.Action.to(this.shopRoot, 4, 0.2f).target(1.0f).start(screen.game.ticker);
        screen.game.interrupted = true;
        // placing stays false while the shop is open. initProgress sets it again once buildHud
        // runs.
        GameScreen.placing = false;
        this.coverWidth = this.uiRegion.packedWidth;
        this.bubbleRegion = screen.game.gameContext.assets.getAtlas().findRegion("fishBubble");
        final garteto.actors.ImageActor actor = new garteto.actors.ImageActor("UiBG", this.uiRegion);
        LayoutUtils.positionInSlot(actor, this.uiRegion, 0.0f);
        actor.touchable = false;
        // The origin is set to the centre of the screen, so transforms on shopRoot, such as the
        // tween in closeShop, pivot around that point.
        this.shopRoot.originX = this.getWidth() / 2.0f;
        this.shopRoot.originY = this.getHeight() / 2.0f;
        this.shopBg = new garteto.actors.ImageActor("shopCOntainerBg", screen.game.gameContext.assets.getAtlas().findRegion("shopBg"));
        LayoutUtils.positionInSlot(this.shopBg, screen.game.gameContext.assets.getAtlas().findRegion("shopBg"), 0.0f);
        // shopBgX holds shopBg's x and shopBgY holds its y. shopContent's and chooseLabel's
        // y are offset from shopBgX, and backButton's x is set from shopBgY.
        this.shopBgX = this.shopBg.x;
        this.shopBgY = this.shopBg.y;
        this.shopRoot.addActor(this.shopBg);
        this.addActor(actor);
        this.shopContent = new garteto.scene.Group();
        this.shopRoot.addActor(this.shopContent);
        this.shopButtons = new ArrayList<>();
        // Builds one shop tile per item: a button from the item's full creature texture, a
        // backdrop, and a price tag. Only Defender and Producer items get price text. Other kinds
        // keep whatever PriceSelector shows by default.
        for (int i = 0; i < this.availableItems.size(); ++i) {
            final com.badlogic.gdx.graphics.Texture itemTexture = screen.game.gameContext.assets.getCreatureTexture(((BaseItem)this.availableItems.get(i)).id);
            final com.badlogic.gdx.graphics.g2d.TextureRegion region = new com.badlogic.gdx.graphics.g2d.TextureRegion(itemTexture, 0, 0, itemTexture.getWidth(), itemTexture.getHeight());
            this.shopButtons.add(new ClickButton("shopItem" + ((BaseItem)this.availableItems.get(i)).id, region, (BaseItem)this.availableItems.get(i)));
            this.selectedShopItem = (ClickButton)this.shopButtons.get(this.shopButtons.size() - 1);
            this.shopItemBg = new garteto.actors.ImageActor("shopItemBG" + ((BaseItem)this.availableItems.get(i)).id, screen.game.gameContext.assets.getAtlas().findRegion("descImgBg"));
            this.shopItemBg.region.getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
            this.shopItemBg.touchable = false;
            this.selectedShopItem.setBackground(this.shopItemBg);
            final PriceSelector button = new PriceSelector(this);
            button.setBackdrop(new garteto.actors.ImageActor("priceBg", screen.game.gameContext.assets.getAtlas().findRegion("priceBg")));
            if (this.availableItems.get(i) instanceof Defender) {
                button.setPrice(String.valueOf(((Defender)this.availableItems.get(i)).price));
            }
            else if (this.availableItems.get(i) instanceof Producer) {
                button.setPrice(String.valueOf(((Producer)this.availableItems.get(i)).price));
            }
            this.selectedShopItem.width = 115.0f;
            this.selectedShopItem.height = 115.0f;
            // Negating scaleX mirrors the item image horizontally. The flyer in sellDefender is
            // mirrored the same way, so it matches the tile it flies back to.
            this.selectedShopItem.scaleX *= -1.0f;
            // Slots step by 115 plus a 29 gap per column and per row. The seventh item (column 0,
            // row -1) lands at x -5 and y -124, and x then shifts by -13 further down.
            this.selectedShopItem.x = this.slotColumn * (this.selectedShopItem.width + 29.0f) - 5.0f;
            this.selectedShopItem.y = this.slotRow * (this.selectedShopItem.height + 29.0f) + 20.0f;
            this.selectedShopItem.setPriceSelector(button);
            this.selectedShopItem.clickListener = new ShopItemClickListener(this);
            // Six items per row, rows grow downwards
            if (this.slotColumn == 5.0f) {
                --this.slotRow;
                this.slotColumn = 0.0f;
            }
            else {
                ++this.slotColumn;
            }
            // shopContent gets the same position on every pass. It is placed 40 past the cover's
            // width.
            this.shopContent.x = actor.width + 40.0f;
            this.shopContent.y = this.shopBgX + 290.0f;
            this.shopContent.addActor(this.shopItemBg);
            // These lines use shopItemBg's width and height as loaded, before they are reset to the
            // item's size plus 20 below. They also use the item's x before its -13 shift.
            // Reordering them moves the backdrop.
            this.shopItemBg.x = this.selectedShopItem.x + this.shopItemBg.width / 2.0f - this.selectedShopItem.width / 2.0f;
            this.shopItemBg.y = this.selectedShopItem.y + this.shopItemBg.height / 2.0f - this.selectedShopItem.height / 2.0f;
            this.shopItemBg.width = this.selectedShopItem.width + 20.0f;
            this.shopItemBg.height = this.selectedShopItem.height + 20.0f;
            // The price tag is centred horizontally on the resized backdrop and shares the
            // backdrop's bottom edge.
            button.x = this.shopItemBg.x + this.shopItemBg.width / 2.0f - button.width / 2.0f;
            button.y = this.shopItemBg.y;
            this.selectedShopItem.x -= 13.0f;
            this.shopContent.addActor(this.selectedShopItem);
            this.shopContent.addActor(button);
        }
        (this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("backBtn")).getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        this.backButton = new garteto.ui.ButtonActor("backBtn", this.uiRegion, screen.game.gameContext.assets.getAtlas().findRegion("backBtnPressed"));
        this.backButton.x = this.shopBgY;
        this.backButton.y = this.shopContent.height + 20.0f;
        this.backButton.listener = new BackButtonListener(this);
        (this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("playBtn")).getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        this.playButton = new garteto.ui.ButtonActor("freeBtn", this.uiRegion, screen.game.gameContext.assets.getAtlas().findRegion("playBtnPressed"));
        LayoutUtils.positionInSlot(this.playButton, this.uiRegion, 0.0f);
        // The play button is centred horizontally on the screen. Its y comes from positionInSlot.
        this.playButton.x = this.width / 2.0f - this.playButton.width / 2.0f;
        this.playButton.listener = new ShopPlayButtonListener(this);
        // buildBoostPanel ends with disableBoosts, which does nothing while playButton is null. So
        // playButton must be created before this call for the play button to start greyed out.
        this.buildBoostPanel();
        this.shopRoot.addActor(this.playButton);
        final com.badlogic.gdx.graphics.g2d.BitmapFont labelFont = screen.game.gameContext.assets.getTitleFont();
        labelFont.getRegion().getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        this.chooseLabel = new garteto.actors.LabelActor("", labelFont, "Choose Fish To Defend");
        this.chooseLabel.x = this.shopBg.x + this.chooseLabel.width / 2.0f - 60.0f;
        this.chooseLabel.y = this.shopBgX + 455.0f;
    }
    
    /**
     * Boosts are locked before charging. For example, selected prices 30 and 50 call tryCollect
     * with -80 at the bottom centre. With nothing selected, the cost is 0 and no charge is made.
     * The shop then tweens out and ResetLevelListener is called back.
     */
    final void closeShop() {
        this.disableBoosts();
        int cost = 0;
        for (int i = 0; i < this.selectedBoosts.size(); ++i) {
            cost += ((Reward)this.selectedBoosts.get(i)).price;
        }
        if (cost != 0) {
            screen.game.tryCollect(-cost, new com.badlogic.gdx.math.Vector2(this.width / 2.0f, 0.0f), 0.0f);
        }
        garteto.tween.Sequence.createParallel().push(garteto.tween.Action.to(this.shopRoot, 8, 0.3f).target(1.5f, 1.5f)).push(garteto.tween.Action.to(this.shopRoot, 4, 0.3f).target(0.0f)).setCallback(new ResetLevelListener(this)).start(screen.game.ticker);
    }
    
    /**
     * Boost 1 turns its value into a percentage of the level's start pearls, truncated. For
     * example, value 20 with 150 start pearls gives bonusPearls 30, paid by BonusPearlsListener
     * after 1.5 seconds. Ids 2 to 5 set a multiplier of 1 plus value/100, so 25 gives 1.25. A
     * later boost with the same id overwrites the field. Other ids are ignored.
     */
    final void applyBoosts() {
        for (int i = 0; i < this.selectedBoosts.size(); ++i) {
            final Reward reward = (Reward)this.selectedBoosts.get(i);
            switch (reward.id) {
                case 1: {
                    final float scale = screen.game.gameContext.levelParser.level.startPearls;
                    this.bonusPearls = (int)(reward.value * scale / 100.0f);
                    garteto.tween.Action.call(new BonusPearlsListener(this)).delay(1.5f).start(screen.game.ticker);
                    break;
                }
                case 2: {
                    this.speedMultiplier = reward.value / 100.0f + 1.0f;
                    break;
                }
                case 3: {
                    this.damageMultiplier = reward.value / 100.0f + 1.0f;
                    break;
                }
                case 4: {
                    this.rangeMultiplier = reward.value / 100.0f + 1.0f;
                    break;
                }
                case 5: {
                    this.goldMultiplier = reward.value / 100.0f + 1.0f;
                    break;
                }
                default:
                    break;
            }
        }
    }
    
    /**
     * The boost button and group are added to shopRoot before playButton. layoutBoosts then places
     * both actors at the bottom right.
     */
    private void buildBoostPanel() {
        final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = screen.game.gameContext.assets.getAtlas();
        this.boostGroup = new garteto.scene.Group();
        this.boostButton = new garteto.ui.ButtonActor("", atlas.findRegion("boostRect"), atlas.findRegion("boostRectPressed"));
        this.boostButton.listener = new BoostButtonListener(this);
        (this.boostLabel = new garteto.actors.LabelActor("", screen.game.gameContext.assets.getSmallFont(), "Pickup a Boost")).y = 110.0f;
        this.boostLabel.x = this.width / 2.0f - this.boostLabel.width / 2.0f;
        this.shopRoot.addActor(this.boostButton);
        // This y is only a start value; layoutBoosts, called next, sets both to 13.
        this.boostButton.y = this.boostGroup.y;
        this.shopRoot.addActor(this.boostGroup);
        this.layoutBoosts();
        this.disableBoosts();
    }
    
    /**
     * Rebuilds the selection from scratch. A boost is kept only while coinCounter.visible is set
     * and canAddCoins(-cost) returns true; rejected boosts get no icon and are left out of
     * selectedBoosts.
     */
    public void setSelectedBoosts(final ArrayList list) {
        this.selectedBoosts.clear();
        // Clearing the group removes the icons from the last selection, so the new list fully
        // replaces it instead of adding to it.
        this.boostGroup.clear();
        for (int i = 0; i < list.size(); ++i) {
            final Reward reward = (Reward)list.get(i);
            if (this.coinCounter.visible && this.coinCounter.canAddCoins(-reward.price)) {
                final PearlPriceBox actor = new PearlPriceBox(this, reward);
                this.boostGroup.addActor(actor);
                this.selectedBoosts.add(reward);
            }
        }
        this.layoutBoosts();
    }
    
    public void layoutBoosts() {
        // The width is reset before the loop, so repeated calls recompute it instead of adding to
        // the last result.
        this.boostGroup.width = 0.0f;
        for (int i = 0; i < this.boostGroup.getActors().size(); ++i) {
            final garteto.scene.Actor actor = (garteto.scene.Actor)this.boostGroup.getActors().get(i);
            // Each child's x is its index times (width - 23), and the group's width is the sum of
            // those steps. Three children of width 80 get x 0, 57 and 114, and the group's width is
            // 171.
            this.boostGroup.width += actor.width + -23.0f;
            actor.x = i * (actor.width + -23.0f);
            actor.y = 0.0f;
        }
        // Group x is stageWidth minus the group's and boostButton's width, minus 10. The button
        // follows right after the group, and both share y 13.
        final float groupX = this.width - (this.boostGroup.width + this.boostButton.width) - 10.0f;
        this.boostGroup.x = groupX;
        this.boostGroup.y = 13.0f;
        // For example, a stage 800 wide with a group 171 wide and a button 100 wide gives group x
        // 519 and button x 690.
        this.boostButton.x = groupX + this.boostGroup.width;
        this.boostButton.y = 13.0f;
    }
    
    @Override
    public boolean addPearls(final int amount, final com.badlogic.gdx.math.Vector2 point, final float delay) {
        boolean added;
        // A zero amount shows nothing and returns false. A positive delay hands the addition to
        // AddPearlsListener; otherwise coins change now and the price tags are refreshed.
        if (amount != 0) {
            // The popup is shown at once, even when the pearl change itself is delayed. A negative
            // amount shows and applies a subtraction the same way.
            this.addPearlText(point.x, point.y, String.valueOf(amount));
        	if (delay > 0.0f) {
        			garteto.tween.Action.call(new AddPearlsListener(this, amount)).delay(delay).start(screen.game.ticker);
        	}
            else {
                // Pearls change immediately here. onPearlsChanged then updates the pearl display
                // and the state of every price tag against the new total.
                screen.game.gameContext.settings.getProfile().pearls += amount;
                this.onPearlsChanged();
        	}
        	added = true;
        }
        else {
            added = false;
        }
        return added;
    }
    
    /**
     * Rebuilds every slot from availableItems. slotsGroup is created once, with touchable cleared,
     * and reused on later calls.
     */
    public void buildDefenders() {
        if (this.slotsGroup == null) {
            (this.slotsGroup = new garteto.scene.Group()).touchable = false;
            this.addActor(this.slotsGroup);
        }
        // The old bubbles get setAnimating(true) before the lists drop them. They are not removed
        // from slotsGroup here.
        for (int i = 0; i < this.slotBubbles.size(); ++i) {
            ((ItemBubble)this.slotBubbles.get(i)).setAnimating(true);
            ((garteto.actors.ImageActor)this.bubbleImages.get(i)).setAnimating(true);
        }
        this.slotBubbles.clear();
        this.bubbleImages.clear();
        this.priceTags = new ArrayList<>();
        // slot is shared by both loops, so producers take the slots after the last defender. Each
        // slot is offset by -slot * (height + 10).
        int slot = 0;
        // Defenders first, then producers
        for (int j = 0; j < this.availableItems.size(); ++j) {
            if (this.availableItems.get(j) instanceof Defender) {
                final Defender defender = (Defender)this.availableItems.get(j);
                final PriceSelector button = new PriceSelector(this);
                // Each price tag gets three backdrops: "priceBg", "priceBgEmpty" and
                // "priceBgLocked". The third reuses the name "priceBgEmpty".
                button.setAllOptions(new garteto.actors.ImageActor("priceBg", screen.game.gameContext.assets.getAtlas().findRegion("priceBg")), new garteto.actors.ImageActor("priceBgEmpty", screen.game.gameContext.assets.getAtlas().findRegion("priceBgEmpty")), new garteto.actors.ImageActor("priceBgEmpty", screen.game.gameContext.assets.getAtlas().findRegion("priceBgLocked")));
                button.setPrice(String.valueOf(defender.price));
                final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = screen.game.gameContext.assets.getAtlas().findRegion("fishBubble");
                region.getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
                final ImageLabel imageLabel = new ImageLabel("creatureBubble", region);
                imageLabel.touchable = false;
                final garteto.actors.ImageActor actor = new garteto.actors.ImageActor("", screen.game.gameContext.assets.getAtlas().findRegion("fishBubbleSelected"));
                final ItemBubble item = new ItemBubble("def", defender, this, imageLabel, button);
                LayoutUtils.positionStacked(imageLabel, screen.game.gameContext.assets.getAtlas().findRegion("fishBubble"), imageLabel, slot);
                LayoutUtils.positionInSlotWithOffset(actor, screen.game.gameContext.assets.getAtlas().findRegion("fishBubbleSelected"), 0.0f, -slot * (imageLabel.height + 10.0f));
                button.setSlot(slot);
                button.selectedItem = item;
                item.x = imageLabel.x + imageLabel.width / 2.0f - item.width / 2.0f;
                item.y = imageLabel.y + imageLabel.height / 2.0f - item.height / 2.0f;
                item.dropListener = new DefenderDropListener(this);
                item.selectListener = new DefenderSelectListener(this);
                // Each slot adds its highlight, item, bubble image and price tag to slotsGroup in
                // that order. The item and image go into slotBubbles and bubbleImages at the same
                // index, and the tag goes into priceTags.
                this.slotsGroup.addActor(actor);
                this.slotsGroup.addActor(item);
                this.slotsGroup.addActor(imageLabel);
                this.slotBubbles.add(item);
                this.bubbleImages.add(imageLabel);
                this.slotsGroup.addActor(button);
                actor.visible = false;
                item.highlight = actor;
                this.priceTags.add(button);
                ++slot;
            }
        }
        for (int k = 0; k < this.availableItems.size(); ++k) {
            if (this.availableItems.get(k) instanceof Producer) {
                final Producer producer = (Producer)this.availableItems.get(k);
                final PriceSelector button = new PriceSelector(this);
                button.setAllOptions(new garteto.actors.ImageActor("priceBg", screen.game.gameContext.assets.getAtlas().findRegion("priceBg")), new garteto.actors.ImageActor("priceBgEmpty", screen.game.gameContext.assets.getAtlas().findRegion("priceBgEmpty")), new garteto.actors.ImageActor("priceBgEmpty", screen.game.gameContext.assets.getAtlas().findRegion("priceBgLocked")));
                button.setPrice(String.valueOf(producer.price));
                final ImageLabel imageLabel = new ImageLabel("creatureBubble", screen.game.gameContext.assets.getAtlas().findRegion("fishBubble"));
                imageLabel.touchable = false;
                final garteto.actors.ImageActor actor = new garteto.actors.ImageActor("", screen.game.gameContext.assets.getAtlas().findRegion("fishBubbleSelected"));
                final ItemBubble item = new ItemBubble("producer", producer, this, imageLabel, button);
                LayoutUtils.positionStacked(imageLabel, screen.game.gameContext.assets.getAtlas().findRegion("fishBubble"), imageLabel, slot);
                LayoutUtils.positionInSlotWithOffset(actor, screen.game.gameContext.assets.getAtlas().findRegion("fishBubbleSelected"), 0.0f, -slot * (imageLabel.height + 10.0f));
                button.setSlot(slot);
                button.selectedItem = item;
                item.x = imageLabel.x + imageLabel.width / 2.0f - item.width / 2.0f;
                item.y = imageLabel.y + imageLabel.height / 2.0f - item.height / 2.0f;
                item.dropListener = new ProducerDropListener(this);
                item.selectListener = new ProducerSelectListener(this);
                this.slotsGroup.addActor(actor);
                this.slotsGroup.addActor(item);
                this.slotsGroup.addActor(imageLabel);
                this.slotBubbles.add(item);
                this.bubbleImages.add(imageLabel);
                this.slotsGroup.addActor(button);
                item.highlight = actor;
                actor.visible = false;
                this.priceTags.add(button);
                ++slot;
            }
        }
        // Called once all slots exist, so every new price tag is checked against the current
        // pearls right away.
        this.onPearlsChanged();
    }
    
    public void buildHud() {
        // With more than six items, buildShop has already added the UiBG cover and reused uiRegion
        // for buttons. So the cover is added here only on the direct path.
        if (this.availableItems.size() <= 6) {
            this.coverWidth = this.uiRegion.packedWidth;
            this.bubbleRegion = screen.game.gameContext.assets.getAtlas().findRegion("fishBubble");
            final garteto.actors.ImageActor actor = new garteto.actors.ImageActor("UiBG", this.uiRegion);
            LayoutUtils.positionInSlot(actor, this.uiRegion, 0.0f);
            actor.touchable = false;
            this.addActor(actor);
        }
        this.setCoinAnchor(1);
        this.addActor(this.levelStage);
        this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("pearlBg");
        this.backdropPanel = new garteto.actors.ImageActor("pearlBg", this.uiRegion);
        LayoutUtils.positionInSlot(this.backdropPanel, this.uiRegion, 0.0f);
        this.addActor(this.backdropPanel);
        this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("pearlFrame");
        this.setPearlFrame(new garteto.actors.ImageActor("pearlFrame", this.uiRegion));
        LayoutUtils.positionInSlot(this.getPearlFrame(), this.uiRegion, 0.0f);
        this.addActor(this.getPearlFrame());
        this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("pearl");
        this.setPearlImage(new garteto.actors.ImageActor("pearlImage", this.uiRegion));
        LayoutUtils.positionInSlot(this.getPearlImage(), this.uiRegion, 0.0f);
        this.addActor(this.getPearlImage());
        this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("pxpj");
        screen.game.gameContext.assets.setSparkleRegion(this.uiRegion);
        this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("star");
        screen.game.gameContext.assets.setStarRegion(this.uiRegion);
        Bubble.resetPool();
        // Pearls are reset to the level's start amount each time the HUD is built, so any earlier
        // total is replaced. The label's placeholder "10" is overwritten on the next lines.
        screen.game.gameContext.settings.getProfile().pearls = screen.game.gameContext.levelParser.level.startPearls;
        this.setPearlLabel(new garteto.actors.LabelActor("pearlLabel", screen.game.gameContext.assets.getPearlFont(), "10"));
        this.getPearlLabel().alignment = 2;
        LayoutUtils.positionInSlot(this.getPearlLabel(), screen.game.gameContext.assets.getAtlas().findRegion("pearlTextHint"), 0.0f);
        this.getPearlLabel().setText(String.valueOf(screen.game.gameContext.settings.getProfile().pearls));
        this.addActor(this.getPearlLabel());
        (this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("progressField")).getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        this.progressPanel = new garteto.actors.ImageActor("levelProgress", this.uiRegion);
        LayoutUtils.positionInSlot(this.progressPanel, this.uiRegion, 0.0f);
        this.addActor(this.progressPanel);
        (this.progressLabel = new garteto.actors.LabelActor("levelProgressLabel", screen.game.gameContext.assets.getPearlFont(), "100%")).alignment = 2;
        LayoutUtils.positionInSlot(this.progressLabel, screen.game.gameContext.assets.getAtlas().findRegion("progressTextHint"), 0.0f);
        // The label's x is stored right after positioning, before any text change can move it.
        this.progressLabelX = this.progressLabel.x;
        this.addActor(this.progressLabel);
        (this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("pauseBtn")).getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        this.pauseButton = new garteto.ui.ButtonActor("pauseBtn", this.uiRegion, screen.game.gameContext.assets.getAtlas().findRegion("pauseBtnPressed"));
        LayoutUtils.positionInSlot(this.pauseButton, this.uiRegion, 0.0f);
        this.pauseButton.listener = new PauseButtonListener(this);
        this.addActor(this.pauseButton);
        (this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("shopBtn")).getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        this.hudShopButton = new garteto.ui.ButtonActor("shopBtn", this.uiRegion, screen.game.gameContext.assets.getAtlas().findRegion("shopBtnPressed"));
        LayoutUtils.positionInSlotWithOffset(this.hudShopButton, this.uiRegion, 0.0f, -0.1f);
        this.hudShopButton.listener = new HudShopButtonListener(this);
        // The shop button is shown and touchable only when canUseSocial is true. The first-levels
        // branch below can still hide it.
        this.hudShopButton.visible = screen.game.canUseSocial();
        this.hudShopButton.touchable = screen.game.canUseSocial();
        this.addActor(this.hudShopButton);
        // The power button is created only when isTierTwoReady is true. It is not added to the
        // screen here.
        if (screen.game.isTierTwoReady()) {
            this.powerButton = new PowerButton(this);
        }
        this.removeButtonBackground = new GlowSprite("", screen.game.gameContext.assets.getAtlas().findRegion("removeDefenderBtnBg"));
        LayoutUtils.positionInSlot(this.removeButtonBackground, screen.game.gameContext.assets.getAtlas().findRegion("removeDefenderBtnBg"), 0.0f);
        this.removeButtonBackground.setGlow(false);
        this.removeButtonBackground.color.a = 0.4f;
        this.addActor(this.removeButtonBackground);
        this.uiRegion = screen.game.gameContext.assets.getAtlas().findRegion("removeDefenderBtn");
        this.removeButton = new ToggleButton("removeDefenderBtn", this.uiRegion, screen.game.gameContext.assets.getAtlas().findRegion("removeDefenderBtnPressed"));
        LayoutUtils.positionInSlot(this.removeButton, this.uiRegion, 0.0f);
        this.addActor(this.removeButton);
        this.removeButton.changeListener = new NoOpCallback(this);
        if (garteto.utils.GameConfig.debugMode) {
            (this.priceLabel = new garteto.actors.LabelActor("priceLabel", screen.game.gameContext.assets.getPriceFont(), "0")).alignment = 1;
            this.priceLabel.x = this.removeButton.x + this.removeButton.width - 150.0f;
            this.priceLabel.y = this.getHeight() - this.priceLabel.height - 8.0f;
            this.addActor(this.priceLabel);
        }
        String s;
        if (!screen.game.isQuickPlay()) {
            // Outside the tutorial the label reads like "3 - 10" for level 3 of 10. The tutorial
            // uses getCategoryName with level - 1.
            s = new StringBuilder(String.valueOf(screen.game.gameContext.settings.getCurrentPack())).append(" - ").append(screen.game.level).toString();
        }
        else {
            s = AppUtils.getCategoryName(screen.game.gameContext.settings.getCurrentPack(), screen.game.level - 1);
        }
        (this.levelLabel = new garteto.actors.LabelActor("levelsLabel", screen.game.gameContext.assets.getLuckyFont(), s)).y = 5.0f;
        this.levelLabel.x = this.width / 2.0f - this.levelLabel.width / 2.0f;
        this.addActor(this.levelLabel);
        this.baseLives = this.lives;
        com.badlogic.gdx.audio.Music music;
        // Levels 1 and 2 of pack 1, outside quick play, loop the menu music; every other level
        // loops the game music. Music plays only when it is enabled and the sound was found.
        if (screen.game.gameContext.settings.getCurrentPack() == 1 && (screen.game.gameContext.settings.getCurrentLevel() == 1 || screen.game.gameContext.settings.getCurrentLevel() == 2) && !screen.game.isQuickPlay()) {
            music = screen.game.gameContext.assets.getSound("menuMusic");
        }
        else {
            music = screen.game.gameContext.assets.getSound("gameMusic");
        }
        if (screen.game.gameContext.settings.preferences.isMusicEnabled() && music != null) {
            music.setLooping(true);
            music.play();
        }
        // The tracker is registered before the "Init" event is dispatched. dispose stops it and
        // unregisters it.
        this.tutorialTracker = new TutorialTracker(this);
        screen.game.addListener(this.tutorialTracker);
        screen.game.dispatchEvent("Init", this, null);
        this.levelStage.prepare();
        // The first two levels hide the remove and extra controls
        if (screen.game.gameContext.settings.getCurrentPack() == 1 && (screen.game.gameContext.settings.getCurrentLevel() == 1 || screen.game.gameContext.settings.getCurrentLevel() == 2) && !screen.game.isQuickPlay()) {
            this.removeButton.color.a = 0.0f;
            this.removeButton.touchable = false;
            this.hudShopButton.color.a = 0.0f;
            this.hudShopButton.touchable = false;
            this.hudShopButton.visible = false;
            this.removeButtonBackground.visible = false;
        }
        else {
            ((BattleScreen)this.levelStage).showStartMessages();
        }
        // initProgress runs last and sets placing, so touches enter placement mode only once the
        // HUD is complete.
        this.initProgress();
    }
    
    /**
     * Refreshes the pearl display, then calls resolveTouch on the item behind each price tag.
     * priceTags is set in the constructor, so the loop can run before any slots exist.
     */
    @Override
    public void onPearlsChanged() {
        this.showPearls(screen.game.gameContext.settings.getProfile().pearls);
        for (int i = 0; i < this.priceTags.size(); ++i) {
            ((PriceSelector)this.priceTags.get(i)).selectedItem.resolveTouch();
        }
    }
    
    /**
     * Finds the sold item's slot by comparing ids with each bubble's definition, or its producer
     * when there is no definition. It then slides the later slots up, removes the sold slot, and
     * flies the item's image back to its shop tile.
     */
    public void sellDefender(final BaseItem baseItem, final ClickButton clickButton) {
        BaseItem slotItem = null;
        int i = 0;
        // Find the slot holding the item; falls back to the first slot
        while (true) {
            if (i >= this.slotBubbles.size()) {
                i = 0;
                break;
            }
            if (((ItemBubble)this.slotBubbles.get(i)).getDefinition() != null) {
                slotItem = ((ItemBubble)this.slotBubbles.get(i)).getDefinition();
            }
            else {
                slotItem = ((ItemBubble)this.slotBubbles.get(i)).getProducer();
            }
            if (baseItem.id == slotItem.id) {
                break;
            }
            ++i;
        }
        // slotBubbles must not be empty here. Slot 0 is read every time, even when the search
        // above found no match and fell back to the first slot.
        final ItemBubble item = (ItemBubble)this.slotBubbles.get(0);
        if (i < this.slotBubbles.size() - 1) {
            // Move every slot below the removed one up by one place
            final float shift = -(((ItemBubble)this.slotBubbles.get(1)).y - item.y);
            for (int j = this.slotBubbles.size() - 1; j > i; --j) {
                final ItemBubble bubble = (ItemBubble)this.slotBubbles.get(j);
                garteto.tween.Sequence.createSequence().beginParallel().push(garteto.tween.Action.to(bubble, 1, 0.2f).targetRelative(0.0f, shift).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(bubble.bubbleSprite, 1, 0.2f).targetRelative(0.0f, shift).ease(garteto.easing.Easing.EASE_OUT)).push(garteto.tween.Action.to(bubble.priceSelector, 1, 0.2f).targetRelative(0.0f, shift).ease(garteto.easing.Easing.EASE_OUT)).push(garteto.tween.Action.to(bubble.bubbleSprite, 8, 0.1f).target(0.9f, 1.1f).repeatYoyo(1, 0.0f)).end().push(garteto.tween.Action.to(bubble.bubbleSprite, 8, 0.1f).target(1.05f, 0.95f).repeatYoyo(1, 0.0f)).start(screen.game.ticker);
                // The loop runs from the last slot upward. Each bubble takes the home position of
                // the slot above it before that slot is overwritten on the next pass.
                bubble.setHomeX(((ItemBubble)this.slotBubbles.get(j - 1)).getHomeX());
                bubble.setHomeY(((ItemBubble)this.slotBubbles.get(j - 1)).getHomeY());
                // The highlight jumps at once, while the bubble, its sprite and its price tag
                // tween over 0.2 seconds.
                bubble.highlight.y += shift;
            }
        }
        final ItemBubble soldBubble = (ItemBubble)this.slotBubbles.get(i);
        garteto.tween.Sequence.createParallel().push(garteto.tween.Action.to(soldBubble.priceSelector, 1, 0.1f).targetRelative(0.0f, -10.0f)).push(garteto.tween.Action.to(soldBubble.priceSelector, 4, 0.1f).target(0.0f)).push(garteto.tween.Action.to(soldBubble, 4, 0.1f).target(0.0f)).push(garteto.tween.Action.to(soldBubble.bubbleSprite, 8, 0.2f).target(1.8f, 1.8f)).push(garteto.tween.Action.to(soldBubble.bubbleSprite, 4, 0.2f).target(0.0f)).start(screen.game.ticker).setCallback(new BubbleEnableCallback(this, soldBubble));
        // bubbleImages and slotBubbles are parallel lists indexed by slot. Both must lose the
        // same index together, or later slots pair the wrong image with a node.
        this.bubbleImages.remove(i);
        this.slotBubbles.remove(i);
        // The object removed is the one found in the slot, so it must be the same entry that was
        // added to purchasedItems.
        this.purchasedItems.remove(slotItem);
        // Fly the item's image back to its place in the shop
        final garteto.actors.ImageActor flyer = new garteto.actors.ImageActor("", soldBubble.normalRegion);
        flyer.x = 0.0f;
        // Each flyer starts 100 lower per purchaseCount. The count drops by one once this flight is
        // queued.
        flyer.y = this.height - this.purchaseCount * 100;
        this.addActor(flyer);
        final float targetX = clickButton.x + this.shopContent.x;
        final float targetY = clickButton.y + this.shopContent.y;
        final float dx = flyer.x - targetX;
        final float dy = flyer.y - targetY;
        flyer.color.a = 0.0f;
        flyer.scaleX *= -1.0f;
        // Flight time grows with distance at 0.2 seconds per 500 units. For example, a 1000 unit
        // trip takes 0.4 seconds.
        final float duration = (float)Math.sqrt(dx * dx + dy * dy) / 500.0f * 0.2f;
        garteto.tween.Sequence.createSequence().beginParallel().push(garteto.tween.Action.to(flyer, 4, 0.2f).target(1.0f)).push(garteto.tween.Action.to(flyer, 1, duration).target(targetX, targetY)).push(garteto.tween.Action.to(flyer, 8, duration).targetRelative(0.2f, 0.2f).setCallback(new SellFlightEndListener(this, clickButton, flyer))).end().start(screen.game.ticker);
        --this.purchaseCount;
        // The shop tile stays disabled while the flyer is on its way. SellFlightEndListener
        // receives both the tile and the flyer.
        clickButton.setEnabled(false);
    }
    
    /**
     * Acts only on a real change and only once playButton exists. The per-frame calls from update
     * therefore do nothing before buildShop or when the state already matches.
     */
    private void disableBoosts() {
        if (this.boostsEnabled && this.playButton != null) {
            this.playButton.color.set(0.4f, 0.4f, 0.4f, 0.8f);
            this.playButton.touchable = false;
            this.boostsEnabled = false;
            screen.game.ticker.remove(this.boostGroup);
            if (this.boostSelection != null) {
                this.boostSelection.visible = false;
            }
        }
    }
    
    /**
     * The reverse of disableBoosts: full colour, touchable again, and the boost selection panel
     * shown when one exists.
     */
    private void enableBoosts() {
        if (!this.boostsEnabled && this.playButton != null) {
            this.playButton.color.set(1.0f, 1.0f, 1.0f, 1.0f);
            this.playButton.touchable = true;
            this.boostsEnabled = true;
            screen.game.ticker.remove(this.boostGroup);
            if (this.boostSelection != null) {
                this.boostSelection.visible = true;
            }
        }
    }
    
    /**
     * Builds one slot for a bought item, in the same way as buildDefenders. The names include the
     * item's id, and the drop and select listeners are the shop variants. slotsGroup is created
     * here if it does not yet exist, and is then left touchable by default.
     */
    @Override
    public void addSlot(final BaseItem baseItem) {
        final PriceSelector button = new PriceSelector(this);
        button.setAllOptions(new garteto.actors.ImageActor("priceBg", screen.game.gameContext.assets.getAtlas().findRegion("priceBg")), new garteto.actors.ImageActor("priceBgEmpty", screen.game.gameContext.assets.getAtlas().findRegion("priceBgEmpty")), new garteto.actors.ImageActor("priceBgEmpty", screen.game.gameContext.assets.getAtlas().findRegion("priceBgLocked")));
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = screen.game.gameContext.assets.getAtlas().findRegion("fishBubble");
        region.getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        final ImageLabel imageLabel = new ImageLabel("creatureBubble", region);
        imageLabel.touchable = false;
        final garteto.actors.ImageActor actor = new garteto.actors.ImageActor("", screen.game.gameContext.assets.getAtlas().findRegion("fishBubbleSelected"));
        ItemBubble item;
        if (baseItem instanceof Defender) {
            final Defender defender = (Defender)baseItem;
            button.setPrice(String.valueOf(defender.price));
            item = new ItemBubble("def" + defender.id, defender, this, imageLabel, button);
        }
        else {
            final Producer producer = (Producer)baseItem;
            button.setPrice(String.valueOf(producer.price));
            item = new ItemBubble("producer" + producer.id, producer, this, imageLabel, button);
        }
        // The slot index is purchasedItems.size() - 1, so the item must already be in
        // purchasedItems. An empty list would give slot -1.
        LayoutUtils.positionStacked(imageLabel, screen.game.gameContext.assets.getAtlas().findRegion("fishBubble"), imageLabel, this.purchasedItems.size() - 1);
        LayoutUtils.positionInSlotWithOffset(actor, screen.game.gameContext.assets.getAtlas().findRegion("fishBubbleSelected"), 0.0f, -(this.purchasedItems.size() - 1) * (imageLabel.height + 10.0f));
        button.setSlot(this.purchasedItems.size() - 1);
        button.selectedItem = item;
        item.x = imageLabel.x + imageLabel.width / 2.0f - item.width / 2.0f;
        item.y = imageLabel.y + imageLabel.height / 2.0f - item.height / 2.0f;
        item.dropListener = new ShopBubbleDropListener(this, baseItem);
        item.selectListener = new ShopBubbleSelectListener(this);
        if (this.slotsGroup == null) {
            this.slotsGroup = new garteto.scene.Group();
            this.addActor(this.slotsGroup);
        }
        this.slotsGroup.addActor(actor);
        this.slotsGroup.addActor(item);
        this.slotsGroup.addActor(imageLabel);
        this.slotBubbles.add(item);
        this.bubbleImages.add(imageLabel);
        this.slotsGroup.addActor(button);
        actor.visible = false;
        item.highlight = actor;
        this.priceTags.add(button);
        // New slots start with touchable cleared on highlight, priceSelector and bubbleSprite.
        item.highlight.touchable = false;
        item.priceSelector.touchable = false;
        item.bubbleSprite.touchable = false;
    }
    
    /**
     * Tapping an unselected bubble hides every highlight and shows only this one. Tapping a
     * selected bubble clears the selected piece and hides its highlight.
     */
    void toggleHighlight(final ItemBubble item) {
        if (!item.highlight.visible) {
            for (int i = 0; i < this.slotBubbles.size(); ++i) {
                ((ItemBubble)this.slotBubbles.get(i)).highlight.visible = false;
            }
            item.highlight.visible = true;
        }
        else {
            this.setSelectedPiece(null);
            item.highlight.visible = false;
        }
    }
    
    public void addPearlText(final float x, final float y, final String text) {
        this.addActor(new RewardPopup(x, y, text, "pearl", this));
    }
    
    public void addCoinText(final float x, final float y, final String text) {
        this.addActor(new RewardPopup(x, y, text, "coin", this));
    }
    
    /**
     * Unlike the reward popups, each flight is kept in coinFlights so that touches can collect it.
     */
    public void addFloatingText(final float x, final float y, final String text) {
        final CoinFlight actor = new CoinFlight(x, y, text, this);
        this.coinFlights.add(actor);
        this.addActor(actor);
    }
    
    @Override
    public void update(final float delta) {
        if (this.boostGroup != null) {
            for (int i = 0; i < this.boostGroup.getActors().size(); ++i) {
                ((garteto.scene.Actor)this.boostGroup.getActors().get(i)).name.equals("selectedBoost");
            }
        }
        // In the shop this keeps the play button greyed out until at least one item has a slot,
        // and greys it out again when the last slot is sold.
        if (this.slotBubbles != null) {
            if (this.slotBubbles.size() > 0) {
                this.enableBoosts();
            }
            else {
                this.disableBoosts();
            }
        }
        super.update(delta);
    }
    
    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        boolean handled = false;
        // Only the first pointer is handled. While placing with a held piece, touches are ignored,
        // so a second press cannot start while a drag is active.
        if (pointer == 0 && (!GameScreen.placing || this.heldPiece == null)) {
            this.unproject(screenX, screenY, this.touchPoint);
            for (int i = 0; i < this.coinFlights.size(); ++i) {
                final CoinFlight coinFlight = (CoinFlight)((CoinFlight)this.coinFlights.get(i)).hit(this.touchPoint.x, this.touchPoint.y);
                if (coinFlight != null) {
                    coinFlight.collect();
                    this.coinFlights.remove(coinFlight);
                    // The index steps back after a removal, so the element that moved into this
                    // index is still checked.
                    --i;
                }
            }
            handled = super.touchDown(screenX, screenY, pointer, button);
        }
        return handled;
    }
    
    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        boolean handled;
        if (pointer == 0) {
            if (GameScreen.placing) {
                // Dropping a held piece takes it and its sprite off the screen and moves it to
                // droppedPiece. This stops the tap placement below from running for the same
                // release.
                if (this.heldPiece != null && this.heldPiece.touchPointer == pointer) {
                    this.unproject(screenX, screenY, this.touchPoint);
                    this.heldPiece.touchable = false;
                    this.removeActor(this.heldPiece.bubbleSprite);
                    this.removeActor(this.heldPiece);
                    this.droppedPiece = this.heldPiece;
                    this.heldPiece = null;
                    this.dragging = false;
                }
                if (this.getSelectedPiece() != null && this.droppedPiece == null) {
                    this.unproject(screenX, screenY, this.touchPoint);
                    // The drop must land right of the grid's x, allowing a third of the first
                    // node's width. slotBubbles must not be empty here.
                    if (this.touchPoint.x - ((ItemBubble)this.slotBubbles.get(0)).width / 3.0f >= this.levelStage.grid.x) {
                        int cost;
                        if (this.getSelectedPiece().getDefinition() != null) {
                            this.placed = this.levelStage.placeDefender(this.getSelectedPiece().getDefinition(), this.touchPoint.x, this.touchPoint.y);
                            cost = this.getSelectedPiece().getDefinition().price;
                        }
                        else {
                            this.placed = this.levelStage.placeSupport(this.getSelectedPiece().getProducer(), this.touchPoint.x, this.touchPoint.y);
                            cost = this.getSelectedPiece().getProducer().price;
                        }
                        // Cost is deducted only when the board accepted the placement. placed
                        // keeps the last result.
                        if (this.placed) {
                            this.addPearlText(this.touchPoint.x, this.touchPoint.y, String.valueOf(-cost));
                            screen.game.gameContext.settings.getProfile().pearls -= cost;
                            this.onPearlsChanged();
                            if (this.placementHint != null) {
                                this.placementHint.dismiss();
                            }
                        }
                    }
                }
                this.setDragging(false);
            }
            handled = super.touchUp(screenX, screenY, pointer, button);
        }
        else {
            handled = false;
        }
        return handled;
    }
    
    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        // On the first drag step the held piece and its sprite are added to the screen and made
        // visible; after that only the position changes.
        if (pointer == 0) {
            if (GameScreen.placing) {
                this.unproject(screenX, screenY, this.touchPoint);
                if (this.heldPiece != null && this.heldPiece.touchPointer == pointer) {
                    LayoutUtils.alignToRegion(this.heldPiece.bubbleSprite, screen.game.gameContext.assets.getAtlas().findRegion("fishBubble"));
                    if (!this.dragging) {
                    	this.heldPiece.touchable = true;
                    	this.heldPiece.bubbleSprite.color.a = 1.0f;
                        this.heldPiece.setTouched(true);
                    	this.addActor(this.heldPiece.bubbleSprite);
                    	this.addActor(this.heldPiece);
                    	this.dragging = true;
                    }
                    if (this.touchPoint.x >= this.levelStage.grid.x) {
                        boolean doubleWidth = false;
                        // Only a defender marked twoCell highlights two cells; producers always
                        // highlight one.
                        if (this.heldPiece.getDefinition() != null && this.heldPiece.getDefinition().twoCell) {
                            doubleWidth = true;
                        }
                        this.levelStage.highlightLane(this.touchPoint.x, this.touchPoint.y, doubleWidth);
                    }
                    else {
                        this.levelStage.clearHighlights();
                    }
                    this.heldPiece.setPosition(this.touchPoint.x, this.touchPoint.y);
                }
            }
            for (int i = 0; i < this.coinFlights.size(); ++i) {
                final CoinFlight coinFlight = (CoinFlight)((CoinFlight)this.coinFlights.get(i)).hit(this.touchPoint.x, this.touchPoint.y);
                if (coinFlight != null) {
                    coinFlight.collect();
                }
            }
            return super.touchDragged(screenX, screenY, pointer);
        }
        return false;
    }
    
    public void setDragging(final boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * Returns the live slot list, not a copy, so changes through it affect slotBubbles.
     */
    public ArrayList getDefenders() {
        return this.slotBubbles;
    }

    /**
     * The board is cleared and the tracker stopped before the level assets are released.
     * super.dispose runs last.
     */
    public void dispose() {
        if (this.levelStage != null) {
            this.levelStage.clearBoard();
        }
        // tutorialTracker is nulled so a second dispose does not stop or unregister it again.
        if (this.tutorialTracker != null) {
            this.tutorialTracker.onFinish();
            screen.game.removeListener(this.tutorialTracker);
            this.tutorialTracker = null;
        }
        screen.game.gameContext.assets.getSound("gameMusic").stop();
        screen.game.gameContext.assets.releaseLevelAssets();
        super.dispose();
    }

    public void setParticles(final com.badlogic.gdx.graphics.g2d.ParticleEffect particles) {
        this.particles = particles;
    }
    
    public com.badlogic.gdx.graphics.g2d.ParticleEffect getParticles() {
        return this.particles;
    }

    public void setTotalWaves(int total) {
        totalWaves = total;
    }

    /** Bullets past this x have left the board. */
    public float getRightEdge() {
        return width;
    }

    public int getLives() {
        return lives;
    }
}
