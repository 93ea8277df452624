package garteto.ui;

import garteto.scene.Group;

/**
 * An empty group.
 */
public class EmptyPanel extends Group {
}
