/*
 * Action a screen runs once when it is shown or hidden.
 */
package garteto.au;

public interface TransitionCallback {
    void run();
}
