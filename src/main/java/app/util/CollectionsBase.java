/*
 * Empty subclass of ColourCodeText, adding no fields or methods.
 */
package app.util;

import app.hash.ColourCodeText;

public class CollectionsBase extends ColourCodeText {
}
