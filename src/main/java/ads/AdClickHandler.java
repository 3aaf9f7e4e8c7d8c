/*
 * Receives an ad click; handleClick has an empty body, so nothing happens.
 */
package ads;

/**
 * Plain stand-in for the in-house ad image: ads are not served here, so a click does nothing.
 */
public class AdClickHandler {
    public void handleClick() {
    }
}
