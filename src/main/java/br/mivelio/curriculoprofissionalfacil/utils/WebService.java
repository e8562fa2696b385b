/*
 * One instance holds one request. addParam builds the ordered parameter map, execute sends it and
 * fills codeServer, resultString or erro, and the getters and toString read them afterwards.
 */
package br.mivelio.curriculoprofissionalfacil.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chamada HTTP bloqueante ao servidor do app: POST form-urlencoded com os parametros adicionados
 * (GET quando nao ha nenhum). Deve rodar fora da thread principal.
 * A propriedade de sistema "servidor.url" (ex.: http://127.0.0.1:8080) troca esquema e host da
 * URL, para uma execucao contra stubs/server; sem ela valem as URLs do codigo.
 */
public class WebService {

    private final String url;
    private final String tag;
    /**
     * Insertion order is the order in the body; adding a name twice keeps its first position with
     * the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private int codeServer = 0;
    private String resultString = "";
    private String erro = "";

    public WebService(String url, String tag) {
        String servidor = System.getProperty("servidor.url");
        // Only the leading scheme and host, with any port, are replaced; the path and query of url
        // stay as they are.
        this.url = servidor == null ? url : url.replaceFirst("^https?://[^/]+", servidor);
        this.tag = tag;
    }

    public void addParam(String nome, String valor) {
        params.put(nome, valor);
    }

    public void execute() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            if (!params.isEmpty()) {
                StringBuilder corpo = new StringBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (corpo.length() > 0) corpo.append('&');
                    corpo.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(Utils.nullStr(p.getValue()), "UTF-8"));
                }
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(corpo.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // For error statuses getInputStream throws, so codeServer keeps the status while
            // resultString stays empty and erro holds the exception.
            codeServer = con.getResponseCode();
            StringBuilder resposta = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                String linha;
                while ((linha = in.readLine()) != null) {
                    // Each line gets a newline back, so a non-empty result always ends with one.
                    resposta.append(linha).append('\n');
                }
            }
            resultString = resposta.toString();
        } catch (Exception e) {
            // Failures are kept, not thrown; a failure before the status is read leaves codeServer
            // at its last value, 0 on a first call.
            erro = e.toString();
        }
    }

    public int getCodeServer() {
        return codeServer;
    }

    public String getResultString() {
        return resultString;
    }

    @Override
    public String toString() {
        // Log line only: it reports GET or POST from whether parameters exist, and adds erro only
        // when execute failed.
        return " [" + tag + "] " + (params.isEmpty() ? "GET " : "POST ") + url + " params: " + params
                + " codeServer: " + codeServer + (erro.isEmpty() ? "" : " erro: " + erro);
    }
}
