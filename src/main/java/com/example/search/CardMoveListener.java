/*
 * Handles long-press drags in CardManager by swapping the entries at the two positions and telling
 * the adapter the row moved.
 */
package com.example.search;

import java.util.Collections;

final class CardMoveListener implements com.yanzhenjie.recyclerview.swipe.c.c_2 {
    final CardManager cardManager;

	CardMoveListener(CardManager cardManager) {
		this.cardManager = cardManager;
	}

	@Override
	public boolean onItemMove(int fromIndex, int toIndex) {
		Collections.swap(cardManager.labels, fromIndex, toIndex);
		// Swapping cardKeys makes the new order the one finish saves.
		Collections.swap(cardManager.cardKeys, fromIndex, toIndex);
		cardManager.adapter.notifyItemMoved(fromIndex, toIndex);
		return true;
	}
}
