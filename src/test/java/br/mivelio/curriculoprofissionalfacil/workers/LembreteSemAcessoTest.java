/*
 * Runs the no-use reminder worker through a real WorkManager under Robolectric. setUp resets the
 * database and clears WorkManager's stored instances before initializing it again, so each test
 * starts with its own instance; tearDown closes the launched activity. The test launches the
 * splash activity, waits for the worker's tagged jobs and checks that no notification was posted.
 * It then backdates the last access by 25 hours, enqueues one more check and polls until that
 * check finishes. Last, it inspects the posted reminder's channel, title and tap target.
 */
package br.mivelio.curriculoprofissionalfacil.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.SplahFullscreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The reminder after a day without use (MyAgendamentoSemAcessoWorker), run through WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class LembreteSemAcessoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SplahFullscreenActivity> splash;

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        // The host's part, as in a new process: WorkManager keeps its first instance (and that
        // test's context) in statics, so this test gets its own.
        for (String campo : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(campo);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Runnable::run makes each worker execute on the thread that hands it over, with no thread
        // pool of its own.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
    }

    @After
    public void tearDown() throws Exception {
        // splash stays null if the test fails before the launch; otherwise the activity is taken
        // through its end of life so it does not linger into the next test.
        if (splash != null) splash.pause().stop().destroy();
        BancoTeste.reiniciar();
    }

    @Test
    public void depoisDeUmDiaSemUsoPostaOLembreteQueAbreOApp() throws Exception {
        // The start schedules the daily check, which runs at once: the app was just used.
        splash = Robolectric.buildActivity(SplahFullscreenActivity.class).setup();
        esperarTag(2); // the periodic check and the next one-day check it queued
        ShadowNotificationManager notificacoes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(0, notificacoes.size());

        // commit writes the time at once, before the check is enqueued; 25 hours puts the last
        // access one hour past a day.
        app.getSharedPreferences(MyAgendamentoSemAcessoWorker.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(MyAgendamentoSemAcessoWorker.key_last_acesso, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
        OneTimeWorkRequest verificacao = new OneTimeWorkRequest.Builder(MyAgendamentoSemAcessoWorker.class).build();
        WorkManager.getInstance(app).enqueue(verificacao);
        // At most 400 rounds of 25 ms sleeps, roughly 10 seconds; a check that never finishes is
        // then reported by the next assert.
        for (int i = 0; i < 400 && !WorkManager.getInstance(app).getWorkInfoById(verificacao.getId()).get().getState().isFinished(); i++) {
            esperar();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(verificacao.getId()).get().getState());

        Notification lembrete = notificacoes.getNotification(MyAgendamentoSemAcessoWorker.NOTIFICATION_ID);
        assertEquals(MyAgendamentoSemAcessoWorker.CHANNEL_ID, lembrete.getChannelId());
        assertTrue(lembrete.extras.getString(Notification.EXTRA_TITLE).length() > 0);
        // The reminder's pending intent must target the splash activity, so tapping it opens the
        // app from its start.
        assertEquals(SplahFullscreenActivity.class.getName(),
                shadowOf(lembrete.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private void esperarTag(int quantas) throws Exception {
        // Returns once at least quantas jobs carry the tag, whatever their state; after about 10
        // seconds it fails instead.
        for (int i = 0; i < 400; i++) {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(MyAgendamentoSemAcessoWorker.TAG_WORK).get();
            if (infos.size() >= quantas) return;
            esperar();
        }
        throw new AssertionError("a verificação diária não rodou");
    }

    /** WorkManager works on its own threads and starts the worker through the main looper. */
    private static void esperar() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
