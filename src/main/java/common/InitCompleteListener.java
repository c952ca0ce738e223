package common;

/**
 * The listener App hands to the ads SDK's start; it has nothing to do when the start ends.
 */
public final class InitCompleteListener {
    public static final InitCompleteListener INSTANCE = new InitCompleteListener();
}
