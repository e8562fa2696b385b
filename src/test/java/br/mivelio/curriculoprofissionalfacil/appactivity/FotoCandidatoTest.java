package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.escolherNaFolha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.libspicturecrop.SampleActivity;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The photo topic (CandidatoFotoActivity with SampleActivity): only the camera's and the gallery's
 * answers come from the test, as pictures written where those apps would put them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FotoCandidatoTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        Robolectric.setupContentProvider(PicassoProvider.class);  // the host's part: Picasso's provider
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /** Picks an option of the photo sheet and builds the crop screen it opens (3:4 asked). */
    private static SampleActivity opcao(CandidatoFotoActivity foto, String item) {
        foto.findViewById(R.id.buttonAlterar).performClick();
        escolherNaFolha(foto, item);
        SampleActivity crop = SecoesTeste.seguir(foto, SampleActivity.class);
        assertEquals(3, crop.getIntent().getIntExtra("crop_x", 0));
        assertEquals(4, crop.getIntent().getIntExtra("crop_y", 0));
        return crop;
    }

    /** A picture of this size, red above and blue below. */
    private static File imagem(File arquivo, int largura, int altura) throws Exception {
        BufferedImage img = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < altura; y++) for (int x = 0; x < largura; x++) img.setRGB(x, y, y < altura / 2 ? 0xFF0000 : 0x0000FF);
        ImageIO.write(img, "png", arquivo);
        return arquivo;
    }

    private static String fotoNoBanco() {
        return SecoesTeste.tabela("select foto from candidato where tipo_cv = 'N'").get(0);
    }

    /** The saved file: its size and whether (x, y) is mostly red. */
    private static String arquivo(String caminho, int x, int y) throws Exception {
        BufferedImage img = ImageIO.read(new File(caminho));
        Color c = new Color(img.getRGB(x, y));
        return img.getWidth() + "x" + img.getHeight() + (c.getRed() > c.getBlue() ? " vermelho" : " azul");
    }

    /** Lets Picasso's threads finish, then gives the preview's picture as width x height. */
    private static String previa(CandidatoFotoActivity foto) throws Exception {
        ImageView previa = foto.findViewById(R.id.imageViewPreview);
        for (int i = 0; i < 400 && !(previa.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));  // Picasso batches its answers
        }
        BitmapDrawable d = (BitmapDrawable) previa.getDrawable();
        return d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight();
    }

    @Test
    public void fotoTiradaEscolhidaGiradaERemovida() throws Exception {
        SessaoCurriculosListActivity home = SecoesTeste.inicio();
        CandidatoFotoActivity foto = SecoesTeste.abrirTopico(home, R.string.usuario_hint_foto, CandidatoFotoActivity.class);
        int largura = (int) ctx.getResources().getDimension(R.dimen.image_photo);
        assertEquals(View.GONE, foto.findViewById(R.id.buttonRemover).getVisibility());

        // Camera: the camera app writes a 400x300 picture where EXTRA_OUTPUT points.
        SampleActivity crop = opcao(foto, "Tirar foto");
        Intent camera = shadowOf(crop).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri saida = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = new File(Utils.getDiretorio(ctx));
        imagem(new File(dir, saida.getLastPathSegment()), 400, 300);
        shadowOf(crop).receiveResult(camera, Activity.RESULT_OK, null);
        SecoesTeste.devolver(foto, crop);
        String tirada = fotoNoBanco();
        assertEquals(dir, new File(tirada).getParentFile());
        assertEquals("225x300 vermelho", arquivo(tirada, 112, 10));
        assertFalse(new File(dir, saida.getLastPathSegment()).exists());
        assertEquals(largura + "x" + largura * 4 / 3, previa(foto));
        assertEquals(View.VISIBLE, foto.findViewById(R.id.buttonRemover).getVisibility());
        // The button is tinted white: its text is not.
        assertNotEquals(android.graphics.Color.WHITE, ((TextView) foto.findViewById(R.id.buttonRemover)).getCurrentTextColor());

        // Gallery: the picked picture's address comes back; the old photo's file goes.
        crop = opcao(foto, "Escolher da galeria");
        Intent galeria = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        File escolhida = imagem(new File(ctx.getCacheDir(), "escolhida.png"), 300, 400);
        shadowOf(crop).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(escolhida)));
        SecoesTeste.devolver(foto, crop);
        String daGaleria = fotoNoBanco();
        assertFalse(new File(tirada).exists());
        assertEquals("300x400 vermelho", arquivo(daGaleria, 150, 10));

        // Rotate: a quarter turn clockwise puts the red top on the right, then the 3:4 crop.
        crop = opcao(foto, "Girar foto");
        SecoesTeste.devolver(foto, crop);
        String girada = fotoNoBanco();
        assertFalse(new File(daGaleria).exists());
        assertEquals("225x300 vermelho", arquivo(girada, 215, 150));
        assertEquals("225x300 azul", arquivo(girada, 10, 150));

        // Remove, after confirming: no file, no path, the placeholder again.
        foto.findViewById(R.id.buttonAlterar).performClick();
        escolherNaFolha(foto, "Remover foto");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SecoesTeste.esperar();
        assertFalse(new File(girada).exists());
        assertEquals("", fotoNoBanco());
        assertEquals(View.GONE, foto.findViewById(R.id.buttonRemover).getVisibility());
        assertEquals(largura + "x" + largura, previa(foto));
    }
}
