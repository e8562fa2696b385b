package br.mivelio.curriculoprofissionalfacil.appactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.libspicturecrop.SampleActivity;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ExploraFotoTest {
    @Before public void a() throws Exception { BancoTeste.reiniciar(); }
    @After public void b() throws Exception { BancoTeste.reiniciar(); }

    @Test
    public void explora() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        SessaoCurriculosListActivity home = SecoesTeste.inicio();
        CandidatoFotoActivity foto = SecoesTeste.abrirTopico(home, R.string.usuario_hint_foto, CandidatoFotoActivity.class);
        foto.findViewById(R.id.buttonAlterar).performClick();
        SecoesTeste.escolherNaFolha(foto, "Tirar foto");
        SampleActivity sample = SecoesTeste.seguir(foto, SampleActivity.class);
        Intent camera = shadowOf(sample).getNextStartedActivity();
        System.out.println("CAMERA " + camera);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("OUT " + out);
        File f = new File(Utils.getDiretorio(RuntimeEnvironment.getApplication()), out.getLastPathSegment());
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(sample).receiveResult(camera, Activity.RESULT_OK, null);
        SecoesTeste.esperar();
        System.out.println("RES " + shadowOf(sample).getResultCode() + " " + shadowOf(sample).getResultIntent());
        String path = shadowOf(sample).getResultIntent().getStringExtra("result_crop_path");
        BufferedImage r = ImageIO.read(new File(path));
        System.out.println("IMG " + path + " " + (r == null ? null : r.getWidth() + "x" + r.getHeight()) + " camera exists " + f.exists());
        SecoesTeste.devolver(foto, sample);
        System.out.println("DRAW " + ((ImageView) foto.findViewById(R.id.imageViewPreview)).getDrawable());
    }
}
