package com.model.s.launcher;

/**
 * An item picked in the edit panel and not yet placed: a widget or a shortcut being dragged in.
 * Its component says which app it comes from.
 */
public class PendingAddItemInfo extends ItemInfo {
}
