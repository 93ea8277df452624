/*
 * Turns an atlas region's packing offsets into an actor's x and y, flipping the region's distance
 * from the top edge into a bottom-based y, optionally shifted by extra offsets or stacked in rows.
 * Each method writes only the public x and y fields and never changes size.
 */
package garteto.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import garteto.anim.TextLabel;
import garteto.anim.ToggleButton;
import garteto.scene.Actor;
import garteto.ui.ButtonActor;
import garteto.actors.LabelActor;

/**
 * Places actors using a slot's fields: x = slot.offsetX + offsetX,
 * y = slot.originalHeight - slot.offsetY - slot.packedHeight.
 */
public class LayoutUtils {
    /**
     * Example: slot.offsetX = 20, originalHeight = 480, offsetY = 40, packedHeight = 30 and
     * offsetX = 5 give x = 25 and y = 410.
     */
    public static void positionInSlot(Actor actor, AtlasRegion slot, float offsetX) {
        actor.x = slot.offsetX + offsetX;
        actor.y = slot.originalHeight - slot.offsetY - slot.packedHeight;
    }

    /**
     * The ButtonActor, LabelActor and ToggleButton overloads repeat the Actor formula on their own
     * fields, so any change to the formula must be made in each of them.
     */
    public static void positionInSlot(ButtonActor button, AtlasRegion slot, float offsetX) {
        button.x = slot.offsetX + offsetX;
        button.y = slot.originalHeight - slot.offsetY - slot.packedHeight;
    }

    public static void positionInSlot(LabelActor label, AtlasRegion slot, float offsetX) {
        label.x = slot.offsetX + offsetX;
        label.y = slot.originalHeight - slot.offsetY - slot.packedHeight;
    }

    public static void positionInSlot(ToggleButton button, AtlasRegion slot, float offsetX) {
        button.x = slot.offsetX + offsetX;
        button.y = slot.originalHeight - slot.offsetY - slot.packedHeight;
    }

    /**
     * Adds offsetY after the flip. With the earlier example numbers and offsetY = 12, y becomes
     * 422 instead of 410.
     */
    public static void positionInSlotWithOffset(Actor actor, AtlasRegion slot, float offsetX, float offsetY) {
        actor.x = slot.offsetX + offsetX;
        actor.y = (slot.originalHeight - slot.offsetY - slot.packedHeight) + offsetY;
    }

    public static void positionInSlotWithOffset(TextLabel textLabel, AtlasRegion slot, float offsetX, float offsetY) {
        textLabel.x = slot.offsetX + offsetX;
        textLabel.y = (slot.originalHeight - slot.offsetY - slot.packedHeight) + offsetY;
    }

    public static void positionInSlotWithOffset(ButtonActor button, AtlasRegion slot, float offsetX, float offsetY) {
        button.x = slot.offsetX + offsetX;
        button.y = (slot.originalHeight - slot.offsetY - slot.packedHeight) + offsetY;
    }

    public static void positionInSlotWithOffset(LabelActor label, AtlasRegion slot, float offsetX, float offsetY) {
        label.x = slot.offsetX + offsetX;
        label.y = (slot.originalHeight - slot.offsetY - slot.packedHeight) + offsetY;
    }

    /**
     * Uses no extra offset, so it gives the same result as positionInSlot with offsetX 0.
     */
    public static void alignToRegion(Actor actor, AtlasRegion slot) {
        actor.x = slot.offsetX;
        actor.y = slot.originalHeight - slot.offsetY - slot.packedHeight;
    }

    /**
     * Stacks rows beneath the slot, each step being previous.height plus 10. With height 50 and
     * index 2, y moves down 120. Index 0 equals alignToRegion.
     */
    public static void positionStacked(Actor actor, AtlasRegion slot, Actor previous, int index) {
        actor.x = slot.offsetX;
        // Only previous.height is read, at call time, so previous should be sized before this
        // call; its position is never used.
        actor.y = ((slot.originalHeight - slot.offsetY) - slot.packedHeight) - (previous.height + 10.0f) * index;
    }
}
