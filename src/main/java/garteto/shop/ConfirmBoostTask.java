/*
 * Queued on confirm; when run, passes the boost dialog's selected list to its game screen.
 */
package garteto.shop;

class ConfirmBoostTask implements Runnable {
    final BoostDialog dialog;

    ConfirmBoostTask( BoostDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.gameScreen.setSelectedBoosts(dialog.selected);
    }
}
