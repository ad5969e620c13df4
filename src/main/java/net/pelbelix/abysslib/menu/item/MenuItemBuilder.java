package net.pelbelix.abysslib.menu.item;

import lombok.Getter;

import net.pelbelix.abysslib.builders.ItemBuilder;

/**
 * Pairs an item builder with the inventory slot it is placed in.
 */
@Getter
public final class MenuItemBuilder {

    private final ItemBuilder item;
    private final int slot;

    public MenuItemBuilder(final ItemBuilder item, final int slot) {
        this.item = item;
        this.slot = slot;
    }
}
