package garteto.skills;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/**
 * Action timer callback for EatSkill: each tick sets ready back to true.
 */
class EatEndListener implements TimerCallback
{
  final EatSkill owner;

  EatEndListener( EatSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onFinished( PeriodicTimer timer )
  {
    owner.ready = true;
  }
}
