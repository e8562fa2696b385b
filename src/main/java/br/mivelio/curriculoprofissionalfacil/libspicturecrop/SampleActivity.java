package br.mivelio.curriculoprofissionalfacil.libspicturecrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Gets a picture from the camera ("crop" = "camera"), the gallery ("galeria") or the current photo
 * ("girar", path in "imagem_girar", turned 90 degrees), cuts the largest centred crop_x:crop_y
 * area out of it and saves it as a new jpg in the app's photo folder. Returns RESULT_OK with its
 * path in "result_crop_path", or RESULT_CANCELED when nothing was chosen or the image could not
 * be read.
 */
public class SampleActivity extends AppCompatActivity {

    private static final String AUTHORITY = "br.mivelio.curriculoprofissionalfacil.provider";

    private int cropX;
    private int cropY;
    private boolean girar;
    private File arquivoCamera;
    private ActivityResultLauncher<Intent> resultLauncherImagem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String crop = Utils.nullStr(intent.getStringExtra("crop"));
        cropX = intent.getIntExtra("crop_x", 1);
        cropY = intent.getIntExtra("crop_y", 1);
        girar = crop.equals("girar");
        if (intent.getStringExtra("barra_titulo") != null) {
            setTitle(intent.getStringExtra("barra_titulo"));
        }

        resultLauncherImagem = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                apagarArquivoCamera();
                finalizar(null);
                return;
            }
            Bitmap bitmap = null;
            if (arquivoCamera != null) {
                bitmap = lerImagem(Uri.fromFile(arquivoCamera));
                apagarArquivoCamera();
            } else if (result.getData() != null && result.getData().getData() != null) {
                bitmap = lerImagem(result.getData().getData());
            }
            finalizar(bitmap);
        });

        // After the activity is recreated (for example the screen turned while the camera was
        // open) the request is already out; only its answer is awaited.
        if (savedInstanceState != null) {
            String caminho = savedInstanceState.getString("arquivo_camera");
            if (caminho != null) {
                arquivoCamera = new File(caminho);
            }
            return;
        }

        if (crop.equals("camera")) {
            abrirCamera();
        } else if (crop.equals("galeria")) {
            Intent it = new Intent(Intent.ACTION_GET_CONTENT);
            it.setType("image/*");
            abrir(it);
        } else if (girar) {
            String imagemGirar = Utils.nullStr(intent.getStringExtra("imagem_girar"));
            finalizar(lerImagem(Uri.fromFile(new File(imagemGirar))));
        } else {
            finalizar(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (arquivoCamera != null) {
            outState.putString("arquivo_camera", arquivoCamera.getAbsolutePath());
        }
    }

    /**
     * The camera app writes the picture into a file of the photo folder, shared through the
     * FileProvider.
     */
    private void abrirCamera() {
        File dir = new File(Utils.getDiretorio(this));
        dir.mkdirs();
        arquivoCamera = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, arquivoCamera);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        abrir(it);
    }

    private void abrir(Intent it) {
        try {
            resultLauncherImagem.launch(it);
        } catch (ActivityNotFoundException e) {
            apagarArquivoCamera();
            finalizar(null);
        }
    }

    /**
     * Decodes the image, scaled down by a power of two while its longer side exceeds 2048 pixels.
     * Null when it cannot be read.
     */
    private Bitmap lerImagem(Uri uri) {
        try {
            BitmapFactory.Options opcoes = new BitmapFactory.Options();
            opcoes.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opcoes);
            in.close();

            int amostra = 1;
            while (Math.max(opcoes.outWidth, opcoes.outHeight) / amostra > 2048) {
                amostra *= 2;
            }
            opcoes = new BitmapFactory.Options();
            opcoes.inSampleSize = amostra;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opcoes);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the image for "girar", crops it and saves it as a new file; a null image, or a failed
     * save, cancels.
     */
    private void finalizar(Bitmap bitmap) {
        String caminho = null;
        if (bitmap != null) {
            if (girar) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            caminho = salvar(cortarCentro(bitmap));
        }

        if (caminho != null) {
            Intent it = new Intent();
            it.putExtra("result_crop_path", caminho);
            setResult(Activity.RESULT_OK, it);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The largest area of ratio cropX:cropY centred in the image. For example 3:4 on a 1000x1000
     * image keeps 750x1000 from x = 125.
     */
    private Bitmap cortarCentro(Bitmap bitmap) {
        int largura = bitmap.getWidth();
        int altura = bitmap.getHeight();
        if ((long) largura * cropY > (long) altura * cropX) {
            largura = altura * cropX / cropY;
        } else {
            altura = largura * cropY / cropX;
        }
        int x = (bitmap.getWidth() - largura) / 2;
        int y = (bitmap.getHeight() - altura) / 2;
        return Bitmap.createBitmap(bitmap, x, y, largura, altura);
    }

    private String salvar(Bitmap bitmap) {
        try {
            File dir = new File(Utils.getDiretorio(this));
            dir.mkdirs();
            File arquivo = new File(dir, "foto_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(arquivo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return arquivo.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void apagarArquivoCamera() {
        if (arquivoCamera != null) {
            arquivoCamera.delete();
            arquivoCamera = null;
        }
    }
}
