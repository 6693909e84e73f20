package icons;

/**
 * Icon-cache entry of one item id in InventoryPanel.itemIconMap.
 */
public final class ItemIcon {
}
