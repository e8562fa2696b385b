package br.mivelio.curriculoprofissionalfacil.utils.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by the list activities so a row can start a drag on their ItemTouchHelper.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
