package garteto.anim;

class BubblePool extends com.badlogic.gdx.utils.Pool{
	
	BubblePool(int initialCapacity, int max) {
		super(initialCapacity, max);
	}
	
	/**
	 * newObject() hands the pool a fresh Bubble through create().
	 */
	@Override
	protected Object newObject () {
		return create();
	}
	
	protected Bubble create () {
		return new Bubble();
	}
}
