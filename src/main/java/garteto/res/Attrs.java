/*
 * Empty final class with no members, so it has nothing to read and nothing can extend it.
 */
package garteto.res;

public final class Attrs {
}
