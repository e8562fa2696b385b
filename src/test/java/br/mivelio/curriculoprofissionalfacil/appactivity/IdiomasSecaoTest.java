package br.mivelio.curriculoprofissionalfacil.appactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PreferenceWelcomeCurriculo;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IdiomasSecaoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private Candidato candidato;

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        PreferenceWelcomeCurriculo welcome = new PreferenceWelcomeCurriculo(ctx);
        welcome.setShowTelaWelcomeCurriculo(true);
        welcome.save();
        Robolectric.buildActivity(SessaoCurriculosListActivity.class).setup();
        candidato = CandidatoDAO.getInstance(ctx).objetct(new AppPreference(ctx).getResumeAtual());
    }

    @After
    public void tearDown() throws Exception { BancoTeste.reiniciar(); }

    @Test
    public void explora() {
        IdiomasListActivity lista = Robolectric.buildActivity(IdiomasListActivity.class,
                new Intent(ctx, IdiomasListActivity.class).putExtra("candidato", candidato)).setup().get();
        lista.findViewById(R.id.fabIdiomaList).performClick();
        Intent it = shadowOf(lista).getNextStartedActivity();
        IdiomaFormActivity form = Robolectric.buildActivity(IdiomaFormActivity.class, it).setup().get();
        ((TextInputLayout) form.findViewById(R.id.textInputLayoutIdiomaFormIdioma)).getEditText().setText("Inglês");
        ((EditText) form.findViewById(R.id.autoCompliteIdiomaFormIdiomaNivel)).setText("Básico");
        form.actionButtonSave(null);
        assertTrue(form.isFinishing());
        shadowOf(lista).receiveResult(it, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        RecyclerView rv = lista.findViewById(R.id.recyclerViewIdiomaList);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, rv.getChildCount());
        assertEquals(1, IdiomaDAO.getInstance(ctx).list(candidato.getId()).size());
    }
}
