package garteto.utils;

import com.badlogic.gdx.graphics.g2d.s;

import garteto.anim.TextLabel;
import garteto.anim.ToggleButton2;
import garteto.scene.Actor;
import garteto.ui.ButtonActor;
import garteto.actors.LabelActor;

/**
 * Places actors using a slot's fields: x = c + offsetX, y = h - d - f.
 */
public class LayoutUtils {
    /**
     * Example: c = 20, h = 480, d = 40, f = 30, offsetX = 5 gives x = 25 and y = 410.
     */
    public static void positionInSlot(Actor button, s slot, float offsetX) {
        button.x = slot.c + offsetX;
        button.y = slot.h - slot.d - slot.f;
    }

    public static void positionInSlot(ButtonActor button, s slot, float offsetX) {
        button.x = slot.c + offsetX;
        button.y = slot.h - slot.d - slot.f;
    }

    public static void positionInSlot(LabelActor button, s slot, float offsetX) {
        button.x = slot.c + offsetX;
        button.y = slot.h - slot.d - slot.f;
    }

    public static void positionInSlot(ToggleButton2 button, s slot, float offsetX) {
        button.x = slot.c + offsetX;
        button.y = slot.h - slot.d - slot.f;
    }

    /**
     * Same as positionInSlot, with offsetY then added to y.
     */
    public static void positionInSlotWithOffset(Actor button, s slot, float offsetX, float offsetY) {
        button.x = slot.c + offsetX;
        button.y = (slot.h - slot.d - slot.f) + offsetY;
    }

    public static void positionInSlotWithOffset(TextLabel textLabel, s slot, float offsetX, float offsetY) {
        textLabel.x = slot.c + offsetX;
        textLabel.y = (slot.h - slot.d - slot.f) + offsetY;
    }

    public static void positionInSlotWithOffset(ButtonActor button, s slot, float offsetX, float offsetY) {
        button.x = slot.c + offsetX;
        button.y = (slot.h - slot.d - slot.f) + offsetY;
    }

    public static void positionInSlotWithOffset(LabelActor button, s slot, float offsetX, float offsetY) {
        button.x = slot.c + offsetX;
        button.y = (slot.h - slot.d - slot.f) + offsetY;
    }

    /**
     * positionInSlot with no offset.
     */
    public static void alignToRegion(Actor actor, s slot) {
        actor.x = slot.c;
        actor.y = slot.h - slot.d - slot.f;
    }

    /**
     * Stacks rows beneath the slot, each step being previous.height plus 10. With height 50 and
     * index 2, y moves down 120. Index 0 equals alignToRegion.
     */
    public static void positionStacked(Actor actor, s slot, Actor previous, int index) {
        actor.x = slot.c;
        actor.y = ((slot.h - slot.d) - slot.f) - (previous.height + 10.0f) * ((float) index);
    }
}
