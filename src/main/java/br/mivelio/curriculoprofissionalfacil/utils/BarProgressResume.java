package br.mivelio.curriculoprofissionalfacil.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;

import java.io.File;
import java.util.List;

/**
 * Shows how complete a resume is: the share of its active topics that are filled, as a bar that
 * fills from 0 and a percentage that counts up with it.
 */
public class BarProgressResume {

    private Context contex;
    private Candidato candidato;
    private ProgressBar progressBar;
    private TextView textViewProgresso;
    private TextView textViewTituloProgresso;
    private String titleBarra;
    private int velocidadeExecute = 1000;
    private ValueAnimator animator;

    /**
     * Takes the views of include_bar_progress_resume from the activity's layout and shows the
     * progress at once.
     */
    public BarProgressResume(Activity activity, Context context, Candidato candidato) {
        this.contex = context;
        this.candidato = candidato;
        this.progressBar = (ProgressBar) activity.findViewById(R.id.progressbarProgress);
        this.textViewProgresso = (TextView) activity.findViewById(R.id.textViewProgresso);
        this.textViewTituloProgresso = (TextView) activity.findViewById(R.id.textViewTituloProgresso);
        addBarProgressCv();
    }

    /**
     * The context and views are given through the setters before addBarProgressCv.
     */
    public BarProgressResume(Candidato candidato) {
        this.candidato = candidato;
    }

    public void setContex(Context contex) {
        this.contex = contex;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTextViewProgresso(TextView textViewProgresso) {
        this.textViewProgresso = textViewProgresso;
    }

    public void setTextViewTituloProgresso(TextView textViewTituloProgresso) {
        this.textViewTituloProgresso = textViewTituloProgresso;
    }

    public void setTitleBarra(String titleBarra) {
        this.titleBarra = titleBarra;
    }

    /**
     * Sets how many milliseconds the bar takes to fill and shows the progress again, read anew
     * from the database.
     */
    public void setVelocidadeExecute(int velocidadeExecute) {
        this.velocidadeExecute = velocidadeExecute;
        addBarProgressCv();
    }

    public void addBarProgressCv() {
        // Without a title the layout's own text stays.
        if (titleBarra != null) {
            textViewTituloProgresso.setText(titleBarra);
        }

        int porcentagem = getPorcentagemPreenchida();

        // A fill still running is dropped, so it cannot end on an older value.
        if (animator != null) {
            animator.cancel();
        }
        progressBar.setMax(100);
        animator = ValueAnimator.ofInt(0, porcentagem);
        animator.setDuration(velocidadeExecute);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int valor = (int) valueAnimator.getAnimatedValue();
                progressBar.setProgress(valor);
                textViewProgresso.setText(valor + "%");
            }
        });
        animator.start();
    }

    /**
     * Filled active topics out of all active topics, in whole percent rounded down. A topic counts
     * as filled by TopicoUsuario.getTopicosPreenchido, and the photo (topic 0) when its file
     * exists, as the topic list shows it. No active topics gives 0.
     */
    private int getPorcentagemPreenchida() {
        List<TopicoUsuario> topicos = TopicoUsuarioDAO.getInstance(contex).where(TopicoUsuarioDAO.getWhereAtivo(candidato));
        if (topicos.size() == 0) {
            return 0;
        }
        int preenchidos = 0;
        for (TopicoUsuario topicoUsuario : topicos) {
            if (topicoUsuario.getIdTopico() == 0) {
                Candidato usuario = topicoUsuario.getUsuario(contex);
                if (usuario != null && !Utils.nullStr(usuario.getFoto()).isEmpty() && new File(usuario.getFoto()).exists()) {
                    preenchidos++;
                }
            } else if (topicoUsuario.getTopicosPreenchido(contex)) {
                preenchidos++;
            }
        }
        return preenchidos * 100 / topicos.size();
    }
}
