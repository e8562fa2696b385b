// Stand-in for the servers the app calls, which can't be had here: one small HTTP server on 127.0.0.1.
//   GET|POST /apps/config/config.json, /apps/config/CurriculoProfissionalFacil.json -> config.json beside this file
//   POST /apps/CurriculoProfissionalFacil/email.php (func, assunto, mensagem, msg_error) -> appended to the mailbox, answers "true"
//   GET /ws/{cep}/json/ -> the row of ceps.tsv beside this file as ViaCEP's JSON, else ViaCEP's {"erro": true}
//     (ceps.tsv, tab-separated: cep logradouro complemento bairro localidade uf ibge ddd)
// Start: java stubs/server/StubServer.java [port, default 8080; 0 = any free one] [mailbox file, default mailbox.txt beside this file]
// and run the app with the system property servidor.url=http://127.0.0.1:<port> (printed on start).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public class StubServer {

    public static void main(String[] args) throws IOException {
        Path pasta = Paths.get(System.getProperty("jdk.launcher.sourcefile", "stubs/server/StubServer.java")).toAbsolutePath().getParent();
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path caixaPostal = args.length > 1 ? Paths.get(args[1]) : pasta.resolve("mailbox.txt");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/apps/config/config.json", ex -> responder(ex, 200, Files.readString(pasta.resolve("config.json"))));
        server.createContext("/apps/config/CurriculoProfissionalFacil.json", ex -> responder(ex, 200, Files.readString(pasta.resolve("config.json"))));
        server.createContext("/apps/CurriculoProfissionalFacil/email.php", ex -> {
            StringBuilder carta = new StringBuilder("--- " + LocalDateTime.now() + "\n");
            for (String par : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = par.split("=", 2);
                carta.append(URLDecoder.decode(kv[0], StandardCharsets.UTF_8)).append(": ")
                        .append(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "").append('\n');
            }
            synchronized (StubServer.class) {
                Files.writeString(caixaPostal, carta, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            responder(ex, 200, "true");
        });
        server.createContext("/ws/", ex -> {
            String cep = ex.getRequestURI().getPath().replaceAll("^/ws/|/json/?$|-", "");
            String json = "{\"erro\": true}";
            for (String linha : Files.readAllLines(pasta.resolve("ceps.tsv"))) {
                String[] c = linha.split("\t", -1);
                if (c[0].replace("-", "").equals(cep)) {
                    json = String.format("{\"cep\": \"%s\", \"logradouro\": \"%s\", \"complemento\": \"%s\", \"bairro\": \"%s\", "
                            + "\"localidade\": \"%s\", \"uf\": \"%s\", \"ibge\": \"%s\", \"ddd\": \"%s\"}", (Object[]) c);
                }
            }
            responder(ex, 200, json);
        });
        server.start();
        System.out.println("StubServer: servidor.url=http://127.0.0.1:" + server.getAddress().getPort() + " mailbox: " + caixaPostal);
    }

    private static void responder(HttpExchange ex, int codigo, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", corpo.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(codigo, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
