/*
 * getTitleResId returns a string resource id, which MainFragmentCallbacks passes to the toolbar.
 */
package pages;

/**
 * A page of the main screen; the toolbar shows its title while it is the current page.
 */
public interface TitledPage {
    int getTitleResId();
}
