/*
 * Set as the recycler view's swipe menu creator in CardManager. It adds one item to rightMenu,
 * built from drawables a and p and the pixel size of dimension g.
 */
package com.example.search;

final class CardMenuCreator implements com.yanzhenjie.recyclerview.swipe.i {
    final CardManager cardManager;

    CardMenuCreator(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    @Override
    public void a(com.yanzhenjie.recyclerview.swipe.g leftMenu, com.yanzhenjie.recyclerview.swipe.g rightMenu, int position) {
        int width = this.cardManager.getResources().getDimensionPixelSize(R.dimen.g);
        rightMenu.addMenuItem(new com.yanzhenjie.recyclerview.swipe.j(this.cardManager).b(R.drawable.a)
                .a(R.drawable.p).c(width).j());
    }
}
