package listener;

import org.koin.core.component.KoinComponent;

/**
 * The receivers' name for Koin's KoinComponent; each receiver writes getKoin(), since Java sees no default.
 */
public interface ButtonClickListener extends KoinComponent {
}
