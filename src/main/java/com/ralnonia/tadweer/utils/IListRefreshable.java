package com.ralnonia.tadweer.utils;

/**
 * A screen whose list can be loaded again, by its refresh menu item or by pulling the list.
 */
public interface IListRefreshable {
    void refresh();
}
