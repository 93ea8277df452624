/*
 * Queues messages and shows them one at a time in a single label. enqueueMessage adds to the queue
 * and calls showNext when idle. Simple messages chain MessagePopupShowListener and then
 * MessagePopupDoneListener, which calls showNext again. Countdowns are driven by
 * MessagePopupTicker through the shared count, countdown and timer fields. busy stays true from
 * the first showNext until the queue is found empty.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

import garteto.actors.LabelActor;
import garteto.editor.BaseLevelScreen;
import garteto.scene.Group;
import garteto.tween.Action;
import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

public class MessagePopup extends Group {

	private Boolean busy = false;
	private TimerCallback callback;
	BaseLevelScreen screen;
	private ArrayList queue;

	MessageData current;
	PeriodicTimer timer;

	private LabelActor label;

	int count;
	Boolean countdown = false;
	/**
	 * Size the countdown number is tweened toward; layoutAt also uses it to keep rightCenter text
	 * on screen.
	 */
	float scale = 1.5f;


	public MessagePopup(BaseLevelScreen screen) {
		super("");
		
		queue = new ArrayList();
		callback  = new MessagePopupTicker(this);
		
		this.screen = screen;
		
		BitmapFont font = this.screen.screen.game.gameContext.assets.getDoctorFont();
		this.label = new LabelActor("label", font, "");
		
		this.screen.addUpdatable(this);
		
		this.timer = new PeriodicTimer(1f, true, callback, this.screen.screen.game);
		this.screen.addUpdatable(this.timer);
		this.timer.pause();
		
		this.addActor(this.label);
	}
	
	/**
	 * Queues a message which is shown for 2 seconds.
	 * @param String text
	 * @param String fontName
	 * @param String type
	 * @param String position
	 * 
	 */	
	public void showMessage(String text, String fontName, String type, String position) {
		enqueueMessage(text, fontName, type, position, 2);
	}
	
	/**
	 * This is a simple message which pops and auto disposes after
	 * 2 seconds.
	 * @param String text
	 * @param String fontName
	 * 
	 */
	public void showSimpleMessage(String text, String fontName) {
		enqueueMessage(text, fontName, "simple", "center", 2);
	}

	public void enqueueMessage(String text, String fontName, String type, String position, int length) {
		MessageData data = new MessageData();
		data.text = text;
		data.fontName = fontName;
		data.type = type;
		data.align = position;
		data.duration = length;
		
		// Countdown text must be an integer string or valueOf throws; values of 1 or less are
		// dropped without queuing. Queuing one resets and resumes the timer at once and overwrites
		// count, so a later countdown replaces an earlier one's remaining number, and countdown
		// stays false until showNext reaches the entry.
		if (data.type.equals("dountdown")) {
			Integer defaultCount = Integer.valueOf(data.text);
			
			if (defaultCount > 1) {
				this.countdown = false;
				this.count = Integer.valueOf(data.text);
				
				this.timer.reset();
				this.timer.resume();	
			} else {
				return;
			}
		}
		
		this.queue.add(data);
		
		if (!busy) {
			showNext();
		}
	}
	
	final void showNext() {
		if (this.queue.size() > 0) {
			busy = true;
			
			this.current = (MessageData)this.queue.get(0);
			this.queue.remove(0);
			
			if (this.current.type.equals("dountdown")) {
				this.countdown = true;
			} else if (this.current.type.equals("simple")) {
				animateIn();
			}
			
		} else {
			// The queue is empty, so the popup is animated out with tween type 4 and freed for the
			// next enqueue.
			Action.to(this, 4, 0.3f).target(0).start(screen.screen.game.ticker);
			busy = false;
		}
	}
	
	private void animateIn() {
		// The popup animates out first, then MessagePopupShowListener swaps in the new text and
		// animates it back in.
		Action.to(this, 4, 0.3f).target(0).start(screen.screen.game.ticker).setCallback(new MessagePopupShowListener(this));
	}
	
	public void setFont(String fontName) {
		// Unknown font names leave the current font in place.
		if (fontName.equals("lucky"))
			this.label.font = this.screen.screen.game.gameContext.assets.getLuckyFont();
		else if (fontName.equals("doctor"))
			this.label.font = this.screen.screen.game.gameContext.assets.getDoctorFont();
		else if (fontName.equals("janda"))
			this.label.font = this.screen.screen.game.gameContext.assets.getFont();
	}
	
	void applyText(String text) {
		setFont(this.current.fontName);
		
		this.label.setText(text);			
		layoutAt(this.current.align);
	}
	
	private void layoutAt(String position) {
		if (position.equals("center")) {
			this.width = label.width;
			this.height = label.height;

			this.x = screen.getWidth() / 2 - this.width / 2;
			this.y = screen.getHeight() / 2 - this.height / 2;
			
			this.originX = width / 2;
			this.originY = height / 2;
		} else if (position.equals("rightCenter")) {
			this.width = label.width;
			this.height = label.height;

			// Example for rightCenter: screen width 800 and label width 100 give x = 800 - 150 =
			// 650, leaving room for the label at scale 1.5. Other positions leave the layout
			// unchanged.
			this.x = screen.getWidth() - this.width * this.scale;
			this.y = screen.getHeight() / 2 - this.height / 2;
			
			this.originX = width / 2;
			this.originY = height / 2;
			
		}
	}
}
