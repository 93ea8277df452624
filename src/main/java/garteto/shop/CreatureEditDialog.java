/*
 * Editor dialog for unit stats. loadCreatures gathers the lists from getAttackers, getDefenders
 * and getProducers into units, inflates one CreatureItem row per unit and gives the rows to a
 * CreatureEditAdapter in the item grid. Picking a row calls bindFields, which fills hints for that
 * unit's type; focusing an input copies the stored value into it through a set...Value method, and
 * leaving it clears the text and binds again. Apply passes selectedItem's unit to saveFields,
 * which writes every non-empty input of that type's panel into the unit and then saves the whole
 * storage.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.CreatureItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.model.Attacker;
import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.model.Producer;
import garteto.editor.BaseLevelScreen;

/**
 * Dialog that lists shop and catalog units in a grid and edits the selected one. It has three
 * input panels, one each for Attacker, Defender and Producer. Current values appear as hint text,
 * and an input left empty keeps its field unchanged on apply.
 */
public class CreatureEditDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener{ 
	/**
	 * Shows the name of the unit last passed to bindFields.
	 */
	private TextView titleView;
	private Button closeButton;
	private Button backButton;
	private Button applyButton;
	RelativeLayout panelLayout;
	/**
	 * This is android.widget.GridView, not garteto.grid.GridView; the import decides which one the
	 * name means.
	 */
	private GridView itemGrid;
	/**
	 * units and items are filled in the same order and always have equal size. items holds one
	 * inflated row view for each entry of units.
	 */
	List units; 
	/**
	 * Replaced on every loadCreatures call, together with the items list it wraps.
	 */
	private CreatureEditAdapter gridAdapter;
	/**
	 * Raw list of CreatureItem views; it is the backing list the adapter's getItem reads by
	 * position.
	 */
	private ArrayList items;
	/**
	 * The row whose unit Apply saves and every focus handler reads. loadCreatures sets it to the
	 * first row, then the adapter's onClick moves it to the row picked.
	 */
	CreatureItem selectedItem;
	
	private Attacker defaultCreature = new Attacker();
	
	/**
	 * saveFields and bindFields take a parameter of the same name, so inside them this field is
	 * shadowed and neither read nor written.
	 */
	public BaseItem currentUnit = null;
	/**
	 * Used for the layout inflater here and, through the adapter's dialog field, for opening
	 * preview assets.
	 */
	Context context;
	
	/**
	 * Reached as session.screen.game.gameContext.creatures both to load the three lists and to
	 * call saveCreatures.
	 */
	private BaseLevelScreen session;
	/**
	 * One scroll panel per unit type; after bindFields handles a unit, exactly one of the three is
	 * visible.
	 */
	ScrollView creatureScroll;
	ScrollView defenderScroll;
	ScrollView buildingScroll;
	
	//creature inputs
	private EditText lifeTextInput;
	/**
	 * lifeTextInput, speedTextInput and dpsTextInput edit display strings and are hidden by
	 * bindFields while the matching string is null.
	 */
	private EditText speedTextInput;
	private EditText dpsTextInput;
	
	/**
	 * In saveFields these write health, walkSpeed, dps, textureId, description, name and scale of
	 * the selected unit.
	 */
	private EditText lifeInput;
	private EditText walkSpeedInput;
	private EditText dpsInput;
	private EditText textureIdInput;
	private EditText descInput;
	private EditText nameInput;
	private EditText scaleInput;
	// defender inputs
	private EditText defenderLifeTextInput;
	/**
	 * In this group cooldownInput writes createCooldown and prepareTimeInput writes prepareTime;
	 * the life and power text inputs hide while their strings are null.
	 */
	private EditText defenderPowerTextInput;
	private EditText defenderNameInput;
	private EditText defenderLifeInput;
	private EditText defenderDescInput;
	private EditText defenderScaleInput;
	private EditText attackSpeedInput;
	private EditText attackRangeInput; 
	private EditText priceInput;
	private EditText sellPriceInput;
	private EditText prepareTimeInput;
	private EditText cooldownInput;
	
	// producer inputs
	private EditText pearlSpeedInput;
	/**
	 * In this group buildingCooldownInput writes cooldown and buildingLifeInput writes health;
	 * there is no texture input.
	 */
	private EditText pearlAmountInput;
	private EditText buildingNameInput;
	private EditText buildingLifeInput;
	private EditText buildingDescInput;
	private EditText buildingPriceInput;
	private EditText buildingSellPriceInput;
	private EditText buildingCooldownInput;
	private EditText buildingScaleInput;
	private EditText buildingLifeTextInput;
	private EditText productivityTextInput;
	
	
	/**
	 * levelScreen is kept as session and used only to reach the creature storage.
	 */
	public CreatureEditDialog(Context context, BaseLevelScreen  levelScreen) {
		super(context, R.style.TransparentDialog);
		// setContentView has to come before the findViewById calls below, which search this layout
		// and would return null before it is set.
		setContentView(R.layout.screen_modify_creature);
		this.context = context;
		this.session = levelScreen;
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.closeButton = (Button) this.findViewById(R.id.closeButton);
		this.backButton = (Button) this.findViewById(R.id.backButton);
		this.applyButton = (Button) this.findViewById(R.id.applyButton);
		this.panelLayout = (RelativeLayout) this.findViewById(R.id.panelLayout);
		this.itemGrid = (GridView) this.findViewById(R.id.itemGrid);
		creatureScroll = (ScrollView) findViewById(R.id.creatureScroll);
		defenderScroll = (ScrollView) findViewById(R.id.defenderScroll);
		buildingScroll = (ScrollView) findViewById(R.id.buildingScroll);
		
		
		// All three buttons share onClick, which tells them apart by view id.
		closeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		
		// Each lookup casts to the widget type the code uses, so an id bound to another widget
		// type in the layout throws ClassCastException here.
		lifeTextInput = (EditText) this.findViewById(R.id.lifeTextInput);
		speedTextInput = (EditText) this.findViewById(R.id.speedTextInput);
		dpsTextInput = (EditText) this.findViewById(R.id.dpsTextInput);
		lifeInput = (EditText) this.findViewById(R.id.lifeInput);
		walkSpeedInput = (EditText) this.findViewById(R.id.walkSpeedInput);
		dpsInput = (EditText) this.findViewById(R.id.dpsInput);
		textureIdInput = (EditText) this.findViewById(R.id.textureIdInput);
		descInput = (EditText) this.findViewById(R.id.descInput);
		nameInput= (EditText) this.findViewById(R.id.nameInput);
		scaleInput = (EditText) this.findViewById(R.id.scaleInput);
		
		defenderLifeTextInput = (EditText) this.findViewById(R.id.defenderLifeTextInput);
		defenderPowerTextInput = (EditText) this.findViewById(R.id.defenderPowerTextInput);
		defenderNameInput= (EditText) this.findViewById(R.id.defenderNameInput);
		defenderLifeInput= (EditText) this.findViewById(R.id.defenderLifeInput);
		defenderDescInput= (EditText) this.findViewById(R.id.defenderDescInput);
		defenderScaleInput= (EditText) this.findViewById(R.id.defenderScaleInput);
		attackSpeedInput= (EditText) this.findViewById(R.id.attackSpeedInput);
		attackRangeInput= (EditText) this.findViewById(R.id.attackRangeInput);
		priceInput= (EditText) this.findViewById(R.id.priceInput);
		sellPriceInput= (EditText) this.findViewById(R.id.sellPriceInput);
		prepareTimeInput= (EditText) this.findViewById(R.id.prepareTimeInput);
		cooldownInput= (EditText) this.findViewById(R.id.cooldownInput);
		
		
		pearlSpeedInput= (EditText) this.findViewById(R.id.pearlSpeedInput);
		pearlAmountInput= (EditText) this.findViewById(R.id.pearlAmountInput);
		buildingNameInput= (EditText) this.findViewById(R.id.buildingNameInput);
		buildingLifeTextInput= (EditText) this.findViewById(R.id.buildingLifeTextInput);
		productivityTextInput= (EditText) this.findViewById(R.id.productivityTextInput);
		buildingLifeInput= (EditText) this.findViewById(R.id.buildingLifeInput);
		buildingDescInput= (EditText) this.findViewById(R.id.buildingDescInput);
		buildingPriceInput= (EditText) this.findViewById(R.id.buildingPriceInput);
		buildingSellPriceInput= (EditText) this.findViewById(R.id.buildingSellPriceInput);
		buildingCooldownInput= (EditText) this.findViewById(R.id.buildingCooldownInput);
		buildingScaleInput= (EditText) this.findViewById(R.id.buildingScaleInput);
		
		// Each input sends its focus changes to onFocusChange, which tells them apart by view id.
		// An input left out here never gets its current value filled in on focus.
		lifeTextInput.setOnFocusChangeListener(this);
		speedTextInput.setOnFocusChangeListener(this);
		dpsTextInput.setOnFocusChangeListener(this);
		defenderLifeTextInput.setOnFocusChangeListener(this);
		defenderPowerTextInput.setOnFocusChangeListener(this);
		nameInput.setOnFocusChangeListener(this);
		lifeInput.setOnFocusChangeListener(this);
		walkSpeedInput.setOnFocusChangeListener(this);
		descInput.setOnFocusChangeListener(this);
		dpsInput.setOnFocusChangeListener(this);
		textureIdInput.setOnFocusChangeListener(this);
		scaleInput.setOnFocusChangeListener(this);
		defenderNameInput.setOnFocusChangeListener(this);
		defenderLifeInput.setOnFocusChangeListener(this);
		defenderDescInput.setOnFocusChangeListener(this);
		defenderScaleInput.setOnFocusChangeListener(this);
		attackSpeedInput.setOnFocusChangeListener(this);
		attackRangeInput.setOnFocusChangeListener(this);
		priceInput.setOnFocusChangeListener(this);
		sellPriceInput.setOnFocusChangeListener(this);
		prepareTimeInput.setOnFocusChangeListener(this);
		cooldownInput.setOnFocusChangeListener(this);
		pearlSpeedInput.setOnFocusChangeListener(this);
		pearlAmountInput.setOnFocusChangeListener(this);
		buildingNameInput.setOnFocusChangeListener(this);
		buildingLifeInput.setOnFocusChangeListener(this);
		buildingDescInput.setOnFocusChangeListener(this);
		buildingPriceInput.setOnFocusChangeListener(this);
		buildingSellPriceInput.setOnFocusChangeListener(this);
		buildingCooldownInput.setOnFocusChangeListener(this);
		buildingScaleInput.setOnFocusChangeListener(this);
		productivityTextInput.setOnFocusChangeListener(this);
		buildingLifeTextInput.setOnFocusChangeListener(this);
		
		// This runs last because it calls bindFields and showPanels, which touch every view looked
		// up above. It also reads session, which must be assigned before it.
		loadCreatures();
	}
	
	/**
	 * Hides the grid and all three panels but leaves the buttons as they are. showPanels makes
	 * them visible again.
	 */
	public void hidePanels(){
		// INVISIBLE keeps each view's space in the layout, unlike the GONE that bindFields uses
		// for text inputs.
		panelLayout.setVisibility(View.INVISIBLE);
		itemGrid.setVisibility(View.INVISIBLE);
		creatureScroll.setVisibility(View.INVISIBLE);
		defenderScroll.setVisibility(View.INVISIBLE);
		buildingScroll.setVisibility(View.INVISIBLE);
	}
	/**
	 * Leaves only the building panel visible. bindFields is what switches to the panel that
	 * matches a unit's type.
	 */
	public void showPanels(){
		// The back and apply buttons are shown here because hidePanels leaves them alone; within
		// this class only loadCreatures calls showPanels.
		backButton.setVisibility(View.VISIBLE);
		panelLayout.setVisibility(View.VISIBLE);
		itemGrid.setVisibility(View.VISIBLE);
		applyButton.setVisibility(View.VISIBLE);
		creatureScroll.setVisibility(View.INVISIBLE);
		defenderScroll.setVisibility(View.INVISIBLE);
		buildingScroll.setVisibility(View.VISIBLE);
		applyButton.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Rebuilds both lists from scratch, so calling it again drops the row views built earlier.
	 * Units come in this order: shop attackers, shop defenders, then catalog.getAll().
	 */
	public void loadCreatures(){
		// New lists each call, so the adapter built below never shares a list with an earlier one.
		items = new ArrayList();
		units = new ArrayList();
		
		// This order fixes each unit's index: with 3 from getAttackers, 2 from getDefenders and 4
		// from getProducers, indexes 0 to 2, 3 to 4 and 5 to 8 hold them. The adapter pairs row i
		// with units[i], so this is also the grid order.
		units.addAll(session.screen.game.gameContext.creatures.getAttackers());
		units.addAll(session.screen.game.gameContext.creatures.getDefenders());
		units.addAll(session.screen.game.gameContext.creatures.getProducers());
		
		// One row per unit keeps items.size() equal to units.size(), which the adapter relies on
		// when it reads units by position.
		for(int i=0;i<units.size();i++){
			
			// The root element of creature_item has to be a CreatureItem for the cast below, or
			// inflation here throws ClassCastException.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the row is not attached anywhere here. It reaches
			// the grid through items and the adapter below.
			CreatureItem app= (CreatureItem)inflater.inflate(R.layout.creature_item, null);
			items.add(app);
		}
		
		// showPanels runs before bindFields, so the panel bindFields picks for the first unit is
		// the one left visible.
		showPanels();
		
		// Requires at least one unit, since get(0) on an empty list throws
		// IndexOutOfBoundsException. The first unit's hints are filled in before the grid gets its
		// adapter.
		bindFields((BaseItem) units.get(0));
		selectedItem = (CreatureItem) items.get(0);
		// Only the first row gets its unit here; the others receive theirs when the adapter's
		// getView binds them.
		selectedItem.setCreature((BaseItem) units.get(0));

		// The adapter wraps items, the row views, not units; it reaches units through this dialog
		// by position.
		gridAdapter = new CreatureEditAdapter(this, context, R.layout.creature_item, items);
		itemGrid.setAdapter(gridAdapter);
		
	}
	
	// empty inputs keep the unit's current value
	public void saveFields(BaseItem currentUnit){
		// The type checks run Attacker, then Defender, then Producer. Any other BaseItem gets no
		// field written, but the save below still runs.
		if(currentUnit instanceof Attacker){
			// Only the panel matching the unit's type is read; inputs on the other panels are
			// ignored even when they hold text. The test is for an exactly empty string, so a lone
			// space counts as input and becomes the name.
			if(nameInput.getText().toString().equals("")){
				((Attacker) currentUnit).name = ((Attacker) currentUnit).name;
			}else{
				((Attacker) currentUnit).name = nameInput.getText().toString();
			}
			
			// Text inputs are copied exactly as typed, with no trimming.
			if(lifeTextInput.getText().toString().equals("")){
				((Attacker) currentUnit).lifeText = ((Attacker) currentUnit).lifeText;
			}else{
				((Attacker) currentUnit).lifeText = lifeTextInput.getText().toString();
			}
			
			if(speedTextInput.getText().toString().equals("")){
				((Attacker) currentUnit).speedText = ((Attacker) currentUnit).speedText;
			}else{
				((Attacker) currentUnit).speedText = speedTextInput.getText().toString();
			}
			
			// dpsText is a display string, kept apart from the numeric dps below; each is only
			// written from its own input.
			if(dpsTextInput.getText().toString().equals("")){
				((Attacker) currentUnit).dpsText = ((Attacker) currentUnit).dpsText;
			}else{
				((Attacker) currentUnit).dpsText = dpsTextInput.getText().toString();
			}
			
			// Numeric inputs must parse. Float.valueOf and Integer.parseInt throw
			// NumberFormatException on text like "abc", and nothing here catches it. Fields
			// assigned earlier in this call then stay changed, and the save at the end is not
			// reached.
			if(lifeInput.getText().toString().equals("")){
				((Attacker) currentUnit).health = ((Attacker) currentUnit).health;
			}else{
				((Attacker) currentUnit).health = Float.valueOf(lifeInput.getText().toString());
			}
			
			// Any text is taken as the description; nothing here limits its length.
			if(descInput.getText().toString().equals("")){
				((Attacker) currentUnit).description = ((Attacker) currentUnit).description;
			}else{
				((Attacker) currentUnit).description = descInput.getText().toString();
			}
			
			// Integer.parseInt accepts only whole numbers: "3" sets amount to 3, while "3.5"
			// throws.
			if(walkSpeedInput.getText().toString().equals("")){
				((Attacker) currentUnit).walkSpeed = ((Attacker) currentUnit).walkSpeed;
			}else{
				((Attacker) currentUnit).walkSpeed = Integer.parseInt(walkSpeedInput.getText().toString());
			}
			
			// dps must be a whole number: "12" works while "12.0" throws.
			if(dpsInput.getText().toString().equals("")){
				((Attacker) currentUnit).dps = ((Attacker) currentUnit).dps;
			}else{
				((Attacker) currentUnit).dps = Integer.parseInt(dpsInput.getText().toString());
			}
			
			// Only this type's panel can change textureId; the Defender and Producer panels have
			// no texture input.
			if(textureIdInput.getText().toString().equals("")){
				((Attacker) currentUnit).textureId= ((Attacker) currentUnit).textureId;
			}else{
				((Attacker) currentUnit).textureId = Integer.parseInt(textureIdInput.getText().toString());
			}
			// Float.valueOf ignores surrounding whitespace and accepts forms such as "2", ".5" or
			// "1e2", while Integer.parseInt above rejects " 3".
			if(scaleInput.getText().toString().equals("")){
				((Attacker) currentUnit).scale = ((Attacker) currentUnit).scale;
			}else{
				((Attacker) currentUnit).scale = Float.valueOf(scaleInput.getText().toString());
			}
			
		}else if(currentUnit instanceof Defender){
			// Defender branch, with the same rule: an empty input keeps the stored value.
			if(defenderNameInput.getText().toString().equals("")){
				((Defender) currentUnit).name = ((Defender) currentUnit).name;
			}else{
				((Defender) currentUnit).name = defenderNameInput.getText().toString();
			}
			
			if(defenderLifeTextInput.getText().toString().equals("")){
				((Defender) currentUnit).lifeText = ((Defender) currentUnit).lifeText;
			}else{
				((Defender) currentUnit).lifeText = defenderLifeTextInput.getText().toString();
			}
			
			
			// powerText is written only when typed; its input is hidden while the value is null,
			// so through this dialog it stays null until set elsewhere.
			if(defenderPowerTextInput.getText().toString().equals("")){
				((Defender) currentUnit).powerText= ((Defender) currentUnit).powerText;
			}else{
				((Defender) currentUnit).powerText = defenderPowerTextInput.getText().toString();
			}
			
			// health goes through Float.valueOf here too, so "150" and "150.5" both parse.
			if(defenderLifeInput.getText().toString().equals("")){
				((Defender) currentUnit).health = ((Defender) currentUnit).health;
			}else{
				((Defender) currentUnit).health = Float.valueOf(defenderLifeInput.getText().toString());
			}
			
			if(defenderDescInput.getText().toString().equals("")){
				((Defender) currentUnit).description = ((Defender) currentUnit).description;
			}else{
				((Defender) currentUnit).description = defenderDescInput.getText().toString();
			}
			
			// attackSpeed and attackRange accept decimals; price, sellPrice, prepareTime and
			// createCooldown below need whole numbers.
			if(attackSpeedInput.getText().toString().equals("")){
				((Defender) currentUnit).attackSpeed = ((Defender) currentUnit).attackSpeed;
			}else{
				((Defender) currentUnit).attackSpeed = Float.valueOf(attackSpeedInput.getText().toString());
			}
			
			if(attackRangeInput.getText().toString().equals("")){
				((Defender) currentUnit).attackRange = ((Defender) currentUnit).attackRange;
			}else{
				((Defender) currentUnit).attackRange = Float.valueOf(attackRangeInput.getText().toString());
			}
			
			
			// price and sellPrice are written separately; nothing here compares one with the
			// other.
			if(priceInput.getText().toString().equals("")){
				((Defender) currentUnit).price = ((Defender) currentUnit).price;
			}else{
				((Defender) currentUnit).price = Integer.parseInt(priceInput.getText().toString());
			}
			
			if(sellPriceInput.getText().toString().equals("")){
				((Defender) currentUnit).sellPrice = ((Defender) currentUnit).sellPrice;
			}else{
				((Defender) currentUnit).sellPrice = Integer.parseInt(sellPriceInput.getText().toString());
			}
			
			if(prepareTimeInput.getText().toString().equals("")){
				((Defender) currentUnit).prepareTime = ((Defender) currentUnit).prepareTime;
			}else{
				((Defender) currentUnit).prepareTime = Integer.parseInt(prepareTimeInput.getText().toString());
			}
			
			// cooldownInput writes createCooldown, the same field its hint shows in bindFields.
			if(cooldownInput.getText().toString().equals("")){
				((Defender) currentUnit).createCooldown = ((Defender) currentUnit).createCooldown;
			}else{
				((Defender) currentUnit).createCooldown = Integer.parseInt(cooldownInput.getText().toString());
			}
			
			if(defenderScaleInput.getText().toString().equals("")){
				((Defender) currentUnit).scale = ((Defender) currentUnit).scale;
			}else{
				((Defender) currentUnit).scale = Float.valueOf(defenderScaleInput.getText().toString());
			}
		}else if(currentUnit instanceof Producer){
			// Producer branch; with no texture input, textureId is never written for these units.
			if(buildingNameInput.getText().toString().equals("")){
				((Producer) currentUnit).name = ((Producer) currentUnit).name;
			}else{
				((Producer) currentUnit).name = buildingNameInput.getText().toString();
			}
			
			if(buildingLifeTextInput.getText().toString().equals("")){
				((Producer) currentUnit).lifeText = ((Producer) currentUnit).lifeText;
			}else{
				((Producer) currentUnit).lifeText = buildingLifeTextInput.getText().toString();
			}
			
			// productivityText is written only when typed; its input is hidden while the value is
			// null, so through this dialog it stays null until set elsewhere.
			if(productivityTextInput.getText().toString().equals("")){
				((Producer) currentUnit).productivityText = ((Producer) currentUnit).productivityText;
			}else{
				((Producer) currentUnit).productivityText = productivityTextInput.getText().toString();
			}
			
			if(buildingLifeInput.getText().toString().equals("")){
				((Producer) currentUnit).health = ((Producer) currentUnit).health;
			}else{
				((Producer) currentUnit).health = Float.valueOf(buildingLifeInput.getText().toString());
			}
			
			if(buildingDescInput.getText().toString().equals("")){
				((Producer) currentUnit).description = ((Producer) currentUnit).description;
			}else{
				((Producer) currentUnit).description = buildingDescInput.getText().toString();
			}
			
			// pearlSpeed and pearlAmount need whole numbers, so "2.5" throws here.
			if(pearlSpeedInput.getText().toString().equals("")){
				((Producer) currentUnit).pearlSpeed = ((Producer) currentUnit).pearlSpeed;
			}else{
				((Producer) currentUnit).pearlSpeed = Integer.parseInt(pearlSpeedInput.getText().toString());
			}
			
			if(pearlAmountInput.getText().toString().equals("")){
				((Producer) currentUnit).pearlAmount = ((Producer) currentUnit).pearlAmount;
			}else{
				((Producer) currentUnit).pearlAmount = Integer.parseInt(pearlAmountInput.getText().toString());
			}
			
			if(buildingPriceInput.getText().toString().equals("")){
				((Producer) currentUnit).price = ((Producer) currentUnit).price;
			}else{
				((Producer) currentUnit).price = Integer.parseInt(buildingPriceInput.getText().toString());
			}
			
			if(buildingSellPriceInput.getText().toString().equals("")){
				((Producer) currentUnit).sellPrice = ((Producer) currentUnit).sellPrice;
			}else{
				((Producer) currentUnit).sellPrice = Integer.parseInt(buildingSellPriceInput.getText().toString());
			}
			
			// buildingCooldownInput writes Producer.cooldown, where the Defender panel writes
			// createCooldown instead.
			if(buildingCooldownInput.getText().toString().equals("")){
				((Producer) currentUnit).cooldown = ((Producer) currentUnit).cooldown;
			}else{
				((Producer) currentUnit).cooldown = Integer.parseInt(buildingCooldownInput.getText().toString());
			}
			
			if(buildingScaleInput.getText().toString().equals("")){
				((Producer) currentUnit).scale = ((Producer) currentUnit).scale;
			}else{
				((Producer) currentUnit).scale = Float.valueOf(buildingScaleInput.getText().toString());
			}
			
		}
		
		// This persists the whole storage even when no field changed. An IOException is only
		// printed, so the edits stay in memory without being written.
		try {
			session.screen.game.gameContext.creatures.saveCreatures();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Shows one unit: the title is set to its key, each input's hint gets the current value, and
	 * only the panel for its type is made visible. Hints are used instead of text so the inputs
	 * stay empty, and an Apply keeps every value nobody typed into.
	 */
	public void bindFields(BaseItem currentUnit){
		// Runs on a row click, after every focus loss and once from loadCreatures; it only sets
		// the title, hints and visibility and never writes to the unit.
		titleView.setText(currentUnit.name);
		
		
		
		// For a unit of none of the three types only the title changes; hints and panels keep
		// whatever the previous unit left.
		if(currentUnit instanceof Attacker){
			// A null text field hides its input, and GONE also closes the gap in the layout. A
			// hidden input cannot take focus, so the matching set...Value method only runs while
			// this field is non-null.
			if(((Attacker) currentUnit).lifeText == null){
				lifeTextInput.setVisibility(View.GONE);
			}else{
				// Shown again when the string is present, since an earlier unit may have left this
				// input GONE.
				lifeTextInput.setVisibility(View.VISIBLE);
				lifeTextInput.setHint("Life Text: "+((Attacker) currentUnit).lifeText);
			}
			if(((Attacker) currentUnit).speedText == null){
				speedTextInput.setVisibility(View.GONE);
			}else{
				speedTextInput.setVisibility(View.VISIBLE);
				speedTextInput.setHint("Speed Text: "+((Attacker) currentUnit).speedText);
			}
			
			if(((Attacker) currentUnit).dpsText == null){
				dpsTextInput.setVisibility(View.GONE);
			}else{
				dpsTextInput.setVisibility(View.VISIBLE);
				dpsTextInput.setHint("DPS Text: "+((Attacker) currentUnit).dpsText);
			}
			
			// Hints are built by string concatenation, so a null name shows as "Name: null".
			nameInput.setHint("Name: "+ ((Attacker) currentUnit).name);
			// Example: a health of 12.5 gives the hint "Life: 12.5", while the input itself stays
			// empty.
			lifeInput.setHint("Life: "+((Attacker) currentUnit).health);
			descInput.setHint("Desc.: "+ ((Attacker) currentUnit).description);
			walkSpeedInput.setHint("Walk Speed: "+((Attacker) currentUnit).walkSpeed);
			dpsInput.setHint("DPS: "+((Attacker) currentUnit).dps);
			textureIdInput.setHint("TextureID: "+((Attacker) currentUnit).textureId);
			// A scale of 1.0 shows as "Scale Factor : 1.0" through the default number-to-text
			// conversion.
			scaleInput.setHint("Scale Factor : "+((Attacker) currentUnit).scale);
			
			
			// Only this type's panel is shown; the other two are hidden so the previous unit's
			// panel does not stay on screen.
			creatureScroll.setVisibility(View.VISIBLE);
			defenderScroll.setVisibility(View.INVISIBLE);
			buildingScroll.setVisibility(View.INVISIBLE);
			
			
		}else if(currentUnit instanceof Defender){
	
			// Defender text inputs follow the same null rule as the ones above.
			if(((Defender) currentUnit).lifeText == null){
				defenderLifeTextInput.setVisibility(View.GONE);
			}else{
				defenderLifeTextInput.setVisibility(View.VISIBLE);
				defenderLifeTextInput.setHint("Defender Life Text: "+((Defender) currentUnit).lifeText);
			}
			if(((Defender) currentUnit).powerText == null){
				defenderPowerTextInput.setVisibility(View.GONE);
			}else{
				defenderPowerTextInput.setVisibility(View.VISIBLE);
				defenderPowerTextInput.setHint("Defender Power Text: "+((Defender) currentUnit).powerText);
			}
			
			defenderNameInput.setHint("Name: "+ ((Defender) currentUnit).name);
			defenderLifeInput.setHint("Life: "+((Defender) currentUnit).health);
			defenderDescInput.setHint("Desc.: "+ ((Defender) currentUnit).description);
			attackSpeedInput.setHint("Attack Speed: "+((Defender) currentUnit).attackSpeed);
			attackRangeInput.setHint("Attack Range: "+((Defender) currentUnit).attackRange);
			priceInput.setHint("Price: "+((Defender) currentUnit).price);
			sellPriceInput.setHint("Sell Price: "+((Defender) currentUnit).sellPrice);
			prepareTimeInput.setHint("Prepare Time: "+((Defender) currentUnit).prepareTime);
			// The cooldown hint reads createCooldown, matching what saveFields writes from
			// cooldownInput.
			cooldownInput.setHint("Cooldown: "+((Defender) currentUnit).createCooldown);
			defenderScaleInput.setHint("Scale Factor : "+((Defender) currentUnit).scale);
		
			// As in the branch above, exactly one scroll panel ends up visible.
			creatureScroll.setVisibility(View.INVISIBLE);
			defenderScroll.setVisibility(View.VISIBLE);
			buildingScroll.setVisibility(View.INVISIBLE);
			
		}else if(currentUnit instanceof Producer){
			// The name hint is set before the text inputs here; order has no effect because each
			// line sets a different view.
			buildingNameInput.setHint("Name: "+ ((Producer) currentUnit).name);
			
			if(((Producer) currentUnit).lifeText == null){
				buildingLifeTextInput.setVisibility(View.GONE);
			}else{
				buildingLifeTextInput.setVisibility(View.VISIBLE);
				buildingLifeTextInput.setHint("Life Text: "+((Producer) currentUnit).lifeText);
			}
			if(((Producer) currentUnit).productivityText == null){
				productivityTextInput.setVisibility(View.GONE);
			}else{
				productivityTextInput.setVisibility(View.VISIBLE);
				productivityTextInput.setHint("Productivity Text: "+((Producer) currentUnit).productivityText);
			}
			buildingLifeInput.setHint("Life: "+((Producer) currentUnit).health);
			buildingDescInput.setHint("Desc.: "+ ((Producer) currentUnit).description);
			pearlSpeedInput.setHint("Pearl Speed: "+((Producer) currentUnit).pearlSpeed);
			pearlAmountInput.setHint("Pearl Amount: "+((Producer) currentUnit).pearlAmount);
			
			buildingPriceInput.setHint("Price: "+((Producer) currentUnit).price);
			buildingSellPriceInput.setHint("Sell Price: "+((Producer) currentUnit).sellPrice);
			buildingCooldownInput.setHint("Cooldown: "+((Producer) currentUnit).cooldown);
			buildingScaleInput.setHint("Scale Factor : "+((Producer) currentUnit).scale);
	
			// The building panel is visible, the same state showPanels sets, so a Producer leaves
			// no other panel showing.
			creatureScroll.setVisibility(View.INVISIBLE);
			defenderScroll.setVisibility(View.INVISIBLE);
			buildingScroll.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Each set...Value method below copies one field of the unit into its input as editable text,
	 * but only when the unit has the matching type. Otherwise the input is left as it is.
	 */
	public void setNameText(BaseItem currentUnit){
		
		// Called when nameInput gains focus; it passes the String straight to setText without
		// appending "".
		if(currentUnit instanceof Attacker){
			nameInput.setText(((Attacker) currentUnit).name);
		}
	}
	
	public void setLifeTextValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			lifeTextInput.setText(((Attacker) currentUnit).lifeText);
		}
	}
	
	public void setSpeedTextValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			speedTextInput.setText(((Attacker) currentUnit).speedText);
		}
	}
	
	public void setDpsTextValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			dpsTextInput.setText(((Attacker) currentUnit).dpsText);
		}
	}
	
	public void setLifeValue(BaseItem currentUnit){
		
		// These setters all follow one pattern: type check, then the stored value as editable text
		// in the input that gained focus.
		if(currentUnit instanceof Attacker){
			// Appending "" turns the number into its decimal text, so a health of 12.5 becomes
			// "12.5".
			lifeInput.setText(((Attacker) currentUnit).health+"");
		}
	}
	
	public void setDescValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			// Appending "" turns a null description into the text "null", not an empty input.
			descInput.setText(((Attacker) currentUnit).description+"");
		}
	}
	
	public void setWalkSpeedValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			walkSpeedInput.setText(((Attacker) currentUnit).walkSpeed+"");
		}
	}
	
	public void setDpsValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			// The number goes into the input as its decimal text, which saveFields parses back on
			// Apply.
			dpsInput.setText(((Attacker) currentUnit).dps+"");
		}
	}
	
	public void setTextureIdValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			textureIdInput.setText(((Attacker) currentUnit).textureId+"");
		}
	}
	
	public void setScaleValue(BaseItem currentUnit){
		
		if(currentUnit instanceof Attacker){
			scaleInput.setText(((Attacker) currentUnit).scale+"");
		}
	}
	
	public void setDefenderNameValue(BaseItem currentUnit){
		// Defender setters from here on check instanceof Defender and append "" to every value,
		// String fields included.
		if(currentUnit instanceof Defender){
			defenderNameInput.setText(((Defender) currentUnit).name+"");
			
		}
	}
	
	public void setDefenderLifeTextValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			// Reached only while lifeText is non-null, since bindFields hides this input
			// otherwise, so the appended "" does not yield "null" here.
			defenderLifeTextInput.setText(((Defender) currentUnit).lifeText+"");
			
		}
	}
	
	public void setDefenderPowerTextValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			defenderPowerTextInput.setText(((Defender) currentUnit).powerText+"");
			
		}
	}
	
	public void setDefenderLifeValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			defenderLifeInput.setText(((Defender) currentUnit).health+"");
			
		}
	}
	
	public void setDefenderDescValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			defenderDescInput.setText(((Defender) currentUnit).description+"");
			
		}
	}
	
	public void setAttackSpeedValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			attackSpeedInput.setText(((Defender) currentUnit).attackSpeed+"");
			
		}
	}
	
	public void setAttackRangeValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			attackRangeInput.setText(((Defender) currentUnit).attackRange+"");
			
		}
	}
	
	public void setPriceValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			priceInput.setText(((Defender) currentUnit).price+"");
			
		}
	}
	
	public void setSellPriceValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			sellPriceInput.setText(((Defender) currentUnit).sellPrice+"");
			
		}
	}
	
	public void setPrepareTimeValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			prepareTimeInput.setText(((Defender) currentUnit).prepareTime+"");
			
		}
	}
	
	public void setCooldownValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			// Fills cooldownInput from createCooldown, the field saveFields writes back from it.
			cooldownInput.setText(((Defender) currentUnit).createCooldown+"");
			
		}
	}
	
	public void setDefenderScaleValue(BaseItem currentUnit){
		if(currentUnit instanceof Defender){
			defenderScaleInput.setText(((Defender) currentUnit).scale+"");
			
		}
	}
	
	public void setBuildingNameValue(BaseItem currentUnit){
		// Producer setters from here on check instanceof Producer in the same way.
		if(currentUnit instanceof Producer){
			buildingNameInput.setText(((Producer) currentUnit).name+"");
			
		}
	}
	
	public void setBuildingDescValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			buildingDescInput.setText(((Producer) currentUnit).description+"");
			
		}
	}
	
	public void setBuildingLifeValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			buildingLifeInput.setText(((Producer) currentUnit).health+"");
			
		}
	}
	
	public void setPearlSpeedValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			pearlSpeedInput.setText(((Producer) currentUnit).pearlSpeed+"");
			
		}
	}
	
	public void setPearlAmountValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			pearlAmountInput.setText(((Producer) currentUnit).pearlAmount+"");
			
		}
	}
	
	
	public void setBuildingPriceValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			buildingPriceInput.setText(((Producer) currentUnit).price+"");
			
		}
	}
	
	public void setBuildingSellPriceValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			buildingSellPriceInput.setText(((Producer) currentUnit).sellPrice+"");
			
		}
	}
	
	public void setBuildingCooldownValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			buildingCooldownInput.setText(((Producer) currentUnit).cooldown+"");
			
		}
	}
	
	public void setBuildingScaleValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			buildingScaleInput.setText(((Producer) currentUnit).scale+"");
			
		}
	}
	
	public void setBuildingLifeTextValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			// Like the Defender text setters, this input is only focusable while the string is
			// non-null.
			buildingLifeTextInput.setText(((Producer) currentUnit).lifeText+"");
			
		}
	}
	
	public void setProductivityTextValue(BaseItem currentUnit){
		if(currentUnit instanceof Producer){
			productivityTextInput.setText(((Producer) currentUnit).productivityText+"");
			
		}
	}
	

	/**
	 * Apply saves whatever unit selectedItem holds at that moment, so selectedItem must be
	 * non-null before Apply is pressed. Back only hides the panels, and the dialog stays open
	 * until Close.
	 */
	@Override
	public void onClick(View v) {
		// Buttons are told apart by id; a click from any other view matches none of the three
		// tests and does nothing.
		if(v.getId() == R.id.closeButton){
	    	// Closing saves nothing further, but edits already applied stay in the units and in
	    	// storage.
	    	dismiss();
	    }else if(v.getId() == R.id.backButton){
	    	// Back keeps selectedItem and every input's text; only visibility changes.
	    	hidePanels();
	    }else if(v.getId() == R.id.applyButton){
	    	// The unit saved comes from the selected row's getCreature, not from the currentUnit
	    	// field.
	    	saveFields(selectedItem.getCreature());
	    }
		
	}

	// a focused input shows the current value; on leaving it is cleared and the hints are refreshed
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Every branch calls selectedItem.getCreature(), so selectedItem must be non-null before
		// any input can gain focus. If the selected unit is of a different type than the input's
		// panel, the setter does nothing and the input stays empty.
		if(v.getId() == R.id.nameInput){
			// Gaining focus fills the input with the stored value, so it can be edited in place
			// rather than typed from scratch.
			if(hasFocus){
				setNameText(selectedItem.getCreature());
			}else{
				// Typed text lasts only while its input keeps focus. Once focus leaves, the text
				// is cleared, so a later Apply treats that input as empty and keeps the old value.
				// bindFields then refreshes the hints, so a value saved meanwhile shows up.
				nameInput.setText("");
				// bindFields rebinds the whole panel, not just this input, since it is the only
				// method that writes hints.
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.lifeTextInput){
			if(hasFocus){
				setLifeTextValue(selectedItem.getCreature());
			}else{
				lifeTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.speedTextInput){
			if(hasFocus){
				setSpeedTextValue(selectedItem.getCreature());
			}else{
				speedTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.dpsTextInput){
			if(hasFocus){
				setDpsTextValue(selectedItem.getCreature());
			}else{
				dpsTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.lifeInput){
			if(hasFocus){
				// Example: focusing lifeInput on a unit with health 80 puts "80.0" or "80" there,
				// depending on the field's type; leaving clears it and the hint shows the stored
				// value again.
				setLifeValue(selectedItem.getCreature());
			}else{
				lifeInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.descInput){
			if(hasFocus){
				setDescValue(selectedItem.getCreature());
			}else{
				descInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.walkSpeedInput){
			if(hasFocus){
				setWalkSpeedValue(selectedItem.getCreature());
			}else{
				walkSpeedInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.dpsInput){
			if(hasFocus){
				setDpsValue(selectedItem.getCreature());
			}else{
				dpsInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.textureIdInput){
			if(hasFocus){
				setTextureIdValue(selectedItem.getCreature());
			}else{
				textureIdInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.scaleInput){
			if(hasFocus){
				setScaleValue(selectedItem.getCreature());
			}else{
				scaleInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.defenderNameInput){
			// Defender inputs from here on use the same pattern with the Defender setters and the
			// same full rebind on focus loss.
			if(hasFocus){
				setDefenderNameValue(selectedItem.getCreature());
			}else{
				defenderNameInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.defenderLifeTextInput){
			if(hasFocus){
				setDefenderLifeTextValue(selectedItem.getCreature());
			}else{
				defenderLifeTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.defenderPowerTextInput){
			if(hasFocus){
				setDefenderPowerTextValue(selectedItem.getCreature());
			}else{
				defenderPowerTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.defenderLifeInput){
			if(hasFocus){
				setDefenderLifeValue(selectedItem.getCreature());
			}else{
				defenderLifeInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.defenderDescInput){
			if(hasFocus){
				setDefenderDescValue(selectedItem.getCreature());
			}else{
				defenderDescInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.attackSpeedInput){
			if(hasFocus){
				setAttackSpeedValue(selectedItem.getCreature());
			}else{
				attackSpeedInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.attackRangeInput){
			if(hasFocus){
				setAttackRangeValue(selectedItem.getCreature());
			}else{
				attackRangeInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.priceInput){
			if(hasFocus){
				setPriceValue(selectedItem.getCreature());
			}else{
				priceInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.sellPriceInput){
			if(hasFocus){
				setSellPriceValue(selectedItem.getCreature());
			}else{
				sellPriceInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.prepareTimeInput){
			if(hasFocus){
				setPrepareTimeValue(selectedItem.getCreature());
			}else{
				prepareTimeInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.cooldownInput){
			if(hasFocus){
				setCooldownValue(selectedItem.getCreature());
			}else{
				cooldownInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.defenderScaleInput){
			if(hasFocus){
				setDefenderScaleValue(selectedItem.getCreature());
			}else{
				defenderScaleInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingNameInput){
			// Producer inputs from here on, using the Producer setters.
			if(hasFocus){
				setBuildingNameValue(selectedItem.getCreature());
			}else{
				buildingNameInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingLifeTextInput){
			if(hasFocus){
				setBuildingLifeTextValue(selectedItem.getCreature());
			}else{
				buildingLifeTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.productivityTextInput){
			if(hasFocus){
				setProductivityTextValue(selectedItem.getCreature());
			}else{
				productivityTextInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingDescInput){
			if(hasFocus){
				setBuildingDescValue(selectedItem.getCreature());
			}else{
				buildingDescInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingLifeInput){
			if(hasFocus){
				setBuildingLifeValue(selectedItem.getCreature());
			}else{
				buildingLifeInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.pearlSpeedInput){
			if(hasFocus){
				setPearlSpeedValue(selectedItem.getCreature());
			}else{
				pearlSpeedInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.pearlAmountInput){
			if(hasFocus){
				setPearlAmountValue(selectedItem.getCreature());
			}else{
				pearlAmountInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingPriceInput){
			if(hasFocus){
				setBuildingPriceValue(selectedItem.getCreature());
			}else{
				buildingPriceInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingSellPriceInput){
			if(hasFocus){
				setBuildingSellPriceValue(selectedItem.getCreature());
			}else{
				buildingSellPriceInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingCooldownInput){
			if(hasFocus){
				setBuildingCooldownValue(selectedItem.getCreature());
			}else{
				buildingCooldownInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}else if(v.getId() == R.id.buildingScaleInput){
			if(hasFocus){
				// This is the last id tested; a view whose id matches none of the branches changes
				// nothing when its focus changes.
				setBuildingScaleValue(selectedItem.getCreature());
			}else{
				buildingScaleInput.setText("");
				bindFields(selectedItem.getCreature());
			}
		}
		
	}

	
}
