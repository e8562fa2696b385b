/*
 * Static helpers used across the app: accent stripping and string joining, conversion between
 * stored yyyy-MM-dd text and display forms, bitmap loading, scaling and rounding, store and share
 * intents, PDF link chunks, and view wiring that attaches clear icons and fade animations to form
 * fields. Many date helpers split their input on '-' into year, month and day, and several switch
 * to a dd/MM/yyyy form when the is_brasil string resource reads true. The clear-icon helpers share
 * the static update_campo flag with the text watchers they install, which read it and reset it on
 * every change. Error reports get version, SDK and device details appended and are handed to
 * ServidorFuncService only while a network is active. Apart from that flag no state is kept:
 * Random, formatters and Calendars are created on each call.
 */
package br.mivelio.curriculoprofissionalfacil.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.appservices.ServidorFuncService;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;

import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.Chunk;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All public members are static, so callers use them through the class name; the one mutable
 * static field couples the clear-icon helpers with any code that sets it.
 */
public class Utils {

    /**
     * Shared, unsynchronised flag: when true, the next afterTextChanged installed by addClearCampo
     * or addClearCampoSugestao keeps the clear icon hidden even for non-empty text. Each of those
     * watchers, and the three clear-icon setup methods, set it back to false, so because it is
     * static one true value affects whichever registered field changes next.
     */
    public static boolean update_campo = false;

    public static String removerAcentos(String str) {

        // Only these nine lowercase letters are mapped; uppercase accented letters and other
        // diacritics pass through unchanged, unlike removerAcentos2. Example: "ação" becomes
        // "acao" because ç and ã both match and are replaced in turn.
        Pattern pattern = Pattern.compile("[àâêôíúçãõ]");
        Matcher matcher = pattern.matcher(str);
        StringBuilder stringBuilder = new StringBuilder();
        int ultimoFim = 0;

        while (matcher.find()) {

            // mantém o trecho sem acento antes da ocorrência
            stringBuilder.append(str, ultimoFim, matcher.start());

            String match = matcher.group();

            // Every letter in the pattern has a case, so match is always replaced before it is
            // appended.
            switch (match) {
                case "à", "â", "ã" ->
                        match = "a";
                case "ê" ->         match = "e";
                case "ô", "õ" ->    match = "o";
                case "í" ->         match = "i";
                case "ú" ->         match = "u";
                case "ç" ->         match = "c";
            }

            stringBuilder.append(match);
            ultimoFim = matcher.end();
        }

        // Copies the tail after the last match; with no matches ultimoFim is still 0 and the whole
        // input comes back unchanged.
        stringBuilder.append(str.substring(ultimoFim));

        return stringBuilder.toString();

    }

    /**
     * Decodes the image at picturePath, re-encodes it as PNG into the app's photo directory under
     * fileName and returns the new path. Any failure, including a directory that cannot be
     * resolved or an image that cannot be decoded (decodeFile returns null, so compress throws),
     * is caught and yields an empty string, which callers must treat as no file.
     */
    public static String storePictureToFile(Context context, String picturePath, String fileName) {
        try {

            String dirPic = getDiretorioApp(context);

            File localPhoto;
            File myDir = new File(dirPic);

            if (!myDir.exists()) {
                myDir.mkdir();
            }

            // An existing file with the same name is overwritten, since FileOutputStream truncates
            // it.
            localPhoto = new File(dirPic, fileName);

            File fileaux = new File(picturePath);
            Bitmap bp = BitmapFactory.decodeFile(fileaux.getPath());

            try (FileOutputStream out = new FileOutputStream(localPhoto)) {
                // PNG is lossless, so the quality argument 90 is ignored by the encoder;
                // try-with-resources closes the stream even when compress throws.
                bp.compress(Bitmap.CompressFormat.PNG, 90, out);
            }

            return localPhoto.getPath();

        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static boolean validarEmail(String email) {
        String emailRegex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
        return email.matches(emailRegex);
    }

    /**
     * Accepts a date only when it parses strictly with pattern, is not later than now and is not
     * earlier than now minus idade_minima years. Example with pattern dd/MM/yyyy and idade_minima
     * 100: "31/02/2000" fails parsing, a date next year fails the future check, and a date 120
     * years back fails the last check.
     */
    public static boolean validarData(String data, String pattern, int idade_minima) {

        SimpleDateFormat df = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects impossible dates such as day 31 of February instead of
        // rolling them into the next month.
        df.setLenient(false);

        try {
            df.parse(data);
        } catch (ParseException e) {
            return false;
        }

        Calendar c = java.util.Calendar.getInstance();
        c.setLenient(false);

        try {
            c.setTime(df.parse(data));
        } catch (ParseException e) {
            return false;
        }

        if (c.after(Calendar.getInstance())) {
            return false;
        }

        Calendar c2 = Calendar.getInstance();
        // Setting the year keeps the current month, day and time, so with idade_minima 18 the
        // limit is this same moment 18 years earlier.
        c2.set(Calendar.YEAR, c2.get(Calendar.YEAR) - idade_minima);
        if (c.before(c2))
            return false;

        return true;
    }

    /**
     * Accepts dates from now minus minAge years up to now plus maxAge years, parsing strictly in
     * the default locale; any parse failure or out-of-range date returns false.
     */
    public static boolean validarData(String date, String format, int minAge, int maxAge) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setLenient(false);

        try {
            Date parsedDate = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);

            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -minAge);

            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, maxAge);

            // Both bounds carry the current time of day while the parsed date is at midnight, so
            // with maxAge 0 today's date is accepted, while a date exactly minAge years back falls
            // before minDate and is rejected.
            if ((calendar.after(minDate) || calendar.equals(minDate)) &&
                    (calendar.before(maxDate) || calendar.equals(maxDate))) {
                return true; // Data válida
            }
        } catch (ParseException e) {
            // Ignorar e retornar falso no final
        }
        return false; // Data inválida
    }

    /**
     * Picks one entry uniformly from a string-array resource; an empty array returns an empty
     * string, which also avoids nextInt(0), which would throw.
     */
    public static String getRandomNotificationTitle(Resources resources, int arrayId) {
        String[] resourceArray = resources.getStringArray(arrayId);
        int length = resourceArray.length;
        if (length == 0) {
            return  "";
        }
        int random = new Random().nextInt(length);
        return resourceArray[random];
    }

    /**
     * Returns date minus date2 in whole seconds, truncated toward zero (1999 ms gives 1, -2500 ms
     * gives -2); a null date2 returns -1, while a null date throws.
     */
    public static long diffSegundos (Date date2, Date date){

        if(date2 == null){
            return -1;
        }else {
            long diff = date.getTime() - date2.getTime();
            long diffSeconds = diff / 1000;

            if (AdmobCurriculoFacil.debug) {
            }

            return diffSeconds;
        }
    }

    /**
     * Scans the services reported by ActivityManager and matches on the fully qualified class
     * name; the result is a snapshot taken at call time.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> cls) {
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts stored yyyy-MM-dd text to dd/MM/yyyy, e.g. "2000-03-05" to "05/03/2000"; text that
     * does not parse prints a stack trace and returns an empty string.
     */
    public static String setFormatDataCalendar(String date){
        SimpleDateFormat dt   = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dt1  = new SimpleDateFormat("dd/MM/yyyy");

        String dataFormatada = "";

        try {
            dataFormatada = dt1.format(dt.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            dataFormatada = "";
        }

        return dataFormatada;
    }

    /**
     * Builds the date by hand instead of parsing, then formats it in the given DateFormat style
     * (SHORT, MEDIUM, LONG or FULL) for the default locale. The month is decremented because
     * Calendar months start at 0: "2000-03-05" sets month 2, which is March. Empty input, missing
     * parts or non-numeric parts return an empty string; a null date throws before the try.
     */
    public static String setFormatDataCalendar(String date, int style){

        if (!date.equals("")) {
            try {
                int year = Integer.parseInt(date.split("-")[0]);
                int month = Integer.parseInt(date.split("-")[1]) - 1;
                int day = Integer.parseInt(date.split("-")[2]);

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                return DateFormat.getDateInstance(style, Locale.getDefault()).format(calendar.getTime());
            } catch (Exception e) {
                return "";
            }
        }else {
            return "";
        }

    }

    public static String setFormatDataCalendar(String date, int style, Context context){

        if (!date.equals("")) {
            try {
                int year = Integer.parseInt(date.split("-")[0]);
                int month = Integer.parseInt(date.split("-")[1]) - 1;
                int day = Integer.parseInt(date.split("-")[2]);

                // Boolean.parseBoolean is true only for the text "true" in any case, so every
                // other resource value takes the locale-style branch; the getDataBrasil branch
                // ignores style.
                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    return getDataBrasil(year, month, day);
                }else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day);
                    return DateFormat.getDateInstance(style, Locale.getDefault()).format(calendar.getTime());
                }
            } catch (Exception e) {
                return "";
            }
        }else {
            return "";
        }

    }

    /**
     * Same conversion as setFormatDataCalendar(String), but empty input returns an empty string up
     * front, without a parse attempt or stack trace.
     */
    public static String setFormatDataCalendarBrasil(String date){
        if (!date.equals("")) {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy");

            String dataFormatada = "";

            try {
                dataFormatada = dt1.format(dt.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
                dataFormatada = "";
            }

            return dataFormatada;
        } else {
            return "";
        }
    }

    /**
     * Produces the unpadded month and the year, e.g. "2000-03-05" gives "3/2000". There is no
     * empty check, so empty or malformed text throws NumberFormatException or
     * ArrayIndexOutOfBoundsException to the caller.
     */
    public static String setFormatDataCalendarMesAno(String date){
        int year = Integer.parseInt(date.split("-")[0]);
        int month = Integer.parseInt(date.split("-")[1]) - 1;
        int day = Integer.parseInt(date.split("-")[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        SimpleDateFormat sdf = new SimpleDateFormat("M/yyyy");
        return sdf.format(calendar.getTime());

    }

    /**
     * Returns only the year text, e.g. "2000-03-05" gives "2000"; the month and day parts must
     * still be numeric, otherwise parseInt throws.
     */
    public static String setFormatDataCalendarAno(String date){

        if(date.equals("")){
            return "";
        } else {

            int year = Integer.parseInt(date.split("-")[0]);
            int month = Integer.parseInt(date.split("-")[1]);
            int day = Integer.parseInt(date.split("-")[2]);

            return year + "";
        }
    }

    /**
     * The month is zero-based as in Calendar, and the result is in MEDIUM style for the default
     * locale, so (2000, 2, 5) is March 5 of 2000 in that locale's medium form.
     */
    public static String getFormatDataCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Reverse of setFormatDataCalendar(String): "05/03/2000" becomes "2000-03-05", the form the
     * other helpers split on '-'. The parser is lenient by default, so "32/01/2000" rolls over to
     * "2000-02-01" instead of failing; unparseable text gives an empty string.
     */
    public static String getFormatDataBanco(String date){

        SimpleDateFormat dt   = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dt1  = new SimpleDateFormat("yyyy-MM-dd");

        String dataFormatada = "";

        try {
            dataFormatada = dt1.format(dt.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            dataFormatada = "";
        }

        return dataFormatada;
    }

    /**
     * Selects one part of yyyy-MM-dd text: "yyyy" gives the year, "mm" the month as written (1 to
     * 12, not zero-based), and any other type gives the day, so "2000-03-05" with "mm" gives 3.
     */
    public static int getFormatCalander(String date, String type){

        if(type.equals("yyyy")) {
            return  Integer.parseInt(date.split("-")[0]);
        }else if(type.equals("mm")) {
            return  Integer.parseInt(date.split("-")[1]);
        }else {
            return  Integer.parseInt(date.split("-")[2]);
        }

    }

    public static String getFormatTime(int hour, int minute){
        return pad(hour) + ":" + pad(minute);
    }

    /**
     * Two-digit zero padding: getFormatTime(9, 5) gives "09:05", and values of 10 and above are
     * used as they are.
     */
    private static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        }else {
            return "0" + String.valueOf(c);
        }
    }

    /**
     * Uses the currency format of the default locale, so symbol, separators and decimals follow
     * the device settings; a null money throws from format.
     */
    public static String formatMoney(Double money){
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
        return currencyFormatter.format(money);
    }

    /**
     * Scales each axis independently, so the aspect ratio is not preserved: a 200x100 image asked
     * for 100x100 gets factors 0.5 and 1.0. Filtering is off (last argument false), which favours
     * speed over smoothness.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int bitmapWidth, int bitmapHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(((float) bitmapWidth) / width , ((float) bitmapHeight) / height);
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }

    /**
     * Wraps the decoded file in a drawable tied to the context's resources for density; decodeFile
     * returns null when the path cannot be decoded, and that null is passed on.
     */
    public static BitmapDrawable getIconResorse(Context context, String url_string){

        Bitmap b = BitmapFactory.decodeFile(url_string);
        Resources r = context.getResources();

        return new BitmapDrawable(r, b);
    }

    /**
     * Decodes the file and scales it with filtering to a fixed 65x84; an undecodable file leaves
     * b1 null and createScaledBitmap throws.
     */
    public static  Bitmap getIconResorsePFD(Context context, String url_string){
        Bitmap b1 =  BitmapFactory.decodeFile(url_string);
        return Bitmap.createScaledBitmap(b1,  65, 84, true);
    }

    /**
     * Counts whole years from yyyy-MM-dd text up to today, subtracting one when this year's
     * birthday has not come yet. Example on day 10 of June in 2024 with "2000-06-15": 2024 - 2000
     * = 24, same month but 10 < 15, so 23.
     */
    public static int getAge (String dataNasc) {

        Calendar dateOfBirth = Calendar.getInstance();
        // Shifted to 1 to 12 so that it compares directly with the month text, which is not
        // zero-based.
        int month_atual = dateOfBirth.get(dateOfBirth.MONTH) + 1;
        int day_atual = dateOfBirth.get(dateOfBirth.DAY_OF_MONTH);
        int year_atual = dateOfBirth.get(dateOfBirth.YEAR);

        int year = Integer.parseInt(dataNasc.split("-")[0]);
        int month = Integer.parseInt(dataNasc.split("-")[1]);
        int day = Integer.parseInt(dataNasc.split("-")[2]);

        int age = year_atual - year;

        if (month_atual < month) {
            age--;
        } else if (month_atual == month && day_atual < day) {
            age--;
        }

        return age;
    }

    /**
     * A network that is still connecting counts as online too; no active network gives null and
     * false. Only local connectivity is checked, not whether a server answers.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Opens the store listing for this app's own package through the market scheme, and if no app
     * handles that, retries with the web listing; if that also has no handler, the exception
     * reaches the caller.
     */
    public static void avaliarApp(Context context) {
        String package_name = getPacote(context);
        if (package_name != null) {
            Uri uri = Uri.parse("market://details?id=" + package_name);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + package_name);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri2));
            }
        }
    }

    /**
     * Opens the market listing for a fixed other package; there is no fallback, so without a
     * market handler ActivityNotFoundException propagates.
     */
    public static void comprarApp(Context context) {
        Uri uri = Uri.parse("market://details?id=br.com.msapp.mycurriculumvitae");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Same pattern as comprarApp for another fixed package, also without a fallback.
     */
    public static void intentOpenNoticias(Context context) {
        Uri uri = Uri.parse("market://details?id=com.mms.rssnoticias");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Shares a fixed text through a chooser limited by setPackage to one messaging app package. It
     * returns true whenever startActivity does not throw; isAppInstalled can test for the package
     * beforehand.
     */
    public static boolean openWhats(Context context) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Fique atualizado com as notícias do Brasil. Faça download do app Notícia do Brasil. https://play.google.com/store/apps/details?id=com.mms.rssnoticias");

        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
        return true;
    }

    /**
     * A NameNotFoundException from the lookup is read as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Appends each element except the last, followed by separator, unless it is empty or made only
     * of spaces; the last element is trimmed and always appended. Example: implode(", ", "a", "
     * ", "b ") gives "a, b". At least one element is required, since data[data.length - 1] throws
     * on an empty array, and null elements throw from matches or trim.
     */
    public static String implode(String separator, String... data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length - 1; i++) {
            //data.length - 1 => to not add separator if  it's the last item
            if (!data[i].matches(" *")) {
                sb.append(data[i]);
                sb.append(separator);
            }
        }
        sb.append(data[data.length - 1].trim());
        return sb.toString();
    }

    /**
     * Keeps only non-null, non-empty elements and joins them with divisor, so implodeJava(" - ",
     * "a", null, "", "b") gives "a - b"; whitespace-only text is kept, and no survivors gives an
     * empty string.
     */
    public static String implodeJava(String divisor, String... array) {

        ArrayList<String> lista = new ArrayList<String>();

        for (int i = 0; i < array.length; i++) {
            if (array[i] != null && !array[i].equals("")) {
                lista.add(array[i]);
            }
        }

        String resultado = "";
        if (lista.size() > 0) {
            resultado = TextUtils.join(divisor, lista);
        }

        return resultado;
    }

    /**
     * Copies today's year, month and day into a Calendar that already holds the current time, so
     * the result is today in the default locale's LONG date style.
     */
    public static String getDataAtual() {

        Calendar dataAtualSalva = java.util.Calendar.getInstance();
        Calendar dataAtual = Calendar.getInstance();

        dataAtualSalva.set(dataAtual.get(Calendar.YEAR), dataAtual.get(Calendar.MONTH), dataAtual.get(Calendar.DAY_OF_MONTH));

        return  DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(dataAtualSalva.getTime());
    }

    /**
     * Builds the fotos subdirectory under the app's external files dir, creating it if needed, and
     * returns it with a trailing slash. getExternalFilesDir can return null when storage is
     * unavailable, which makes this throw NullPointerException; storePictureToFile catches that.
     */
    private static String getDiretorioApp(Context context){

        String dirPic = context.getExternalFilesDir(null).getAbsolutePath() + "/fotos";

        File myDir = new File(dirPic);

        if (!myDir.exists()) {
            myDir.mkdir();
        }

        return dirPic + "/";
    }

    /**
     * Returns path to external folder created by app.
     * If the folder couldn't be created or the device is unmounted, it returns internal folder.
     * @return empty string if nowhere can be written
     */
    public static String getDiretorio(Context context)
    {

        // Unlike getDiretorioApp, this only builds the path: the fotos subfolder is not created
        // here, no trailing slash is added, and the internal fallback has no fotos subfolder.
        File mediaStorageDir = context.getExternalFilesDir(null);

        if(mediaStorageDir != null)
        {
            String dirPic = mediaStorageDir.getAbsolutePath() + "/fotos";
            return dirPic;
        }

        File filesDir = context.getFilesDir();

        if(filesDir != null)
        {
            return filesDir.getAbsolutePath();
        }

        return "";
    }

    /**
     * Used by avaliarApp to build the store listing for this app.
     */
    public static String getPacote(Context context){
        return context.getApplicationContext().getPackageName();
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Today as yyyy-MM-dd, the same text form that getFormatDataBanco produces and that the
     * parsing helpers split on '-'.
     */
    public static String getDataAtualShared(){
        Date dataAtual = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(dataAtual);
    }

    /**
     * The range is inclusive: randInt(1, 3) calls nextInt(3) and adds 1, giving 1, 2 or 3. When
     * max is below min the bound is zero or negative and nextInt throws IllegalArgumentException;
     * a range wider than Integer.MAX_VALUE overflows the bound in the same way.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Puts delimiter between elements only: ["a", "b", "c"] with "," gives "a,b,c"; an empty list
     * gives an empty string, and a null element appears as "null".
     */
    public static String toListString(List<String> arrayAux, String delimiter) {
        int length = arrayAux.size();
        String string = "";

        for (int i = 0; i < length; i++) {
            if (i < length - 1) {
                string += arrayAux.get(i) + delimiter;
            }

            else {
                string += arrayAux.get(i);
            }
        }

        return(string);
    }

    /**
     * Offers the picked date in several text forms and writes the chosen one into edit. The
     * options, in order, are dd/MM/yyyy when is_brasil reads true, then the abbreviated month and
     * year from getDataMesAndAnoComBarra, then the caller's extra strings as given. month is
     * zero-based, as in Calendar.
     */
    public static void comoExibirDataNoCurriculum(Context context, final EditText edit, final int year, final int month, final int day, final ArrayList<String> get_array_extra_datas) {

        ArrayList<String> array_topico_exp_final = new ArrayList<String>();

        if (Boolean.parseBoolean(context.getString(R.string.is_brasil)))
            array_topico_exp_final.add(Utils.getDataBrasil(year, month, day));

        array_topico_exp_final.add(Utils.getDataMesAndAnoComBarra(year, month, day, "MMM"));

        for (String sss: get_array_extra_datas) {
            array_topico_exp_final.add(sss);
        }

        // setItems needs an array, so the list is copied; the array is final so that the click
        // listener can index it with which, the tapped position.
        final String array_topico_exp[] = new String[array_topico_exp_final.size()];

        for (int i = 0; i < array_topico_exp_final.size(); i++) {
            array_topico_exp[i] = array_topico_exp_final.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.exibir_a_data_no_formato))
                .setItems(array_topico_exp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        edit.setText(array_topico_exp[which]);
                    }
                });

        builder.show();

    }

    /**
     * Same as the EditText version, but the chosen option goes into the layout's inner EditText;
     * getEditText returns null if the layout holds none, and the click handler would then throw.
     */
    public static void comoExibirDataNoCurriculum(Context context, final TextInputLayout edit, final int year, final int month, final int day, final ArrayList<String> get_array_extra_datas) {

        ArrayList<String> array_topico_exp_final = new ArrayList<String>();

        if (Boolean.parseBoolean(context.getString(R.string.is_brasil)))
            array_topico_exp_final.add(Utils.getDataBrasil(year, month, day));

        array_topico_exp_final.add(Utils.getDataMesAndAnoComBarra(year, month, day, "MMM"));

        for (String sss: get_array_extra_datas) {
            array_topico_exp_final.add(sss);
        }

        final String array_topico_exp[] = new String[array_topico_exp_final.size()];

        for (int i = 0; i < array_topico_exp_final.size(); i++) {
            array_topico_exp[i] = array_topico_exp_final.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.exibir_a_data_no_formato))
                .setItems(array_topico_exp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        edit.getEditText().setText(array_topico_exp[which]);
                    }
                });

        builder.show();

    }

    /**
     * The month part uses type as a SimpleDateFormat pattern in the default locale, with "M" when
     * type is null or empty, and then goes through capitalizar. Example with year 2000, month 2,
     * day 5 and type "M": "3/2000".
     */
    public static String getDataMesAndAno(int year, int month, int day, String type) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        if (type == null)
            type = "M";
        else if (type.equals(""))
            type = "M";

        SimpleDateFormat sdf = new SimpleDateFormat(type);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");

        String mes = Utils.capitalizar(sdf.format(calendar.getTime()));
        String ano = sdf2.format(calendar.getTime());

        return  mes + "/" + ano;
    }

    /**
     * Like getDataMesAndAno, but the default pattern is "MMM" and the parts are joined with a
     * comma and space, so in an English default locale year 2000, month 2 gives "Mar, 2000";
     * capitalizar lowercases everything after the first letter of the month text.
     */
    public static String getDataMesAndAnoComBarra(int year, int month, int day, String type) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        if (type == null)
            type = "MMM";
        else if (type.equals(""))
            type = "MMM";

        SimpleDateFormat sdf = new SimpleDateFormat(type);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");

        String mes = Utils.capitalizar(sdf.format(calendar.getTime()));
        String ano = sdf2.format(calendar.getTime());

        return mes + ", " + ano;
    }

    /**
     * Formats the current year with pattern yyyy and parses it back to an int.
     */
    public static int getAnoAtual() {

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

        String ano = sdf.format(calendar.getTime());

        return Integer.parseInt(ano);
    }

    /**
     * Only the year reaches the output, but Calendar is lenient, so a month of 12 rolls over into
     * January of the next year and changes the result.
     */
    public static String getDataAno(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        String ano = sdf2.format(calendar.getTime());
        return ano;
    }

    /**
     * dd/MM/yyyy text for a zero-based month: (2000, 2, 5) gives "05/03/2000".
     */
    public static String getDataBrasil(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        String ano = sdf2.format(calendar.getTime());
        return ano;

    }

    /**
     * Makes the first character upper case and the rest lower case in the default locale: "mARÇO"
     * gives "Março". Empty text throws StringIndexOutOfBoundsException and null throws
     * NullPointerException; capitalize further down handles both.
     */
    public static String capitalizar(String str) {
        return str.substring(0,1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * nextInt(3) yields 0, 1 or 2 and only 1 returns true, so about one call in three is true.
     */
    public static boolean showNextAuncio() {

        Random rand = new Random();

        int x = rand.nextInt(3);

        if(x == 1){
            return true;
        }

        return false;
    }

    /**
     * Reads the theme's borderless selectable background, so the image shows touch feedback; the
     * drawable is taken before recycle, and the TypedArray must not be read after that.
     */
    public static void setTouchRipple(ImageView imageView, Context context){

        TypedArray outValue = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless });
        Drawable drawable = outValue.getDrawable(0);
        outValue.recycle();
        imageView.setBackground(drawable);

    }

    /**
     * Tints the button background with the color state list at resorse instead of replacing it; a
     * null button is ignored.
     */
    public static void setBacktroundButton(Context context, Button button, int resorse) {
        if (button == null) {
            return;
        }

        button.setBackgroundTintList(context.getResources().getColorStateList(resorse));

    }

    /**
     * Sets the ListView height so that every row fits. Each row is inflated and measured with
     * measure(0, 0), where 0 is an UNSPECIFIED spec, and gets an extra 10 px; divider heights
     * between rows are added on top. Example: 3 rows of 50 px and a 2 px divider give 3 × 60 + 2 ×
     * 2 = 184.
     */
    public static void justifyListViewHeightBasedOnChildren (ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);

            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 10;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static String nullStr(String string) {
        return string == null? "" : string;
    }

    /**
     * Keeps only digits: "(12) 3456-7890" gives "1234567890", which addLink then prefixes.
     */
    public static String formatarNumeroWhatsApp(String numero){

        String numeroLimpo = numero.replaceAll("\\D", "");

        return numeroLimpo;
    }

    /**
     * Returns str unchanged when it is null, empty or already contains the domain in any case;
     * otherwise the linkedin_com string resource is prefixed, so "perfil" becomes that resource
     * text followed by "perfil".
     */
    public static String validaLinkedin(Context context, String str) {

        String result = nullStr(str);

        if (result.equals("")) {
            return str;
        }else {

            boolean validar = result.trim().toLowerCase().contains("linkedin.com".toLowerCase());

            if(validar){
                return str;
            }else {
                return context.getResources().getString(R.string.linkedin_com) + str;
            }
        }
    }

    /**
     * NFD splits each accented letter into a base letter and combining marks, and dropping every
     * non-ASCII character removes the marks: "Ação" gives "Acao". Any other non-ASCII character,
     * such as symbols or non-Latin letters, is removed as well.
     */
    public static String removerAcentos2(String str) {
        String normalizadoStr = Normalizer.normalize(str, Normalizer.Form.NFD);
        return normalizadoStr.replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Spaces first, then each of \ / : * ? " < > |, become underscores: "meu cv: 1?.pdf" gives
     * "meu_cv__1_.pdf". Null gives an empty string.
     */
    public static String trataNomeFile(String filename) {

        if (filename == null) {
            return "";
        }

        // Substitua espaços por "_"
        String nameFile = filename.replaceAll(" ", "_");

        // Substitua caracteres ilegais por "_"
        nameFile = nameFile.replaceAll("[\\\\/:*?\"<>|]", "_");

        return nameFile;
    }

    /**
     * Lowercases in the default locale and replaces spaces, so "Nome Exemplo" gives
     * "cv_nome_exemplo.pdf"; other characters are kept, unlike trataNomeFile.
     */
    public static String getLocalNomeAtualArquivo(String nomeCandidato){
        nomeCandidato = nomeCandidato.toLowerCase().replace(" ", "_");
        return "cv_" + nomeCandidato + ".pdf";
    }

    /**
     * Fades alpha from 1 to 0 over 400 ms, then sets GONE so the view stops taking layout space.
     * Alpha stays at 0, so showing the view again needs fadeInAnimation or an explicit setAlpha.
     */
    public static void fadeOutAnimation(View viewToFadeOut) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewToFadeOut, "alpha", 1f, 0f);
        fadeOut.setDuration(400); // Altere a duração de acordo com suas necessidades
        fadeOut.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                viewToFadeOut.setVisibility(View.GONE);
            }
        });
        fadeOut.start();
    }

    /**
     * Makes the view VISIBLE when the animation starts and fades alpha from 0 to 1 over 1000 ms.
     * Resetting alpha at the start means a view that fadeOutAnimation left at alpha 0 and GONE
     * reappears from transparent.
     */
    public static void fadeInAnimation(View viewToFadeIn) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0f, 1f);
        fadeIn.setDuration(1000); // Altere a duração de acordo com suas necessidades
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewToFadeIn.setVisibility(View.VISIBLE);
                viewToFadeIn.setAlpha(0f);
            }
        });
        fadeIn.start();
    }

    /**
     * Same as fadeInAnimation(View), with a duration in milliseconds chosen by the caller.
     */
    public static void fadeInAnimation(View viewToFadeIn, long duration) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewToFadeIn.setVisibility(View.VISIBLE);
                viewToFadeIn.setAlpha(0f);
            }
        });
        fadeIn.start();
    }

    /**
     * Builds the address in steps, each joining the text so far with the next part, so empty or
     * null parts drop out together with their separator. Example: getEndereco "Rua A",
     * getEndereco_numero "10", empty complemento, bairro "Centro", cidade "Cidade", uf "UF" and
     * empty cep give "Rua A, 10 - Centro, Cidade - UF".
     */
    public static String getFormatEndereco(Candidato candidato){
        if(candidato == null)
            return "";

        String endereco_numero      = implodeJava(", ", new String[]{candidato.getEndereco(), candidato.getEndereco_numero()});
        String endereco_complemento = implodeJava(" - ", new String[]{endereco_numero, candidato.getEnderecoComplemento()});
        String endereco_bairro      = implodeJava(" - ", new String[]{endereco_complemento, candidato.getEndereco_bairro()});
        String endereco_cidade      = implodeJava(", ", new String[]{endereco_bairro, candidato.getEndereco_cidade()});
        String endereco_uf          = implodeJava(" - ", new String[]{endereco_cidade, candidato.getEndereco_uf()});

        return implodeJava(", ", new String[]{endereco_uf, candidato.getCep()});
    }

    /**
     * Returns text only when getIdade() is positive, otherwise an empty string. format_dates picks
     * the form: 0 gives the age and anosConfig, 1 a label and the date, 2 the age with the date in
     * parentheses, 3 the date alone; any other value gives an empty string. Either helper turns
     * getData_nascimento from yyyy-MM-dd into dd/MM/yyyy, and forms 1 to 3 end with a space.
     */
    public static String getCampoDataNascimento(Candidato candidato, int format_dates, Context context, String  anosConfig) {

        String dataFormatada = "";

        if (candidato.getIdade() > 0) {

            Log.i("UX20", "DATA NASCIMENTO: " + candidato.getData_nascimento());

            if (format_dates == 0)
                dataFormatada = candidato.getIdade() + " " + anosConfig;

            else if (format_dates == 1) {

                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    dataFormatada = context.getString(R.string.usuario_label_data_nascimento) + ": " + setFormatDataCalendarBrasil(candidato.getData_nascimento()) + " ";
                }else {
                    dataFormatada = context.getString(R.string.usuario_label_data_nascimento) + ": " + setFormatDataCalendar(candidato.getData_nascimento()) + " ";
                }

            }else if (format_dates == 2) {

                String dataVirgulaMesAno;

                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    dataVirgulaMesAno = setFormatDataCalendarBrasil(candidato.getData_nascimento());
                }else {
                    dataVirgulaMesAno = setFormatDataCalendar(candidato.getData_nascimento());
                }

                dataFormatada = candidato.getIdade() + " " + anosConfig + " (" + dataVirgulaMesAno + ") ";

            }else if (format_dates == 3) {

                String dataVirgulaMesAno;

                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    dataVirgulaMesAno = setFormatDataCalendarBrasil(candidato.getData_nascimento());
                }else {
                    dataVirgulaMesAno = setFormatDataCalendar(candidato.getData_nascimento());
                }

                dataFormatada = dataVirgulaMesAno + " ";

            }
        }

        return dataFormatada;
    }

    /**
     * Variant with the order changed: 0 gives the age and anosConfig, 1 the date alone without a
     * label, 2 the date followed by the age in parentheses. A value of 3, any other value, or a
     * non-positive age gives an empty string.
     */
    public static String getCampoDataNascimentoVerso(Candidato candidato, int format_dates, Context context, String  anosConfig) {

        String dataFormatada = "";

        if (candidato.getIdade() > 0) {

            if (format_dates == 0)
                dataFormatada = candidato.getIdade() + " " + anosConfig;

            else if (format_dates == 1) {

                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    dataFormatada = setFormatDataCalendarBrasil(candidato.getData_nascimento()) + " ";
                }else {
                    dataFormatada = setFormatDataCalendar(candidato.getData_nascimento()) + " ";

                }

            }else if (format_dates == 2) {

                String dataIntegra;

                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    dataIntegra = setFormatDataCalendarBrasil(candidato.getData_nascimento());
                }else {
                    dataIntegra = setFormatDataCalendar(candidato.getData_nascimento());
                }

                dataFormatada = dataIntegra + " (" + candidato.getIdade() + " " + anosConfig + ") ";

            }
        }

        return dataFormatada;
    }

    /**
     * Adds a tappable clear icon beside edit that empties edit and, when given, edit2. The icon's
     * container is appended to edit's parent, which must be a LinearLayout; otherwise the cast
     * throws, the catch swallows it and no listeners are attached. From then on the text watcher
     * and focus listener decide when the icon shows, and they widen the right padding while it
     * does.
     */
    public static void addClearCampo(Context context, final TextInputLayout edit, final TextInputLayout edit2){

        try {

            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams1);
            imageView.setVisibility(View.VISIBLE);

            int dimension = (int) context.getResources().getDimension(R.dimen.padding_image_button);
            imageView.setPadding(dimension, dimension, dimension, dimension);

            imageView.setBackgroundResource(R.drawable.ic_close_grey600_24dp);

            int dimen = (int) context.getResources().getDimension(R.dimen.icone_delete);

            final LinearLayout contentImage = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-dimen, LinearLayout.LayoutParams.MATCH_PARENT);
            int icone_delete = (int) context.getResources().getDimension(R.dimen.icone_delete);
            // The negative left margin overlaps the container onto the right side of the field
            // instead of placing it after the field.
            layoutParams.setMargins(-icone_delete, 0, 0, 0);
            contentImage.setLayoutParams(layoutParams);
            contentImage.setVisibility(View.GONE);
            contentImage.setOrientation(LinearLayout.HORIZONTAL);
            contentImage.setClickable(true);
            contentImage.addView(imageView);

            contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.getEditText().setText("");

                    if (edit2 != null) {
                        edit2.getEditText().setText("");
                    }
                }
            });

            LinearLayout linearLayout = (LinearLayout) edit.getParent();
            linearLayout.addView(contentImage);

            int paddint_buton;
            final int paddint_left;
            int paddint_right;
            int paddint_top;

            // Padding is captured once, at setup. Later the right padding switches between
            // padding_right_ while the icon shows and the left padding while it is hidden, so the
            // field's first right padding is not put back.
            paddint_buton = edit.getEditText().getPaddingBottom();
            paddint_left = edit.getEditText().getPaddingLeft();
            paddint_right =  (int)context.getResources().getDimension(R.dimen.padding_right_);
            paddint_top = edit.getEditText().getPaddingTop();

            edit.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // update_campo set to true keeps the icon hidden for this one change; the
                        // flag is cleared after every change, whichever branch ran.
                        if (!edit.getEditText().getText().toString().equals("") && !update_campo) {
                            contentImage.setVisibility(View.VISIBLE);
                            edit.getEditText().setPadding(paddint_left, paddint_top, paddint_right, paddint_buton);
                        } else {
                            contentImage.setVisibility(View.GONE);
                            edit.getEditText().setPadding(paddint_left, paddint_top, paddint_left, paddint_buton);
                        }
                    }catch (Exception e) {}
                    update_campo = false;
                }
            });

            // Shows the icon only while the field is focused and non-empty, regardless of
            // update_campo; setOnFocusChangeListener replaces any focus listener already on the
            // EditText.
            edit.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (!edit.getEditText().getText().toString().equals("")) {
                            contentImage.setVisibility(View.VISIBLE);
                            edit.getEditText().setPadding(paddint_left, paddint_top, paddint_right, paddint_buton);
                        } else {
                            contentImage.setVisibility(View.GONE);
                            edit.getEditText().setPadding(paddint_left, paddint_top, paddint_left, paddint_buton);
                        }
                    } else {
                        contentImage.setVisibility(View.GONE);
                        edit.getEditText().setPadding(paddint_left, paddint_top, paddint_left, paddint_buton);
                    }
                }
            });

        }catch (Exception e) {
            update_campo = false;
        }
        // The flag is cleared once setup ends, whether or not it succeeded.
        update_campo = false;
    }

    /**
     * Clear icon for a spinner whose position 0 means nothing chosen: the icon shows for positions
     * above 0, and tapping it selects 0, which fires onItemSelected again and hides it. The icon
     * is appended to the spinner's great-grandparent, which must be a LinearLayout, and
     * setOnItemSelectedListener replaces any listener the caller set.
     */
    public static void addClearCampoSpinner(Context context, final Spinner spinner){

        try {

            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams1);

            int dimension = (int) context.getResources().getDimension(R.dimen.padding_image_button);
            imageView.setPadding(dimension, dimension, dimension, dimension);

            imageView.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.ic_close_grey600_24dp);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spinner.setSelection(0);
                }
            });

            LinearLayout linearLayout = (LinearLayout) spinner.getParent().getParent().getParent();
            linearLayout.addView(imageView);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i > 0) {
                        imageView.setVisibility(View.VISIBLE);
                    }else {
                        imageView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }catch (Exception e) {
            update_campo = false;
        }

        update_campo = false;
    }

    /**
     * Variant of addClearCampo that appends the icon itself to edit's grandparent, starts with it
     * hidden and leaves the padding alone; visibility follows the same text and focus rules.
     */
    public static void addClearCampoSugestao(Context context, final TextInputLayout edit, final TextInputLayout edit2){

        try {

            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams1);
            imageView.setVisibility(View.GONE);

            int dimension = (int) context.getResources().getDimension(R.dimen.padding_image_button);
            imageView.setPadding(dimension, dimension, dimension, dimension);

            imageView.setBackgroundResource(R.drawable.ic_close_grey600_24dp);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.getEditText().setText("");

                    if (edit2 != null) {
                        edit2.getEditText().setText("");
                    }

                }
            });

            LinearLayout linearLayout = (LinearLayout) edit.getParent().getParent();
            linearLayout.addView(imageView);

            edit.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!edit.getEditText().getText().toString().equals("") && !update_campo) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {}

                    update_campo = false;
                }
            });

            edit.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (!edit.getEditText().getText().toString().equals("")) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            });

        }catch (Exception e) {
            update_campo = false;
        }

        update_campo = false;

    }

    /**
     * Uses the model alone when it already starts with the manufacturer, ignoring case, and
     * otherwise joins both: manufacturer "acme" with model "acme X1" gives "Acme X1", and with
     * model "X1" also gives "Acme X1". Errors return a message text instead of throwing.
     */
    public static String getDeviceName() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        }catch (Exception e) {
            return "Erro ao obter o modelo: " + e.getMessage();
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is, unlike capitalizar; null or
     * empty gives an empty string.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Appends the version name, SDK level, device name and the pais string resource to msg, then
     * asks ServidorFuncService to run EXEC_FUNC1 with it while a network is active. Offline calls
     * are dropped, not queued, and every exception is swallowed, so callers get no sign of
     * failure.
     */
    public static void avisaErroPorEmail(Context context, String msg) {

        try {

            String android_ = " - versionCode: " + getCodeName(context) +
                    " - sdk: " + Build.VERSION.SDK_INT + " " +
                    " || " + getDeviceName() +
                    " - values: " + context.getResources().getString(R.string.pais);

            msg = msg + android_;

            if (isOnline(context)) {
                Intent serviceIntent = new Intent(context, ServidorFuncService.class);
                serviceIntent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                serviceIntent.putExtra("mensagem", msg);
                context.startService(serviceIntent);
            }

        }catch (Exception e) {}
    }

    /**
     * Same suffix and checks as avisaErroPorEmail, but runs EXEC_funcEnviarEmail and also passes
     * assunto; here the suffix is built only when online.
     */
    public static void enviarEmailServidor(Context context, String assunto, String msg) {

        try {

            if (isOnline(context)) {

                String android_ = " - versionCode: " + getCodeName(context) +
                        " - sdk: " + Build.VERSION.SDK_INT + " " +
                        " || " + getDeviceName() +
                        " - values: " + context.getResources().getString(R.string.pais);

                msg = msg + android_;

                Intent serviceIntent = new Intent(context, ServidorFuncService.class);
                serviceIntent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_funcEnviarEmail);
                serviceIntent.putExtra("assunto", assunto);
                serviceIntent.putExtra("mensagem", msg);
                context.startService(serviceIntent);
            }
        }catch (Exception e) {}

    }

    /**
     * Returns false so the long press is not consumed and the EditText's own long-click handling
     * still runs after focus is requested; this replaces any long-click listener set earlier.
     */
    public static void corrigBugSamsungLongClick(final EditText edit){
        edit.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // when attempting to long-click to edit text, request focus
                // (works around Samsung bug)
                edit.requestFocus();
                return false;
            }
        });
    }

    /**
     * Links an icon supplied by the caller to a spinner: hidden at position 0, shown otherwise,
     * and a tap resets the spinner to 0. Replaces the spinner's item-selected listener and the
     * icon's click listener.
     */
    public static void clearSpinnerComIcon(final Spinner spinner, final ImageView imageView) {

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    imageView.setVisibility(View.GONE);
                }else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setSelection(0);
            }
        });

    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so callers must check for 0 before
     * using the id.
     */
    public static int getIconByName(String nameIcon, Context context) {

        int iconeId = context.getResources().getIdentifier(nameIcon, "drawable", context.getPackageName());

        return iconeId;
    }

    /**
     * When the name is unknown the id is 0, and getString then throws Resources.NotFoundException.
     */
    public static String getResourseStrngByName(String nameIcon, Context context) {
        String packName = context.getPackageName();
        int resId = context.getResources().getIdentifier(nameIcon, "string", packName);
        return context.getString(resId);
    }

    /**
     * Returns the installed versionName of this package, or an empty string if the lookup fails;
     * avisaErroPorEmail and enviarEmailServidor label it versionCode.
     */
    public static String getCodeName(Context context) {
        String codeName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            codeName = packageInfo.versionName;

        } catch (Exception e) {

        }

        return codeName;
    }

    public static Chunk addLink(String str, String type, boolean sublinear) {

        String link;
        String text;

        if (type.equals("whats")) {
            link = "https://wa.me/+55" + Utils.formatarNumeroWhatsApp(Utils.nullStr(str));
            text = str;
        }else if (type.equals("email")) {
            link = "mailto:" + Utils.nullStr(str);
            text = str;
        }else if (type.equals("tel")) {
            link = "tel:" + Utils.nullStr(str).replaceAll("[^0-9|\\+]","");
            text = str;
        }else {
            link = str;
            text = str.replaceAll("https://","");
        }

        Chunk tema = new Chunk(text);
        tema.setAnchor(link);

        if (sublinear)
            tema.setUnderline(0.1f, -2);

        return tema;
    }

    /**
     * Paints the source through a clamped BitmapShader into a rounded rectangle on a new ARGB_8888
     * bitmap of the same size, so corners outside the radius stay transparent; the source bitmap
     * is not modified.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, float cornerRadius) {
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return roundedBitmap;
    }

    /**
     * Opens a chooser for a mail message with subject, body and a fixed recipient, limited to one
     * mail app package; any exception shows a short toast instead.
     */
    public static void sendEmailParaMim(Context context, String assunto, String texto) {

        try {

            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.setPackage("com.google.android.gm");
            i.putExtra(Intent.EXTRA_SUBJECT, assunto);
            i.putExtra(Intent.EXTRA_TEXT, texto);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"suporte@app.example"});
            context.startActivity(Intent.createChooser(i, "Compartilhe usando"));

        } catch (Exception e) {
            // mostra um toast caso o smartphone não tenha o app de email instalado
            Toast.makeText(context, "Seu smartphone não tem o aplivativo gmail.", Toast.LENGTH_SHORT).show();
        }

    }


}
