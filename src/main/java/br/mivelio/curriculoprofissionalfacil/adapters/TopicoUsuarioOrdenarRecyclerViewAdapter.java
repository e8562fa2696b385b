/*
 * Shows a user's topics in a list whose only edit is reordering, through up/down arrows or by
 * dragging. Each move swaps two neighbouring entries, notifies the RecyclerView, renumbers every
 * entry's sequencia starting at 2, and saves each through TopicoUsuarioDAO. After a move, the
 * optional reset button is shown or hidden according to TopicoUsuario.isRedefinirSequencia for the
 * candidate. The delete area is always hidden on this screen.
 */
package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TopicoUsuarioOrdenarRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioOrdenarRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {
	
	public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
	public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
	/**
	 * The holder registers itself on the up layout, but onBindViewHolder replaces that listener
	 * with the reorder handler, so after binding an up tap runs orderByList.
	 */
	public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutUp;
	private Context context;
	private List<TopicoUsuario> topicoUsuarioList;
	/**
	 * Its visibility follows atualizaButtonRedefinir; when it is null that step is skipped.
	 */
	public Button buttonResetarSequencia;
	
	public void updateList(List<TopicoUsuario> topicoUsuarioList) {
		this.topicoUsuarioList = topicoUsuarioList;
	}
	
	public TopicoUsuarioOrdenarRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList, final Button buttonResetarSequencia) {
		this.context = context;
		this.topicoUsuarioList = topicoUsuarioList;
		this.buttonResetarSequencia = buttonResetarSequencia;
	}
	
	@Override
	public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// infla o layout item no RecyclerView
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico_usuario_ordenar, viewGroup, false);
		// cria um CustonViewHolder que acessa os objetos de item
		CustonViewHolder cvh = new CustonViewHolder(v);
		
		return cvh;
	}
	
	@Override
	public void onBindViewHolder(CustonViewHolder custonViewHolder, final int position) {

		final TopicoUsuario topicoUsuarioRemove = topicoUsuarioList.get(position);
		Topico topico =topicoUsuarioRemove.getTopico(context);
		// The candidate is fetched for each row because both the topic 0 photo and the
		// reset-button check after a move need it.
		final Candidato candidato =topicoUsuarioRemove.getUsuario(context);

		custonViewHolder.textViewIdTopico.setText(String.valueOf(topicoUsuarioRemove.getTopicoNome()));

		int ladoIcone =(int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);

		// Topic 0 loads the candidate's photo file and falls back to the Topico's own icon, both
		// when the file is missing and when loading fails. Other topics load the status icon, with
		// the platform agenda drawable as the error image.
		if (topicoUsuarioRemove.getIdTopico()==0) {

			int icon= Utils.getIconByName(topico.getIcone(), context);
			File file = new File(Utils.nullStr(candidato.getFoto()));
			if (file.exists()) {
				Picasso.get()
						.load(file)
						.error(icon)
						.resize(ladoIcone, ladoIcone)
						.centerCrop()
						.transform(new CircleTransform())
						.into(custonViewHolder.imageViewId);
			} else {
				Picasso.get()
						.load(icon)
						.error(icon)
						.resize(ladoIcone, ladoIcone)
						.centerCrop()
						.transform(new CircleTransform())
						.into(custonViewHolder.imageViewId);
			}
		} else {
			int icon= Utils.getIconByName(topicoUsuarioRemove.getIconStatus(context, null), context);
			Picasso.get()
					.load(icon)
					.error(android.R.drawable.ic_menu_agenda)
					.resize(ladoIcone, ladoIcone)
					.centerCrop()
					.transform(new CircleTransform())
					.into(custonViewHolder.imageViewId);
		}


		// Delete is hidden on every row, yet its icon is still tinted red just below.
		custonViewHolder.linearLayoutDelete.setVisibility(View.GONE);

		//ordenacao
		this.addColorIconAzul(custonViewHolder.linearLayoutOrdenarUp);
		this.addColorIconAzul(custonViewHolder.linearLayoutOrdenarDown);
		this.addColorIconRed(custonViewHolder.linearLayoutDelete);

		// INVISIBLE keeps the arrow's space, so the rows stay aligned. The first row loses its up
		// arrow and the last row its down arrow.
		if (position==0 ) {
			custonViewHolder.linearLayoutOrdenarUp.setVisibility(View.INVISIBLE);
		} else {
			custonViewHolder.linearLayoutOrdenarUp.setVisibility(View.VISIBLE);
		}


		if (position==(this.topicoUsuarioList.size()-1)) {
			custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.INVISIBLE);
		} else {
			custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
		}

		// click no icone UP
		custonViewHolder.linearLayoutOrdenarUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderByList("up", position, custonViewHolder.linearLayoutOrdenarUp, custonViewHolder.linearLayoutOrdenarDown);
				// Checks the reset button again after the reorder, using the candidate captured at
				// bind time.
				atualizaButtonRedefinir(candidato);
			}
		});
		// click no icone Down
		custonViewHolder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderByList("down", position, custonViewHolder.linearLayoutOrdenarUp, custonViewHolder.linearLayoutOrdenarDown);
				atualizaButtonRedefinir(candidato);
			}
		});

	}

	/**
	 * Shows the button when isRedefinirSequencia returns true for this candidate and hides it
	 * otherwise.
	 */
	public void atualizaButtonRedefinir(Candidato candidato) {
		if (buttonResetarSequencia!=null) {
			if (!TopicoUsuario.isRedefinirSequencia(context, candidato)) {
				buttonResetarSequencia.setVisibility(View.GONE);
			} else {
				buttonResetarSequencia.setVisibility(View.VISIBLE);
			}
		}

	}
	
	@Override
	public int getItemCount() {
		return topicoUsuarioList.size();
	}
	
	/**
	 * Holds the row views. Taps on the row, delete and up areas go to the matching callback with
	 * the tap-time layout position, until a bind replaces one of those listeners.
	 */
	public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		protected LinearLayout linearLayout;
		protected LinearLayout linearLayoutDelete;
		protected LinearLayout linearLayoutOrdenarUp;
		protected LinearLayout linearLayoutOrdenarDown;

		protected TextView textViewIdTopico;
		protected ImageView imageViewId;
		
		public CustonViewHolder(View v) {
			super(v);
			linearLayout = (LinearLayout) v.findViewById(R.id.linerLayoutTopicoUsuarioOrdenarRecyclerViewAdapterLine);
			linearLayoutDelete = (LinearLayout) v.findViewById(R.id.linearLayoutDelete);
			linearLayoutOrdenarUp = (LinearLayout) v.findViewById(R.id.linearLayoutOrdenarUP);
			linearLayoutOrdenarDown = (LinearLayout) v.findViewById(R.id.linearLayoutOrdenarDown);
			textViewIdTopico = (TextView) v.findViewById(R.id.textViewTopicoUsuarioOrdenarRecyclerViewAdapterTopico);
			imageViewId = (ImageView) v.findViewById(R.id.imageViewTopicoUsuarioOrdenarIcone);
			linearLayout.setOnClickListener(this);
			linearLayoutDelete.setOnClickListener(this);
			linearLayoutOrdenarUp.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id) {
				case R.id.linerLayoutTopicoUsuarioOrdenarRecyclerViewAdapterLine:
					if (mOnItemClickListenerLinerLayout != null) {
						mOnItemClickListenerLinerLayout.onItemClick(v, this.getLayoutPosition());
					}
					break;
				case R.id.linearLayoutDelete:
					if (mOnItemClickListenerlinearLayoutDelete != null) {
						mOnItemClickListenerlinearLayoutDelete.onItemClick(v, this.getLayoutPosition());
					}
					break;
				case R.id.linearLayoutOrdenarUP:
					if (mOnItemClickListenerLinerLayoutUp != null) {
						mOnItemClickListenerLinerLayoutUp.onItemClick(v, this.getLayoutPosition());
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
	 * Uses the same bounds checks, swap and notifications as the manage adapter, but numbering
	 * starts at 2. With 3 items, for example, the saved sequencias are 2, 3 and 4. "up" at 0 and
	 * "down" at the last index return early.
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
		if (op.equals("up")) {
			newPosition -= 1;
		} else {
			newPosition += 1;
		}

		Collections.swap(topicoUsuarioList, position, newPosition);

		// Rebinding both rows refreshes their captured positions and their INVISIBLE/VISIBLE
		// arrows before the move animation runs.
		notifyItemChanged(position);
		notifyItemChanged(newPosition);
		notifyItemMoved(position, newPosition);


		// Every entry is saved again, one DAO update each, not just the two that swapped.
		int seq = 2;
		for (TopicoUsuario aboutInformation : topicoUsuarioList) {
			aboutInformation.setSequencia(seq);
			TopicoUsuarioDAO.getInstance(context).updade(aboutInformation);
			seq++;
		}
	}


	@Override
	public boolean onItemMove(int positionOrigin, int positionDest) {
		// Called on a drag move with no bounds check, so both indexes must be valid. It renumbers
		// from 2, saves all entries, then updates the reset button using the candidate of the item
		// now at positionDest. It returns false.
		Collections.swap(topicoUsuarioList, positionOrigin, positionDest);

		notifyItemChanged(positionOrigin);
		notifyItemChanged(positionDest);
		notifyItemMoved(positionOrigin, positionDest);

		int seq = 2;
		for (TopicoUsuario aboutInformation : topicoUsuarioList) {
			aboutInformation.setSequencia(seq);
			TopicoUsuarioDAO.getInstance(context).updade(aboutInformation);
			seq++;
		}
		atualizaButtonRedefinir(topicoUsuarioList.get(positionDest).getUsuario(context));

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
	public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
		this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
	}

	public void setmOnItemClickListenerLinerLayoutUp(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutUp) {
		this.mOnItemClickListenerLinerLayoutUp = mOnItemClickListenerLinerLayoutUp;
	}

}
