package br.mivelio.curriculoprofissionalfacil.workers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import br.mivelio.curriculoprofissionalfacil.SplahFullscreenActivity;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MyAgendamentoSemAcessoWorker extends Worker {
    private static final int DIA_PARA_LEMBRAR = 1;
    public static final String TAG_WORK = "work_tag_cancel_sua_faltaCVProfessional";
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "work_channel_sua_faltaCVProfessional";
    public static final String PREFS_NAME = "MyPrefsSuaFaltaCVProfessional";
    public static final String key_last_acesso = "last_acesso_sua_faltaCVProfessional";

    public MyAgendamentoSemAcessoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            // Obter o timestamp da última vez que o aplicativo foi acessado
            long lastAccessTime = getTimestamp(getApplicationContext());
            // Verificar se o usuário acessou o aplicativo no último dia
            if (System.currentTimeMillis() - lastAccessTime >= TimeUnit.DAYS.toMillis(MyAgendamentoSemAcessoWorker.DIA_PARA_LEMBRAR)) {
                // Se o usuário não acessou o aplicativo no último dia, mostrar lembrete
                createNotification(getApplicationContext());
            }

            // Every run, whether periodic or one-time, queues a one-time run a day later, replacing
            // any one already queued. It carries TAG_WORK so that cancelAllWorkByTag also removes
            // these runs.
            OneTimeWorkRequest notificationWork = new OneTimeWorkRequest.Builder(MyAgendamentoSemAcessoWorker.class)
                    .setInitialDelay(MyAgendamentoSemAcessoWorker.DIA_PARA_LEMBRAR, TimeUnit.DAYS)
                    .addTag(TAG_WORK)
                    .build();

            WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(TAG_WORK, ExistingWorkPolicy.REPLACE, notificationWork);
            return Result.success();
        } catch (Exception e) {
            // If the check or the notification throws, the next one-time run is not queued.
            return Result.failure();
        }
    }

    public static void startSchedulePeriodicWork(Context context) {
        // Salvar o timestamp atual
        saveTimestamp(context);

        // Cancelar qualquer trabalho anterior com esta tag para evitar duplicação
        try {
            // Old requests are cancelled before the new periodic one is queued. Otherwise each
            // call would add one more daily request under the same tag.
            WorkManager.getInstance(context).cancelAllWorkByTag(MyAgendamentoSemAcessoWorker.TAG_WORK);
        } catch (IllegalStateException ex) {
            // If WorkManager is not initialized, the error is only reported and nothing is
            // scheduled.
            Utils.enviarEmailServidor(context, "Erro ao inicializar WorkManager", "WorkManager não está inicializado corretamente. Verificar aqui...");
            return;
        }

        // Criar a tarefa periódica que verifica a inatividade a cada dia
        PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(MyAgendamentoSemAcessoWorker.class,
                MyAgendamentoSemAcessoWorker.DIA_PARA_LEMBRAR, TimeUnit.DAYS)  // Executa a cada dia
                .addTag(MyAgendamentoSemAcessoWorker.TAG_WORK)
                .build();

        // Enfileirar a tarefa periódica
        WorkManager.getInstance(context).enqueue(periodicWork);
    }

    public static void listAllWork(Context context) {
        // Recuperar todas as tarefas com a tag de trabalho especificada
        ListenableFuture<List<WorkInfo>> workInfosFuture = WorkManager.getInstance(context)
                .getWorkInfosByTag(MyAgendamentoSemAcessoWorker.TAG_WORK);
        // Adicionar um listener para processar o resultado
        workInfosFuture.addListener(() -> {
            try {
                // Obter a lista de WorkInfo
                List<WorkInfo> workInfos = workInfosFuture.get();
                // Iterar pela lista de WorkInfo
                for (WorkInfo workInfo : workInfos) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, Runnable::run);
    }

    public static void cancelAllWork(Context context) {
        // Cancelar todas as tarefas com a tag de trabalho especificada
        WorkManager.getInstance(context).cancelAllWorkByTag(MyAgendamentoSemAcessoWorker.TAG_WORK);
    }

    // Método para salvar o timestamp atual em SharedPreferences
    public static void saveTimestamp(Context context) {
        long timestamp = System.currentTimeMillis(); // Obter o timestamp atual
        SharedPreferences prefs = context.getSharedPreferences(MyAgendamentoSemAcessoWorker.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(MyAgendamentoSemAcessoWorker.key_last_acesso, timestamp); // Salvar o timestamp
        // apply() writes to disk in the background. A getTimestamp right after still sees the new
        // value in memory.
        editor.apply();
    }

    // Método para obter o último timestamp salvo de SharedPreferences
    public static long getTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyAgendamentoSemAcessoWorker.PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(MyAgendamentoSemAcessoWorker.key_last_acesso, 0); // Retornar o timestamp ou 0 se não existir
    }

    private void createNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    MyAgendamentoSemAcessoWorker.CHANNEL_ID,
                    "Work Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("Canal para notificações de trabalhos periódicos");
            // Creating a channel that already exists with this ID does not add a second one, so
            // calling this on every run is harmless.
            notificationManager.createNotificationChannel(channel);
        }
        Intent notificationIntent = new Intent(context, SplahFullscreenActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        //FLAG_IMMUTABLE é o flag mais seguro
        int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;

        // The request code and intent never change, so every notification reuses the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                pendingIntentFlags
        );

        // Buscar o título e conteúdo do arquivo strings.xml
        String title = Utils.getRandomNotificationTitle(context.getResources(), R.array.notificacao_titulo); // Método para obter título aleatório do arquivo de strings
        String content = Utils.getRandomNotificationTitle(context.getResources(), R.array.notificacao_conteudo); // Método para obter conteúdo aleatório do arquivo de strings

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyAgendamentoSemAcessoWorker.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher) // Substituir com um ícone personalizado
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content)) // Para expandir a notificação com mais texto
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // Define a prioridade para valor padrão
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Verificar a versão do Android antes de exibir a notificação diretamente
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 || notificationManager.areNotificationsEnabled()) {
            // No Android 13 e superior, exibir só com a permissão de notificações concedida
            notificationManager.notify(MyAgendamentoSemAcessoWorker.NOTIFICATION_ID, builder.build());
        }

    }
}
