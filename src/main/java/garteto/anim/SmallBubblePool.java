package garteto.anim;

class SmallBubblePool extends com.badlogic.gdx.utils.Pool {
	
	SmallBubblePool(int initialCapacity, int max) {
		super(initialCapacity, max);
	}
	
	/**
	 * newObject() hands the pool a fresh SmallBubble through create().
	 */
	@Override
	protected Object newObject () {
		return create();
	}
	
	protected SmallBubble create () {
		return new SmallBubble();
	}

}
