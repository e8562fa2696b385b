/*
 * Shows a user's topics as an editable list where each row can be switched on or off, moved up or
 * down, or tapped to delete. Switching a row, by its switch or by tapping the row, sets flAtivo to
 * "S" or "N", saves it through TopicoUsuarioDAO and writes the object back into the list. Arrow
 * taps and drag moves swap two neighbouring entries, tell the RecyclerView about the change, and
 * then renumber every entry's sequencia from 0 and save each one. Delete taps go to a callback the
 * caller registers; topics with id 0 and 1 can't be switched off.
 */
package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.CircleTransform;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TopicoUsuarioGerenciarRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioGerenciarRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {
	public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
	public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
	private Context context;
	/**
	 * The list is kept by reference, not copied, so swaps and updateObjeto change the caller's
	 * list in place.
	 */
	private List<TopicoUsuario> topicoUsuarioList;
	
	/**
	 * Only the reference is replaced and no notify call is made here, so the caller has to refresh
	 * the RecyclerView.
	 */
	public void updateList(List<TopicoUsuario> topicoUsuarioList) {
		this.topicoUsuarioList = topicoUsuarioList;
	}
	
	/**
	 * Replaces the entry that TopicoUsuario.equals matches, or appends the object when there is no
	 * match. For example, with 3 entries and no match, indexOf returns -1 and the object becomes
	 * index 3. The RecyclerView is not notified.
	 */
	public void updateObjeto(TopicoUsuario usuario) {
		int index = topicoUsuarioList.indexOf(usuario);
		if (index >= 0) {
			topicoUsuarioList.set(index, usuario);
		} else {
			topicoUsuarioList.add(usuario);
		}
	}
	
	public TopicoUsuarioGerenciarRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList) {
		this.context = context;
		this.topicoUsuarioList = topicoUsuarioList;
	}
	
	@Override
	public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// infla o layout item no RecyclerView
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico_usuario_gerenciar, viewGroup, false);
		// cria um CustonViewHolder que acessa os objetos de item
		CustonViewHolder cvh = new CustonViewHolder(v);
		
		return cvh;
	}
	
	@Override
	public void onBindViewHolder(CustonViewHolder custonViewHolder, final int position) {

		// The title comes from the TopicoUsuario's own name, and the subtitle from the summary of
		// the linked Topico.
		final TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);
		final Topico topico = topicoUsuario.getTopico(context);
		custonViewHolder.textViewIdTopico.setText(String.valueOf(topicoUsuario.getTopicoNome()));
		custonViewHolder.textViewTopicoNome.setText(String.valueOf(topico.getTopicoResume()));
		
		// Topics 0 and 1 get no switch, and the row click handler below checks the same two ids,
		// so neither topic can be toggled.
		if (topicoUsuario.getIdTopico()==0 || topicoUsuario.getIdTopico()==1) {
			custonViewHolder.switchStatus.setVisibility(View.GONE);
		} else {
			custonViewHolder.switchStatus.setVisibility(View.VISIBLE);
		}

		// Icon side length in pixels, used for the square resize before the circle transform.
		int ladoIcone =(int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);
		// Only the exact string "S" counts as active; any other value shows the row as off.
		// flAtivo must be non-null here.
		if (topicoUsuario.getFlAtivo().equals("S")) {
			custonViewHolder.switchStatus.setChecked(true);
			colorText(true,custonViewHolder.textViewIdTopico,custonViewHolder.textViewTopicoNome);
		} else {
			custonViewHolder.switchStatus.setChecked(false);
			colorText(false,custonViewHolder.textViewIdTopico,custonViewHolder.textViewTopicoNome);
		}

		// Any exception while finding or loading the icon is swallowed, so the row still gets its
		// text and switch, and the ImageView keeps what it held.
		try {
			// Topic 0 shows the candidate's photo if that file exists, or else the stock face
			// drawable. Every other topic loads the icon resource named by getIconStatus.
			if (topicoUsuario.getIdTopico()==0) {

				Candidato candidato = topicoUsuario.getUsuario(context);
				File file = new File(Utils.nullStr(candidato.getFoto()));
				if (file.exists()) {
					Picasso.get().load(file)
							.error(R.drawable.face)
							.resize(ladoIcone, ladoIcone)
							.centerCrop()
							.transform(new CircleTransform())
							.into(custonViewHolder.imageViewIcone);
				} else {
					Picasso.get().load(R.drawable.face)
							.error(R.drawable.face)
							.resize(ladoIcone, ladoIcone)
							.centerCrop()
							.transform(new CircleTransform())
							.into(custonViewHolder.imageViewIcone);
				}
			} else {
				int icon= Utils.getIconByName(topicoUsuario.getIconStatus(context, null), context);
				Picasso.get().load(icon)
						.error(android.R.drawable.ic_menu_agenda)
						.resize(ladoIcone, ladoIcone)
						.centerCrop()
						.transform(new CircleTransform())
						.into(custonViewHolder.imageViewIcone);
			}
		} catch(Exception e) {
		}

		custonViewHolder.switchStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Switch has already flipped when the click arrives, so isChecked is the new
				// state, and that state is saved.
				boolean isChecked = ((Switch)v).isChecked();
				colorText(isChecked, custonViewHolder.textViewIdTopico, custonViewHolder.textViewTopicoNome);

				if (isChecked) {
					topicoUsuario.setFlAtivo("S");
				} else {
					topicoUsuario.setFlAtivo("N");
				}
				TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
				updateObjeto(topicoUsuario);
			}
		});

		// A View keeps only one click listener, so this replaces the one set in the holder's
		// constructor. A row tap therefore toggles the topic rather than calling
		// mOnItemClickListenerLinerLayout.
		custonViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topicoUsuario.getIdTopico()!=0 && topicoUsuario.getIdTopico()!=1) {

					// Flips the current flag: "S" turns into off and any other value turns into
					// on. The switch is then set to match.
					boolean isChecked = !topicoUsuario.getFlAtivo().equals("S");
					colorText(isChecked, custonViewHolder.textViewIdTopico, custonViewHolder.textViewTopicoNome);

					if (isChecked) {
						topicoUsuario.setFlAtivo("S");
					} else {
						topicoUsuario.setFlAtivo("N");
					}

					custonViewHolder.switchStatus.setChecked(isChecked);
					TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
					updateObjeto(topicoUsuario);

				}
			}

		});

		//ordenacao
		this.addColorIconAzul(custonViewHolder.linearLayoutOrdenar);
		// Tints the two arrow icons with the action color and the delete icon red, using the
		// first-child rule in addColorIconAzul.
		this.addColorIconAzul(custonViewHolder.linearLayoutOrdenarDown);
		this.addColorIconRed(custonViewHolder.linearLayoutDelete);

		// The first row hides its up arrow and the last row hides its down arrow; with a single
		// item both are hidden. GONE also removes the space they take.
		if (position==0 ) {
			custonViewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
		} else {
			custonViewHolder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
		}


		if (position==(this.topicoUsuarioList.size()-1)) {
			custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
		} else {
			custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
		}

		// click no icone UP
		custonViewHolder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position was captured at bind time. orderByList rebinds both swapped rows, which
				// refreshes this value and the arrow visibility.
				orderByList("up", position, custonViewHolder.linearLayoutOrdenar, custonViewHolder.linearLayoutOrdenarDown);
			}
		});
		// click no icone Down
		custonViewHolder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderByList("down", position, custonViewHolder.linearLayoutOrdenar, custonViewHolder.linearLayoutOrdenarDown);
			}
		});

	}
	
	/**
	 * Active rows get a black title over a gray subtitle, while inactive rows draw both lines in
	 * one muted color.
	 */
	private void colorText(boolean isChecked, TextView textViewIdTopico, TextView textViewTopicoNome ) {
		if (isChecked) {
			textViewIdTopico.setTextColor(Color.BLACK);
			textViewTopicoNome.setTextColor(Color.parseColor("#787878"));
		} else {
			textViewIdTopico.setTextColor(Color.parseColor("#98a1b3"));
			textViewTopicoNome.setTextColor(Color.parseColor("#98a1b3"));
		}
	}
	
	@Override
	public int getItemCount() {
		return topicoUsuarioList.size();
	}
	
	/**
	 * Finds the row views once and routes taps on the row and the delete area to the adapter's
	 * callbacks by view id.
	 */
	public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		protected LinearLayout linearLayout;
		protected LinearLayout linearLayoutDelete;
		protected LinearLayout linearLayoutOrdenar;
		protected LinearLayout linearLayoutOrdenarDown;
		
		protected TextView textViewIdTopico;
		protected TextView textViewTopicoNome;
		protected ImageView imageViewIcone;
		protected Switch switchStatus;
		
		public CustonViewHolder(View v) {
			super(v);
			linearLayout = (LinearLayout) v.findViewById(R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine);
			linearLayoutDelete = (LinearLayout) v.findViewById(R.id.linearLayoutDelete);
			linearLayoutOrdenar = (LinearLayout) v.findViewById(R.id.linearLayoutOrdenar);
			linearLayoutOrdenarDown = (LinearLayout) v.findViewById(R.id.linearLayoutOrdenarDown);
			
			textViewIdTopico = (TextView) v.findViewById(R.id.textViewTopicoUsuarioGerenciarRecyclerViewAdapterTitulo);
			textViewTopicoNome = (TextView) v.findViewById(R.id.textViewTopicoUsuarioGerenciarRecyclerViewAdapterViewAdapterSubtitulo);
			imageViewIcone = (ImageView) v.findViewById(R.id.imageViewTopicoUsuarioIcone);
			switchStatus = (Switch) v.findViewById(R.id.switchStatus);
			linearLayout.setOnClickListener(this);
			linearLayoutDelete.setOnClickListener(this);
			
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id) {
				case R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine:
					if (mOnItemClickListenerLinerLayout != null) {
						// getLayoutPosition is read when the tap happens, so it gives the row's
						// current place.
						mOnItemClickListenerLinerLayout.onItemClick(v, this.getLayoutPosition());
					}
					break;
				case R.id.linearLayoutDelete:
					if (mOnItemClickListenerlinearLayoutDelete != null) {
						mOnItemClickListenerlinearLayoutDelete.onItemClick(v, this.getLayoutPosition());
					}
					break;
			}
		}
	}
	
	
	
	public interface OnItemClickListenerLinerLayout {
		void onItemClick(View view, int position);
	}
	
	/**
	 * Tints only child 0, which must be an ImageView. An empty layout or a child of another type
	 * throws, and the exception is ignored.
	 */
	public void addColorIconAzul(LinearLayout linearLayout) {
		try {
			int position = 0; //can be 0 to n-1
			ImageView v = (ImageView) linearLayout.getChildAt(position);
			v.setColorFilter(context.getResources().getColor(R.color.btn_action));
		} catch (Exception e) {

		}
	}

	public void addColorIconRed(LinearLayout linearLayout) {
		try {
			int position = 0; //can be 0 to n-1
			ImageView v = (ImageView) linearLayout.getChildAt(position);
			v.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
		} catch (Exception e) {

		}
	}


	/**
	 * Example: with 4 items, "down" at 1 gives newPosition 2; items 1 and 2 swap, then sequencia
	 * 0, 1, 2, 3 is saved for all four. "up" at 0 and "down" at the last index return without
	 * changes. linerView and linearViewDown are not read.
	 */
	public void orderByList(String op, int position, LinearLayout linerView, LinearLayout linearViewDown ) {
		int newPosition = position;
		if (op.equals("up")) {
			if (position==0 ) {
				return;
			}
		} else if (op.equals("down")) {
			if ((this.topicoUsuarioList.size()-1)==position) {
				return;
			}
		}
		TopicoUsuario jobjectRemove = topicoUsuarioList.get(position);
		if (op.equals("up")) {
			newPosition -= 1;
		} else {
			newPosition += 1;
		}

		Collections.swap(topicoUsuarioList, position, newPosition);

		// Both rows are rebound so their arrows and captured positions match their new places;
		// notifyItemMoved then animates the swap.
		notifyItemChanged(position);

		notifyItemChanged(newPosition);
		notifyItemMoved(position, newPosition);

		// grava a nova ordem da lista
		int cont=0;
		// Renumbers the whole list from 0 and saves each entry with one DAO update per item, so
		// the stored order follows the list order.
		for (TopicoUsuario topicoUsuario : topicoUsuarioList) {
			topicoUsuario.setSequencia(cont);
			TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
			cont++;
		}
	}

	@Override
	public boolean onItemMove(int positionOrigin, int positionDest) {
		// Called on a drag move, with the same swap, notifications and renumbering from 0 as
		// orderByList. There is no bounds check, so both indexes must be valid; the method returns
		// false.
		Collections.swap(topicoUsuarioList, positionOrigin, positionDest);

		notifyItemChanged(positionOrigin);
		notifyItemChanged(positionDest);
		notifyItemMoved(positionOrigin, positionDest);

		int cont=0;
		for (TopicoUsuario topicoUsuario : topicoUsuarioList) {
			topicoUsuario.setSequencia(cont);
			TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
			cont++;
		}

		return false;
	}

	/**
	 * Swiping does nothing and leaves the list unchanged.
	 */
	@Override
	public void onItemDismiss(int position) {

	}

	public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
		this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
	}
	public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout){
		this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
	}


}
