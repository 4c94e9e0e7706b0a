package com.sankuai.conch.main.index.view.tab;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface TabMarker {
}
