/*
 * When a completion callback fires, requests an ad-service connection with the owner activity's
 * application context and then switches the activity's ad state on.
 */
package garteto.game;

import garteto.cache.CompletionListener;

class AdInitListener
  implements CompletionListener
{
  final GameController owner;

  AdInitListener(GameController owner)
  {
    this.owner = owner;
  }

  @Override
  public void onComplete()
  {
    // connect to Tapjoy, then enable ads
    com.tapjoy.TapjoyConnect.requestTapjoyConnect(owner.activity.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
    owner.activity.setAdState(true, false);
  }
}
