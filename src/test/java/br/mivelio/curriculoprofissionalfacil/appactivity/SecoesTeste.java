package br.mivelio.curriculoprofissionalfacil.appactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PreferenceWelcomeCurriculo;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the résumé-section tests share: the home screen of a new résumé, opening a topic from its
 * row or adding it back, following a started screen and handing its result back, filling a form
 * field, saving or checking a refused save, answering a question, picking a date, reading a list and
 * a table, and deleting or dragging a row or picking an item of a suggestion sheet as a finger would.
 */
public final class SecoesTeste {

    private SecoesTeste() {}

    /** The host's part: on a phone androidx.startup initializes WorkManager before the app runs. */
    public static void iniciarWorkManager() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException jaIniciadoNesteProcesso) {
        }
    }

    /** The home screen of a first résumé, welcome already seen; it seeds the topics. */
    public static SessaoCurriculosListActivity inicio() {
        Context ctx = RuntimeEnvironment.getApplication();
        iniciarWorkManager();
        PreferenceWelcomeCurriculo welcome = new PreferenceWelcomeCurriculo(ctx);
        welcome.setShowTelaWelcomeCurriculo(true);
        welcome.save();
        SessaoCurriculosListActivity home = Robolectric.buildActivity(SessaoCurriculosListActivity.class).setup().get();
        esperar();
        return home;
    }

    /** Taps the home row that shows this topic name and builds the screen it opens. */
    public static <T extends Activity> T abrirTopico(SessaoCurriculosListActivity home, int nomeTopico, Class<T> tela) {
        RecyclerView lista = home.findViewById(R.id.recyclerViewTopicoList);
        String nome = home.getString(nomeTopico);
        int i = linhas(lista, R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico).indexOf(nome);
        assertTrue(nome + " na tela inicial", i >= 0);
        lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine).performClick();
        return seguir(home, tela);
    }

    /** Opens the home screen's extra topics and taps this one: it goes back on the résumé, last. */
    public static void adicionarDosExtras(SessaoCurriculosListActivity home, int nomeTopico) {
        home.findViewById(R.id.linearLayoutMaisTopico).performClick();
        RecyclerView extras = home.findViewById(R.id.recyclerViewTopicoAdicionais);
        int i = linhas(extras, R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico).indexOf(home.getString(nomeTopico));
        tocar(extras, i, R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine);
    }

    /** Builds the screen the given one started last, checking that it is the expected one. */
    public static <T extends Activity> T seguir(Activity de, Class<T> esperada) {
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(esperada, intent).setup().get();
        esperar();
        return activity;
    }

    /** The opened screen has closed: its result goes back to the screen that opened it. */
    public static void devolver(Activity de, Activity aberta) {
        assertTrue(aberta.getClass().getSimpleName() + " fechada", aberta.isFinishing());
        shadowOf(de).receiveResult(aberta.getIntent(), shadowOf(aberta).getResultCode(), shadowOf(aberta).getResultIntent());
        esperar();
    }

    public static TextInputLayout campo(Activity tela, int id) {
        return tela.findViewById(id);
    }

    public static void escrever(Activity tela, int idCampo, String texto) {
        campo(tela, idCampo).getEditText().setText(texto);
    }

    public static String texto(Activity tela, int idCampo) {
        return campo(tela, idCampo).getEditText().getText().toString();
    }

    /** Saves the form from its menu and hands its result back to the list. */
    public static void salvar(Activity lista, Activity form) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        devolver(lista, form);
    }

    /** Saving from the menu is refused with this message on this field, and the form stays open. */
    public static void recusa(Activity form, int idCampo, int mensagem) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals(form.getString(mensagem), String.valueOf(campo(form, idCampo).getError()));
        assertFalse(form.isFinishing());
    }

    /** Answers the screen's yes/no question (ConfirmacaoSalvarSemSairFragment and the like). */
    public static void responder(FragmentActivity tela, boolean sim) {
        esperar();
        DialogFragment pergunta = (DialogFragment) tela.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        pergunta.getView().findViewById(sim ? R.id.buttonYes : R.id.buttonNo).performClick();
        esperar();
    }

    /** Picks a date on the calendar the given icon opens. */
    public static void calendario(Activity tela, int icone, int ano, int mes, int dia) {
        tela.findViewById(icone).performClick();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(calendario.isShowing());
        calendario.updateDate(ano, mes, dia);
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
    }

    /** Runs what the main looper holds, frames and animations included. */
    public static void esperar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the given view in each row, after laying the list out. */
    public static List<String> linhas(RecyclerView lista, int idTexto) {
        dispor(lista);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            textos.add(((TextView) lista.findViewHolderForAdapterPosition(i).itemView.findViewById(idTexto)).getText().toString());
        }
        return textos;
    }

    private static void dispor(RecyclerView lista) {
        esperar();
        lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getTop() + lista.getMeasuredHeight());
    }

    /** Clicks the view with this id in the given row. */
    public static void tocar(RecyclerView lista, int linha, int idView) {
        dispor(lista);
        lista.findViewHolderForAdapterPosition(linha).itemView.findViewById(idView).performClick();
        esperar();
    }

    /** Taps the row's delete button and confirms. */
    public static void excluir(RecyclerView lista, int linha) {
        tocar(lista, linha, R.id.linearLayoutDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Long-presses a row and drags it down past the next one. */
    public static void arrastarParaBaixo(RecyclerView lista, int linha) {
        dispor(lista);
        View item = lista.findViewHolderForAdapterPosition(linha).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long inicio = SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x, y, 0));
        esperar();
        for (int passo = 1; passo <= 6; passo++) {
            lista.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + passo * item.getHeight() / 4f, 0));
        }
        lista.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + item.getHeight() * 1.5f, 0));
        esperar();
    }

    /** The suggestion sheet the screen shows (the last one opened). */
    public static UtilsListBottomSheetDialog folha(FragmentActivity tela) {
        UtilsListBottomSheetDialog folha = null;
        for (Fragment f : tela.getSupportFragmentManager().getFragments()) {
            if (f instanceof UtilsListBottomSheetDialog) folha = (UtilsListBottomSheetDialog) f;
        }
        return folha;
    }

    /** Taps the item with this text on the suggestion sheet that is open. */
    public static void escolherNaFolha(FragmentActivity tela, String item) {
        esperar();
        RecyclerView lista = folha(tela).getView().findViewById(R.id.list);
        int i = linhas(lista, R.id.text).indexOf(item);
        assertTrue(item + " na folha", i >= 0);
        lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.linearLayoutClique).performClick();
        esperar();
    }

    /** The first column of a query on the app's database, one string a row. */
    public static List<String> tabela(String sql, Object... args) {
        String[] valores = new String[args.length];
        for (int i = 0; i < args.length; i++) valores[i] = String.valueOf(args[i]);
        List<String> r = new ArrayList<>();
        try (Cursor c = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, valores)) {
            while (c.moveToNext()) r.add(c.getString(0));
        }
        return r;
    }
}
