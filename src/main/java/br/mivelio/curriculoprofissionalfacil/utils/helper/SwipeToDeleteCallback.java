package br.mivelio.curriculoprofissionalfacil.utils.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.R;

/**
 * Swipe to the left, no drag. While a row slides, a red band with the delete icon shows behind
 * it. What a swipe does is left to the subclass's onSwiped.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private Drawable deleteIcon;
    private ColorDrawable background;

    public SwipeToDeleteCallback(Context context) {
        super(0, ItemTouchHelper.LEFT);
        deleteIcon = context.getResources().getDrawable(R.drawable.ic_delete_300_20px);
        deleteIcon.setTint(Color.WHITE);
        background = new ColorDrawable(Color.parseColor("#f44336"));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;

        // dX is negative while the row slides left; the band fills the uncovered part.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        int iconHeight = deleteIcon.getIntrinsicHeight();
        int iconWidth = deleteIcon.getIntrinsicWidth();
        int iconMargin = (itemView.getHeight() - iconHeight) / 2;
        int iconTop = itemView.getTop() + iconMargin;
        int iconRight = itemView.getRight() - iconMargin;
        deleteIcon.setBounds(iconRight - iconWidth, iconTop, iconRight, iconTop + iconHeight);
        if (dX < 0) {
            deleteIcon.draw(c);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
