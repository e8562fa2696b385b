/*
 * Shows a string-array resource as a list in a bottom sheet and returns the chosen value, or
 * several values joined by commas, to a host that implements Listener. The factory methods pack
 * every option into the fragment arguments. onViewCreated reads those arguments, builds the
 * header, optional search box and buttons, then calls updateList, which installs a fresh
 * ItemAdapter over the full or filtered list. Items written as "titulo##valor" show both parts but
 * hand back only the value. Multi-select state lives in listMultiSelect, which the adapter's
 * binding, the row clicks and the confirm button all share, while a single-select click maps its
 * position back into listaFiltrada or itemList.
 */
package br.mivelio.curriculoprofissionalfacil.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet fragment whose whole configuration comes from its arguments Bundle, so it can be
 * rebuilt from saved state without extra setters.
 */
public class UtilsListBottomSheetDialog  extends BottomSheetDialogFragment {

    private static final String ARG_ITEM_FL_CHECK= "item_fl_check";
    private static final String ARG_ITEM_FL_MULT_SELECT= "item_fl_multi_select";
    private static final String ARG_ITEM_ARRAY= "item_array";
    private static final String ARG_ITEM_TITULO= "item_titulo";
    private static final String ARG_ITEM_SUBTITULO= "item_subTitulo";
    private static final String ARG_ITEM_REQUEST= "item_request";
    private static final String ARG_ITEM_COUNT= "item_count";
    private static final String ARG_ITEM_FL_FILTRO= "item_fl_filtro";

    private static final String ARG_ITEM_FL_LINE_DIVISOR= "item_fl_line_divisor";
    private static final String ARG_ITEM_ARRAY_ICON= "item_array_icon";

    /**
     * When this argument is null, the information button row is hidden.
     */
    private static final String ARG_ITEM_BTN_ENTENDIDO= "item_btn_entendido";
    /**
     * Replaced in onViewCreated by the argument, which defaults to false, so this initial true is
     * never what the adapter sees.
     */
    private boolean flMultiSelect = true;
    /**
     * Values, not full "titulo##valor" strings, that are checked in multi-select mode, in order:
     * first the preselected ones, then each added by a click.
     */
    private List<String> listMultiSelect = new ArrayList<>();

    /**
     * Becomes a fixed-size list from Arrays.asList in onViewCreated, and it is only read after
     * that.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Filled by filtrarLista while a search is active and emptied by updateList when the query is
     * cleared; row clicks use its size to tell which list the adapter is showing.
     */
    private List<String> listaFiltrada = new ArrayList<>();

    /**
     * Set in onAttach to the parent fragment or, failing that, the host context.
     */
    private Listener mListener;

    private boolean flLineDivisor = false;
    private boolean flFiltro = false;

    /**
     * Simplest form: check marks on, no divider, no icons, no information button and no search.
     * The multi-select key is not stored, so onViewCreated reads it as false and the list is
     * single-select.
     */
    public static UtilsListBottomSheetDialog newInstance( int item_reguest, String item_count,  String item_titulo, String item_subTitulo, int item_array) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, item_reguest);
        args.putString(ARG_ITEM_COUNT, item_count);
        args.putString(ARG_ITEM_TITULO, item_titulo);
        args.putString(ARG_ITEM_SUBTITULO, item_subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, true);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, false);
        args.putInt(ARG_ITEM_ARRAY, item_array);

        args.putString(ARG_ITEM_BTN_ENTENDIDO, null);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adds control over the check marks, the divider and multi-select; there are still no icons,
     * button or search.
     */
    public static UtilsListBottomSheetDialog newInstance( int item_reguest, String item_count, String item_titulo, String item_subTitulo, boolean item_fl_check, boolean item_fl_line_divisor, boolean item_fl_multi_select, int item_array) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, item_reguest);
        args.putString(ARG_ITEM_COUNT, item_count);
        args.putString(ARG_ITEM_TITULO, item_titulo);
        args.putString(ARG_ITEM_SUBTITULO, item_subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, item_fl_check);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, item_fl_line_divisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, item_fl_multi_select);
        args.putInt(ARG_ITEM_ARRAY, item_array);

        args.putString(ARG_ITEM_BTN_ENTENDIDO, null);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Also takes a typed-array resource of drawables, one per item, read by position in the full
     * item list.
     */
    public static UtilsListBottomSheetDialog newInstance( int item_reguest, String item_count, String item_titulo, String item_subTitulo,
                                                          boolean item_fl_check, boolean item_fl_line_divisor, boolean item_fl_multi_select,
                                                          int item_array, int item_array_icon) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, item_reguest);
        args.putString(ARG_ITEM_COUNT, item_count);
        args.putString(ARG_ITEM_TITULO, item_titulo);
        args.putString(ARG_ITEM_SUBTITULO, item_subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, item_fl_check);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, item_fl_line_divisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, item_fl_multi_select);

        args.putInt(ARG_ITEM_ARRAY, item_array);
        args.putInt(ARG_ITEM_ARRAY_ICON, item_array_icon);

        args.putString(ARG_ITEM_BTN_ENTENDIDO, null);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A non-null txtBtnEntendido shows a button with that label that only closes the sheet.
     */
    public static UtilsListBottomSheetDialog newInstance( int item_reguest, String item_count, String item_titulo, String item_subTitulo, boolean item_fl_check, boolean item_fl_line_divisor, boolean item_fl_multi_select, int item_array,
                                                          int item_array_icon, String txtBtnEntendido) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, item_reguest);
        args.putString(ARG_ITEM_COUNT, item_count);
        args.putString(ARG_ITEM_TITULO, item_titulo);
        args.putString(ARG_ITEM_SUBTITULO, item_subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, item_fl_check);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, item_fl_line_divisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, item_fl_multi_select);

        args.putInt(ARG_ITEM_ARRAY, item_array);
        args.putInt(ARG_ITEM_ARRAY_ICON, item_array_icon);

        args.putString(ARG_ITEM_BTN_ENTENDIDO, txtBtnEntendido);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The only overload that can turn on the search box and the taller sheet that goes with it.
     */
    public static UtilsListBottomSheetDialog newInstance( int item_reguest, String item_count, String item_titulo, String item_subTitulo, boolean item_fl_check, boolean item_fl_line_divisor, boolean item_fl_multi_select, int item_array,
                                                          int item_array_icon, String txtBtnEntendido, boolean itFlFiltro) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, item_reguest);
        args.putString(ARG_ITEM_COUNT, item_count);
        args.putString(ARG_ITEM_TITULO, item_titulo);
        args.putString(ARG_ITEM_SUBTITULO, item_subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, item_fl_check);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, item_fl_line_divisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, item_fl_multi_select);

        args.putInt(ARG_ITEM_ARRAY, item_array);
        args.putInt(ARG_ITEM_ARRAY_ICON, item_array_icon);

        args.putString(ARG_ITEM_BTN_ENTENDIDO, txtBtnEntendido);
        args.putBoolean(ARG_ITEM_FL_FILTRO, itFlFiltro);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only takes effect if it runs before onViewCreated, because addBotaoInformacao reads this
     * argument once while the view is built.
     */
    public void setBtnEstendido(String txtBtnEntendido){
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString(ARG_ITEM_BTN_ENTENDIDO, txtBtnEntendido);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A parent fragment takes precedence over the activity; whichever host is used must
        // implement Listener or the cast throws ClassCastException.
        Fragment parent = getParentFragment();
        if (parent != null) {
            mListener = (Listener) parent;
        } else {
            mListener = (Listener) context;
        }
    }
    @Override
    public void onStart() {
        super.onStart();

        // flFiltro is set in onViewCreated, which runs before onStart, so the argument has already
        // been read at this point.
        if(flFiltro){
            Dialog dialog = getDialog();
            if (dialog != null){
                View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                // Makes the sheet container fill the screen height so the search results have room
                // while the list shrinks or grows.
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            final View v = getView();
            // Posted so it runs after layout, when the measured height is known; at this point it
            // would still be zero.
            v.post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) v.getParent();
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                    BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                    int vHeight = v.getMeasuredHeight();
                    // Peek height is 85% of the content height, truncated; for example, 2000 px
                    // measured gives 1700 px, so the sheet opens nearly full.
                    int peekHeight = (int) (vHeight * 0.85);
                    behavior.setPeekHeight(peekHeight);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the dialog fragment adds the view to its container itself.
        return inflater.inflate(R.layout.dialog_sheet_bottom_list_utils, container, false);
    }

    private EditText editTextTextPesquisar;
    private TextView textTituloResultPesquisa;

    private RecyclerView recyclerView;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Arguments are assumed present, since every factory method and setBtnEstendido set them.
        flLineDivisor = args.getBoolean(ARG_ITEM_FL_LINE_DIVISOR, false);
        flMultiSelect = args.getBoolean(ARG_ITEM_FL_MULT_SELECT, false);
        flFiltro = args.getBoolean(ARG_ITEM_FL_FILTRO, false);

        editTextTextPesquisar = view.findViewById(R.id.editTextTextPesquisar);
        textTituloResultPesquisa = view.findViewById(R.id.textTituloResultPesquisa);

        // Without search, both the search box and the no-result message are removed from the
        // layout.
        if(!flFiltro){
            editTextTextPesquisar.setVisibility(View.GONE);
            textTituloResultPesquisa.setVisibility(View.GONE);;
        }


        String item_titulo = args.getString(ARG_ITEM_TITULO);
        ((TextView) view.findViewById(R.id.textTituloSpinnerList)).setText(item_titulo);

        String item_subTitulo = args.getString(ARG_ITEM_SUBTITULO);
        TextView textTituloSubtitulo = view.findViewById(R.id.textTituloSubtitulo);
        textTituloSubtitulo.setVisibility(View.GONE);
        // A subtitle containing "<" is treated as HTML and rendered in the WebView; otherwise a
        // non-empty subtitle is shown as plain text, and a null or empty one leaves the TextView
        // hidden.
        if(item_subTitulo!=null && item_subTitulo.contains("<")){
            WebView webViewSubtitulo = view.findViewById(R.id.webViewSubtitulo);
            webViewSubtitulo.loadDataWithBaseURL(null, item_subTitulo, "text/html", "UTF-8", null);
            webViewSubtitulo.setVisibility(View.VISIBLE);
        }else if(item_subTitulo!=null && !item_subTitulo.isEmpty()){
            textTituloSubtitulo.setVisibility(View.VISIBLE);
            textTituloSubtitulo.setText(item_subTitulo);

        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // One span in vertical orientation, which lays the items out as a plain single-column
        // list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        if(flLineDivisor){
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }

        int item_array = args.getInt(ARG_ITEM_ARRAY);
        String[] listResult = {};
        // A resource id of 0 means no array was given, which leaves an empty list and no rows.
        if (item_array > 0) {
            listResult = getResources().getStringArray(item_array);
        }
        itemList = Arrays.asList(listResult);

        int item_array_icon = args.getInt(ARG_ITEM_ARRAY_ICON, 0);
        resourcesDrawable = getResourcesDrawableToArrayInt(item_array_icon);

        // Bundle.getString with a default also returns "" when the key maps to null, so
        // textSelecionado is never null here and trim() below is safe.
        textSelecionado = args.getString(ARG_ITEM_COUNT, "");;
        // Trimming and then splitting on commas with optional spaces turns " Java , Kotlin" into
        // ["Java", "Kotlin"].
        List<String> selecionados = Arrays.asList(textSelecionado.trim().split("\\s*,\\s*"));
        // Preselects each item whose full text or value appears in the list; for example, with
        // item_count "Kotlin", item "Linguagem##Kotlin" adds "Kotlin". Only the value is stored,
        // which matches what row clicks add.
        for (String item : itemList) {
            if (flMultiSelect && (selecionados.contains(item) || selecionados.contains(valorItem(item)))) listMultiSelect.add(valorItem(item));
        }

        addMultEscolha(view);
        addBotaoInformacao(view);

        // The first adapter shows the full list; the search watcher is attached only after it, so
        // the list is in place before any typing.
        updateList(null);

        pesquisarSheet();
    }
    /**
     * Drawable resource ids in item order, or null when no icon array was given; passed to each
     * new ItemAdapter.
     */
    int[] resourcesDrawable;

    /**
     * Registers the watcher even when the search box is hidden; a hidden EditText takes no input,
     * so it never fires then.
     */
    public void pesquisarSheet(){
        editTextTextPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box passes an empty string, which updateList treats like no filter.
                String searchQuery = s.toString();
                updateList(searchQuery);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Creates a new adapter on each call, so every row is rebound; selections survive because they
     * live in listMultiSelect and not in the rows.
     */
    public void updateList(String textoPesquisa){
        if(textoPesquisa!=null && !textoPesquisa.isEmpty()) {

            List<String> newItems = filtrarLista(itemList, textoPesquisa);
            if(flFiltro) {
                // With search on, the no-result message is shown exactly when the filtered list is
                // empty.
                textTituloResultPesquisa.setVisibility(newItems.size() <= 0 ? View.VISIBLE : View.GONE);
            }
            // The query goes to the adapter so matches can be highlighted in each row.
            recyclerView.setAdapter(new ItemAdapter(textSelecionado,newItems,resourcesDrawable,textoPesquisa) );
        }else {
            // Sem filtro ativo, o clique deve usar a lista completa
            listaFiltrada = new ArrayList<>();
            if(flFiltro) {
                textTituloResultPesquisa.setVisibility(itemList.size() <= 0 ? View.VISIBLE : View.GONE);
            }
            recyclerView.setAdapter(new ItemAdapter(textSelecionado, itemList, resourcesDrawable,null));
        }

        if(flFiltro && textoPesquisa!=null){
            // htmlEncode escapes the typed query, so characters such as "<" in the search show as
            // text instead of being read as markup.
            textTituloResultPesquisa.setText(   Html.fromHtml("Nenhum resultado encontrado para:<br> <b>"+TextUtils.htmlEncode(textoPesquisa)+"</b>")  );
        }
    }

    /**
     * Also stores the result in listaFiltrada, which single-select clicks rely on to map
     * positions.
     */
    public List<String> filtrarLista(List<String> listaOriginal, String textoPesquisa) {
        listaFiltrada = new ArrayList<>();
        // Matching ignores accents and case on both sides; for example, "GESTAO" normalizes to
        // "gestao" and matches the item "Gestão de Projetos".
        textoPesquisa = Normalizer.normalize(textoPesquisa, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "") // Remove acentos do texto digitado
                .toLowerCase(); // Converte para minúsculas

        for (String item : listaOriginal) {
            String itemNormalizado = Normalizer.normalize(item, Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "") // Remove acentos do item
                    .toLowerCase(); // Converte para minúsculas

            // Plain substring test, so a query matches anywhere in the item, including inside the
            // "##" value part.
            if (itemNormalizado.contains(textoPesquisa)) {
                listaFiltrada.add(item); // Adiciona o item original à lista filtrada
            }
        }
        return listaFiltrada;
    }

    public void addBotaoInformacao(View v){
        final Bundle args = getArguments();
        // getString returns null both when the key is missing and when a factory stored null, and
        // either way the button stays hidden.
        String item_btn_entendido = args.getString(ARG_ITEM_BTN_ENTENDIDO);

        ((LinearLayout) v.findViewById(R.id.layoutButtonActionInformation)).setVisibility( item_btn_entendido == null ? View.GONE : View.VISIBLE);

        if(item_btn_entendido!=null){
            Button buttonSheetInfFechar = v.findViewById(R.id.buttonSheetInfFechar);
            buttonSheetInfFechar.setText(item_btn_entendido);
            buttonSheetInfFechar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilsListBottomSheetDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * In single-select mode the confirm and cancel row is hidden, because a row click returns its
     * choice directly.
     */
    public void addMultEscolha(View v) {
        if (!flMultiSelect) {
            ((LinearLayout) v.findViewById(R.id.layoutButtonAction)).setVisibility(View.GONE);
            return;
        }
        Button buttonSheetConfirmar = v.findViewById(R.id.buttonSheetConfirmar);
        buttonSheetConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle args = getArguments();
                int request = args.getInt(ARG_ITEM_REQUEST);

                // Joins with ", ", for example "Java, Kotlin", which is the same format
                // onViewCreated splits, so passing the result back as item_count preselects the
                // same values.
                String itens = TextUtils.join(", ", listMultiSelect);

                mListener.SpinnerListDialogSheets(itens, request);
                UtilsListBottomSheetDialog.this.dismiss();
            }
        });

        Button buttonSheetCancelar = v.findViewById(R.id.buttonSheetCancelar);
        buttonSheetCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsListBottomSheetDialog.this.dismiss();
            }
        });
    }

    /**
     * Only used to check whether an icon array was given; the ids themselves come from the
     * TypedArray below.
     */
    private int[] itemListIcon;

    /**
     * Returns the resource id of each entry in the typed array, or null when item_array_icon is 0.
     */
    private int[] getResourcesDrawableToArrayInt(int item_array_icon) {
        int[] arrayIcon = null;
        itemListIcon = item_array_icon != 0 ? getResources().getIntArray(item_array_icon) : null;
        if(itemListIcon!= null) {
            TypedArray a = getResources().obtainTypedArray(item_array_icon);
            arrayIcon = new int[a.length()];
            for (int i = 0; i < arrayIcon.length; i++) {
                // Entries that are not resource references come back as the default 0.
                arrayIcon[i] = a.getResourceId(i, 0);
            }
            // The TypedArray is returned to the framework after use, as its API requires.
            a.recycle();
        }

        return arrayIcon;
    }

    private static String valorItem(String item) {
        // Itens no formato "titulo##valor" são guardados apenas pelo valor
        return item.contains("##") ? item.substring(item.indexOf("##") + 2).trim() : item;
    }

    /**
     * The raw item_count argument; single-select rows compare against it to mark the current
     * choice.
     */
    String textSelecionado=null;

    /**
     * Row views plus the click handling for both selection modes; being an inner class, it reads
     * the fragment's lists and flags directly.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView textTituloRow;
        final LinearLayout linearLayoutClique;
        final RadioButton radioButton;
        final ImageView imageViewIcon;

        ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            textTituloRow = (TextView) view.findViewById(R.id.textTitulo);
            linearLayoutClique = (LinearLayout) view.findViewById(R.id.linearLayoutClique);
            radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            imageViewIcon =  (ImageView)  view.findViewById(R.id.imageViewIcon);

            linearLayoutClique.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request code is read again on each click, so the listener receives the
                    // code that the caller supplied when it created the sheet.
                    final Bundle args = getArguments();
                    int request = args.getInt(ARG_ITEM_REQUEST);

                    if(flMultiSelect){
                        if (radioButton.isChecked()) {
                            radioButton.setChecked(false);
                            try {
                                // The row text shows the value part of "titulo##valor" items, so
                                // the string removed or added here matches what valorItem stores.
                                // A highlighted row gives the same plain text through toString.
                                listMultiSelect.remove(text.getText().toString());
                            } catch (Exception e) {
                            }
                        } else {
                            radioButton.setChecked(true);
                            listMultiSelect.add(text.getText().toString());
                        }

                    } else{

                        // NO_POSITION happens while the adapter is being replaced, and such a
                        // click is ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }

                        String itemSelecionado = " ";
                        // A non-empty listaFiltrada means the adapter is showing filtered rows, so
                        // the position indexes that list; otherwise it indexes the full list.
                        if(listaFiltrada.size()>0 && position < listaFiltrada.size()){
                            itemSelecionado = listaFiltrada.get(position);
                        }else{
                            if (position < itemList.size()) {
                                itemSelecionado = itemList.get(position);
                            }else{
                                return;
                            }
                        }

                        String itemSelecionadoReturn = itemSelecionado;

                        // Itens no formato "titulo##valor" retornam apenas o valor
                        if(itemSelecionadoReturn.contains("##")){
                            itemSelecionadoReturn = itemSelecionadoReturn.substring(itemSelecionado.indexOf("##") + 2).trim();
                        }

                        // Only the value is returned, for example "Kotlin" for
                        // "Linguagem##Kotlin", and the sheet closes right after.
                        mListener.SpinnerListDialogSheets(itemSelecionadoReturn, request);
                        UtilsListBottomSheetDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Binds one list, full or filtered, and takes the current query so matches can be highlighted;
     * a new instance is made on each updateList call.
     */
    private class ItemAdapter extends RecyclerView.Adapter<UtilsListBottomSheetDialog.ViewHolder> {

        /**
         * Shadows the outer field of the same name; this one holds the drawable ids passed in.
         */
        private int[] itemListIcon;
        private List<String> itemList;
        private String itemSel;
        private boolean flVisibleCheck;
        private String filtro;
        ItemAdapter(String itemSel, List<String> itemList, int[] itemListIcon, String filtro) {
            this.itemSel = itemSel;
            this.itemList = itemList;

            this.itemListIcon = itemListIcon;

            final Bundle args = getArguments();
            // Read once per adapter; false hides the radio buttons in single-select mode.
            flVisibleCheck = args.getBoolean(ARG_ITEM_FL_CHECK, false);

            this.filtro = filtro;
        }

        @NonNull
        @Override
        public UtilsListBottomSheetDialog.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_sheet_bottom_list_utils_item, parent, false);
            return new UtilsListBottomSheetDialog.ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull UtilsListBottomSheetDialog.ViewHolder holder, int position) {
            String item = itemList.get(position);

            // Default text, replaced below for "titulo##valor" items and for highlighted matches.
            holder.text.setText(String.valueOf(item));

            if(item.contains("##")){
                // For "Linguagem##Kotlin" the title row shows "Linguagem" and the main text shows
                // "Kotlin".
                String titulo = item.split("##")[0].trim();
                String subTitulo = valorItem(item);
                holder.textTituloRow.setVisibility(View.VISIBLE);

                if(filtro!=null && !filtro.isEmpty()) {
                    // Title and value are highlighted separately, each at its own first match.
                    SpannableString txtTitulo = destacarPalavraChave(titulo, filtro, Color.YELLOW);
                    SpannableString txtsubTitulo = destacarPalavraChave(subTitulo, filtro, Color.YELLOW);
                    holder.textTituloRow.setText(txtTitulo);
                    holder.text.setText(txtsubTitulo);
                }else{
                    holder.textTituloRow.setText(titulo);
                    holder.text.setText(subTitulo);
                }

            }else {
                if(filtro!=null && !filtro.isEmpty()){
                    SpannableString txt = destacarPalavraChave(item, filtro, Color.YELLOW);
                    holder.text.setText(txt);
                }

                holder.textTituloRow.setVisibility(View.GONE);

            }

            if (flMultiSelect) {
                // Rows follow listMultiSelect, seeded once in onViewCreated, so binding again
                // neither adds an item twice nor checks one the user unchecked.
                if (listMultiSelect.contains(valorItem(item))) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }

            } else {
                if (flVisibleCheck) {
                    // Compares the whole item string with the item_count text, so the current
                    // choice is marked only when it matches exactly.
                    if (item.equals(itemSel)) {
                        holder.radioButton.setChecked(true);
                    } else {
                        holder.radioButton.setChecked(false);
                    }
                } else {
                    // Since the flag is fixed for the adapter, a recycled row never needs the
                    // button made visible again.
                    holder.radioButton.setVisibility(View.GONE);
                }
            }

            if (itemListIcon != null) {
                // Icons are looked up by the item's position in the full list, so the icon array
                // needs an entry for every item of that list.
                int resourceId = itemListIcon[UtilsListBottomSheetDialog.this.itemList.indexOf(item)];
                // The icon is set as the view's background rather than its image.
                holder.imageViewIcon.setBackgroundResource(resourceId);
            } else {
                ((LinearLayout) holder.imageViewIcon.getParent()).setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    /**
     * Callback the host must implement to receive the selection and the request code it passed to
     * newInstance.
     */
    public interface Listener {
        /**
         * Receives one value in single-select mode, or the comma-joined checked values when
         * multi-select is confirmed.
         */
        void SpinnerListDialogSheets(String itemSelecionado, int request);
    }

    /**
     * Draws a divider under each visible row; added only when the divider flag is set.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // The left edge ignores the list's padding and sits 20 dp from the edge, while the
            // right edge is 20 dp inside the right padding; at density 2 each inset is 40 px.
            int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  20, getResources().getDisplayMetrics());
            left = leftPadding;
            right = right-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  20, getResources().getDisplayMetrics());

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child and its bottom margin and is as tall as
                // the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                // Drawn in onDrawOver, so it paints on top of the row content instead of under it.
                mDivider.draw(c);
            }
        }
    }

    public static SpannableString destacarPalavraChave(String texto, String palavraChave, int cor) {
        String textoNormalizado = Normalizer.normalize(texto, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.getDefault());

        String palavraChaveNormalizada = Normalizer.normalize(palavraChave, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.getDefault());

        SpannableString spannableString = new SpannableString(texto);
        // The index is found in the normalized text but applied to the original, so both must have
        // the same length. For example, "ação" has 4 chars, NFD makes it 6, and stripping
        // combining marks leaves "acao" with 4. Only the first occurrence is highlighted.
        int startIndex = textoNormalizado.indexOf(palavraChaveNormalizada);
        if (startIndex != -1) {
            // The end follows the query length; for example, "gestao" found at 0 in "Gestão de
            // Projetos" spans chars 0 to 6, which covers "Gestão" in the original text.
            int endIndex = startIndex + palavraChaveNormalizada.length();
            spannableString.setSpan(new BackgroundColorSpan(cor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

}
