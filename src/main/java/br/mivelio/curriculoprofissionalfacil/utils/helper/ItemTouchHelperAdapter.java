package br.mivelio.curriculoprofissionalfacil.utils.helper;

/**
 * Implemented by the list adapters that SimpleItemTouchHelperCallback drives.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called on every step of a drag, with the adapter positions of the dragged row and of the row
     * it passes over.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
